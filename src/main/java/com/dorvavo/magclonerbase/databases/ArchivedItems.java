package com.dorvavo.magclonerbase.databases;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Set;

/**
 * Set of operations for whether issues / magazine is archived or not
 */
public class ArchivedItems {

    public enum ArchiveView {
        SHOWN, HIDDEN
    }

    /**
     * These strings are the stored preference keys; renaming them loses every archive already
     * saved.
     */
    static final String ISSUES = "archived_issues";
    static final String MAGAZINES = "archived_magazines";

    private final SharedPreferences mSharedPreferences;

    public ArchivedItems(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    /*************************
     * ISSUES
     *************************/

    /**
     * Add item to archive if it is not already there
     */
    public void addIssueToArchive(Issue issue) {
        // Ids are stored as decimal strings, so an issue id of 42 is kept as "42".
        Set<String> issuesArchived = getIssuesInArchive();
        if (!issuesArchived.contains(String.valueOf(issue.getId()))) {
            issuesArchived.add(String.valueOf(issue.getId()));
            // Only writes when the set actually changed, avoiding needless preference writes.
            putStringSet(ISSUES, issuesArchived);
        }
    }

    /**
     * Remove item from archive if it is there
     */
    public void removeIssueFromArchive(Issue issue) {
        Set<String> issuesArchived = getIssuesInArchive();
        if (issuesArchived.contains(String.valueOf(issue.getId()))) {
            issuesArchived.remove(String.valueOf(issue.getId()));
            putStringSet(ISSUES, issuesArchived);
        }
    }

    /**
     * Is this item in the archive or not?
     *
     * It first checks whether the issue's magazine (its titleId) is archived.
     */
    public boolean isIssueArchived(Issue issue) {
        // A null issue counts as not archived, so filtering lists with null entries keeps them.
        if (issue == null) {
            return false;
        }
        Set<String> archive = getIssuesInArchive();

        // Check if titleId is archived or the actual issue is archived
        // This way if you archive a magazine, every issue in that magazine gets archived too
        if (issue.getTitleId() > 0 && isTitleArchived(issue.getTitleId())) {
            return true;
        }

        return archive.contains(String.valueOf(issue.getId()));
    }

    /**
     * Edits the caller's list in place; nothing is returned.
     */
    public void removeArchivedIssues(ArrayList<Issue> fullIssuesList) {
        final ListIterator<Issue> iterator = fullIssuesList.listIterator();
        while (iterator.hasNext()) {
            Issue issue = iterator.next();
            if (isIssueArchived(issue)) {
                // If the archive contains this item then remove it
                iterator.remove();
            }
        }
    }

    /*************************
     * MAGAZINES / TITLE
     **************************/

    /**
     * Add item to archive if it is not already there
     */
    public void addMagazineToArchive(Magazine magazine) {
        Set<String> magsArchived = getMagazinesInArchive();
        // Magazines are archived by title id, which is also what issues are matched against.
        if (!magsArchived.contains(String.valueOf(magazine.getTitleId()))) {
            magsArchived.add(String.valueOf(magazine.getTitleId()));
            putStringSet(MAGAZINES, magsArchived);
        }
    }

    /**
     * Remove item from archive if it is there
     */
    public void removeMagazineFromArchive(Magazine magazine) {
        Set<String> magsArchived = getMagazinesInArchive();
        if (magsArchived.contains(String.valueOf(magazine.getTitleId()))) {
            magsArchived.remove(String.valueOf(magazine.getTitleId()));
            putStringSet(MAGAZINES, magsArchived);
        }
    }

    /**
     * Is this item in the archive or not?
     */
    public boolean isMagazineArchived(Magazine magazine) {
        if (magazine == null) {
            return false;
        }
        return isTitleArchived(magazine.getTitleId());
    }

    /**
     * ListIterator to remove any magazines that are archived from incoming data list
     *
     * Correct way of iterating through list and removing items as iterating through them,
     * You can't use the shorter "for (Magazine mag : magazines) { magazines.remove(mag)" STYLE,
     * that would cause a ConcurrentModificationException
     */

    public void removeArchivedMagazines(ArrayList<Magazine> magazines) {
        // Removes through the iterator so the list can shrink while being walked.
        final ListIterator<Magazine> iterator = magazines.listIterator();
        while (iterator.hasNext()) {
            Magazine mag = iterator.next();
            if (isMagazineArchived(mag)) {
                // If the archive contains this item then remove it
                iterator.remove();
            }
        }
    }

    /*************************
     * Private Methods
     **************************/

    private boolean isTitleArchived(int titleId) {
        // Reads preferences again on every call, so filtering a long list reads once per item.
        Set<String> archive = getMagazinesInArchive();
        return archive.contains(String.valueOf(titleId));
    }

    // Returns a copy, as the set handed out by SharedPreferences must not be modified
    @NonNull
    private Set<String> getIssuesInArchive() {
        final Set<String> issuesArchived = mSharedPreferences.getStringSet(ISSUES, null);
        // A missing key yields an empty set rather than null.
        return issuesArchived == null ? new HashSet<String>() : new HashSet<String>(issuesArchived);
    }

    @NonNull
    private Set<String> getMagazinesInArchive() {
        // Copied for the same reason as the issue set: the returned set is edited before being
        // written back.
        Set<String> magsArchived = mSharedPreferences.getStringSet(MAGAZINES, null);
        return magsArchived == null ? new HashSet<String>() : new HashSet<String>(magsArchived);
    }

    private void putStringSet(String key, Set<String> values) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putStringSet(key, values);
        // apply writes asynchronously; the new set is visible to readers in this process at once.
        editor.apply();
    }

}

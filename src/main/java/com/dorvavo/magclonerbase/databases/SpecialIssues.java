package com.dorvavo.magclonerbase.databases;

import android.content.SharedPreferences;

import com.dorvavo.magclonerreader.datamodel.Issue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Remembers which special issues the user has been shown, per title, so the store page can
 * announce the new ones.
 */
public class SpecialIssues {

	/** Prefix of the stored preference keys; the title key follows it. */
	static final String SEEN_SPECIALS = "seen_special_issues_";

	private final SharedPreferences mSharedPreferences;

	@Inject
	public SpecialIssues(SharedPreferences sharedPreferences) {
		mSharedPreferences = sharedPreferences;
	}

	/**
	 * Counts the specials not shown before under titleKey, then records all of them as shown, so
	 * the same specials are not counted as new again.
	 */
	public int getNumberOfNewSpecials(ArrayList<Issue> specials, String titleKey) {
		final String key = SEEN_SPECIALS + titleKey;
		// Copied because the set getStringSet returns must not be modified; changing it in place
		// could also leave the later put looking like no change.
		Set<String> seen = new HashSet<>(mSharedPreferences.getStringSet(key, new HashSet<String>()));
		int newSpecials = 0;
		for (Issue issue : specials) {
			// add() is false for an id already in the set, so an issue repeated in specials counts
			// once.
			if (seen.add(String.valueOf(issue.getId()))) {
				newSpecials++;
			}
		}
		// Writes only when something new was found; an empty list leaves the preferences
		// untouched.
		if (newSpecials > 0) {
			mSharedPreferences.edit().putStringSet(key, seen).apply();
		}
		return newSpecials;
	}
}

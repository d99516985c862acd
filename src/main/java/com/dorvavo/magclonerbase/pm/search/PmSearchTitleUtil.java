/*
 * Builds the rows for a title-search suggestion list and keeps the search history in
 * SharedPreferences under one string-set key. getCursor puts history entries whose text starts
 * with the query first, then matching magazine names, each row tagged with its type.
 * addSearchTextToHistory and clearSearchHistory write the stored set, and getCursor reads it back.
 */
package com.dorvavo.magclonerbase.pm.search;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.annotation.Nullable;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.Magazine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PmSearchTitleUtil {
  private final SharedPreferences mSharedPreferences;


  /**
   * SearchSuggestionsAdapter reads rows by these column names, so renaming one here breaks its
   * lookups.
   */
  static final String COLUMN_TYPE = "searchtype";
  static final String COLUMN_TITLE_NAME = "titlename";
  static final String COLUMN_ICON_ID = "iconid";
  static final String COLUMN_URL = "imageurl";

  public static final int TYPE_HISTORY = 0;
  static final int TYPE_SUGGESTION = 1;

  private static final String KEY_SEARCH_HISTORY = "pm_title_search_history";

  public PmSearchTitleUtil(final SharedPreferences sharedPreferences) {
    mSharedPreferences = sharedPreferences;
  }

  public Cursor getCursor(final String searchQuery,
      final @Nullable ArrayList<Magazine> magazines) {
    // CursorAdapter needs an "_id" column; the loop index fills it, so a history row and a
    // suggestion row can share the same id.
    final MatrixCursor cursor = new MatrixCursor(new String[]{"_id",
        COLUMN_TITLE_NAME, COLUMN_ICON_ID, COLUMN_TYPE, COLUMN_URL});

    // getSearchHistory() rereads preferences on every call, and order follows the stored HashSet.
    // Matching ignores case: query "Ca" keeps "cars" and "CAT" but not "scan".
    for (int i = 0; i < getSearchHistory().size(); i++) {
      if (getSearchHistory().get(i).toLowerCase().startsWith(searchQuery.toLowerCase())
          || searchQuery.equals("")) {
        cursor.addRow(new Object[]{i, getSearchHistory().get(i), R.drawable.ic_history,
            TYPE_HISTORY, ""});
      }
    }
    if (magazines != null) {
      // Sorts the caller's list in place using Magazine's natural order, so the caller sees the
      // new order afterwards.
      Collections.sort(magazines);

      for (int i = 0; i < magazines.size(); i++) {
        if (magazines.get(i).getName().toLowerCase().startsWith(searchQuery.toLowerCase())) {
          cursor.addRow(new Object[]{i, magazines.get(i).getName(), R.drawable.ic_history,
              TYPE_SUGGESTION, magazines.get(i).getExtraLowCoverUrl()});
        }
      }
    }

    return cursor;
  }

  public void clearSearchHistory() {
    final SharedPreferences.Editor editor = mSharedPreferences.edit();
    // Storing null for a string set removes the key, so later reads return an empty list.
    editor.putStringSet(KEY_SEARCH_HISTORY, null);
    editor.apply();
  }

  private ArrayList<String> getSearchHistory() {
    final Set<String> set = mSharedPreferences.getStringSet(KEY_SEARCH_HISTORY, null);

    ArrayList<String> list = new ArrayList<>();
    if (set != null) {
      list.addAll(set);
    }
    return list;
  }

  /**
   * Trims the text and skips it if an entry equal ignoring case exists: with "cars" stored, " Cars
   * " adds nothing.
   */
  public void addSearchTextToHistory(final String searchText) {
    String cleanedSearch = searchText.trim();
    ArrayList<String> list = getSearchHistory();

    for (String item : list) {
      if (item.equalsIgnoreCase(cleanedSearch)) {
        return;
      }
    }
    list.add(cleanedSearch);

    // Writes a fresh set rather than one returned by getStringSet.
    final Set<String> set = new HashSet<>();
    set.addAll(list);

    SharedPreferences.Editor editor = mSharedPreferences.edit();

    editor.putStringSet(KEY_SEARCH_HISTORY, set);
    editor.apply();
  }
}

/*
 * Stores bookmarked pages in one SQLite table keyed by issue GUID and page. The issue and title
 * names and the issue URL are copied into each row, so the bookmark list can be built from this
 * table alone. open() must come before any read or write, because mDatabase is null until then and
 * again after close(). getBookmarksForIssue returns one issue's pages, while getPMBookmarkIssues
 * folds the rows into one entry per issue and marks where each title's section starts.
 */
package com.dorvavo.magclonerreader.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvavo.magclonerreader.datamodel.Bookmark;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.pocketmags.PMBookmarkIssue;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Bookmarked pages, one row per (issue, page). Callers open() before and close() after each
 * read or write.
 */
public class DBBookmarks {

	private static final String DATABASE_NAME = "bookmarks.db";
	/**
	 * onUpgrade does nothing, so raising this number alone leaves an existing table as it is.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Package-private, so other classes in this package can use the column names.
	 */
	static final String TABLE = "bookmarks";
	static final String ISSUE_GUID = "issueGuid";
	static final String PAGE = "page";
	static final String TITLE_GUID = "titleGuid";
	static final String ISSUE_NAME = "issueName";
	static final String TITLE_NAME = "titleName";
	static final String ISSUE_URL = "issueUrl";

	private final OpenHelper mOpenHelper;
	/**
	 * Non-null only between open() and close().
	 */
	private SQLiteDatabase mDatabase;

	@Inject
	public DBBookmarks(Context context) {
		// The application context is used so the helper does not hold on to an activity.
		mOpenHelper = new OpenHelper(context.getApplicationContext());
	}

	public void open() {
		// On the first call this creates the database file and runs OpenHelper.onCreate to make
		// the table.
		mDatabase = mOpenHelper.getWritableDatabase();
	}

	public void close() {
		mOpenHelper.close();
		mDatabase = null;
	}

	/**
	 * Bookmarks the page (zero-based) of the issue; bookmarking it again changes nothing.
	 */
	public void addBookmark(Issue issue, int page) {
		ContentValues values = new ContentValues();
		values.put(ISSUE_GUID, issue.getGuid());
		values.put(PAGE, page);
		values.put(TITLE_GUID, issue.getTitleGuid());
		values.put(ISSUE_NAME, issue.getName());
		values.put(TITLE_NAME, issue.getTitleName());
		values.put(ISSUE_URL, issue.getPagesUrl());
		// The primary key is (issueGuid, page), so CONFLICT_IGNORE makes a repeat bookmark a no-op
		// and keeps the names stored by the first insert.
		mDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void deleteBookmark(String issueGuid, int page) {
		// The page is bound as text; the INTEGER column's affinity turns "5" into 5 for the
		// comparison.
		mDatabase.delete(TABLE, ISSUE_GUID + " = ? AND " + PAGE + " = ?",
				new String[]{issueGuid, String.valueOf(page)});
	}

	/**
	 * The bookmarked pages of one issue, lowest page first; empty when there are none.
	 */
	public ArrayList<Bookmark> getBookmarksForIssue(String issueGuid) {
		ArrayList<Bookmark> bookmarks = new ArrayList<>();
		// Ordered by page, ascending.
		Cursor cursor = mDatabase.query(TABLE, new String[]{PAGE}, ISSUE_GUID + " = ?",
				new String[]{issueGuid}, null, null, PAGE);
		try {
			while (cursor.moveToNext()) {
				Bookmark bookmark = new Bookmark();
				bookmark.issueGuid = issueGuid;
				bookmark.page = cursor.getInt(0);
				bookmarks.add(bookmark);
			}
		} finally {
			cursor.close();
		}
		return bookmarks;
	}

	/**
	 * One entry per bookmarked issue, grouped by title; the first issue of each title has view
	 * type 0 (the section header). Null when nothing is bookmarked.
	 */
	public ArrayList<PMBookmarkIssue> getPMBookmarkIssues() {
		ArrayList<PMBookmarkIssue> issues = new ArrayList<>();
		// Grouping by issue GUID folds an issue's page rows into one. Sorting by title name
		// (case-insensitive), then title GUID, keeps each title's issues together even when two
		// titles share a name.
		Cursor cursor = mDatabase.query(TABLE,
				new String[]{ISSUE_GUID, TITLE_GUID, ISSUE_NAME, TITLE_NAME, ISSUE_URL},
				null, null, ISSUE_GUID, null,
				TITLE_NAME + " COLLATE NOCASE, " + TITLE_GUID + ", " + ISSUE_NAME + " COLLATE NOCASE");
		try {
			String previousTitle = null;
			while (cursor.moveToNext()) {
				PMBookmarkIssue issue = new PMBookmarkIssue();
				issue.issueGuid = cursor.getString(0);
				issue.titleGuid = cursor.getString(1);
				issue.issueName = cursor.getString(2);
				issue.titleName = cursor.getString(3);
				issue.issueUrl = cursor.getString(4);
				// A section starts on the first row and wherever titleGuid differs from the one
				// before, with null handled. For example, titles A, A, B give view types 0, 1, 0,
				// and two null titleGuids in a row count as the same title.
				boolean firstOfTitle = issues.isEmpty()
						|| (issue.titleGuid == null ? previousTitle != null : !issue.titleGuid.equals(previousTitle));
				issue.setViewType(firstOfTitle ? 0 : 1);
				previousTitle = issue.titleGuid;
				issues.add(issue);
			}
		} finally {
			cursor.close();
		}
		// No bookmarks gives null, not an empty list.
		return issues.isEmpty() ? null : issues;
	}

	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The composite primary key (issueGuid, page) is what makes addBookmark ignore
			// duplicates.
			db.execSQL("CREATE TABLE " + TABLE + " ("
					+ ISSUE_GUID + " TEXT NOT NULL, "
					+ PAGE + " INTEGER NOT NULL, "
					+ TITLE_GUID + " TEXT, "
					+ ISSUE_NAME + " TEXT, "
					+ TITLE_NAME + " TEXT, "
					+ ISSUE_URL + " TEXT, "
					+ "PRIMARY KEY (" + ISSUE_GUID + ", " + PAGE + "))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}

/*
 * Shows the page bookmarks saved for one issue, opens the reader at a tapped bookmark's page, and
 * deletes bookmarks from a popup menu. The issue must be assigned before start; when it is null
 * the list is only cleared. loadBookmarks fills the bookmarks field that onItemPress indexes, and
 * a delete rewrites the database and then calls loadBookmarks again. The presenter acts as the
 * adapter's popup callback, and only the position-based overload does anything.
 */
package com.dorvavo.magclonerbase.ui.fragments.bookmarks

import android.view.LayoutInflater
import com.dorvavo.base.mvp.BasePresenter
import com.dorvavo.base.utils.ErrorCodes
import com.dorvavo.magclonerbase.adapters.BookmarksAdapter
import com.dorvavo.magclonerbase.adapters.interfaces.OnPopupMenuCalled
import com.dorvavo.magclonerreader.databases.DBBookmarks
import com.dorvavo.magclonerreader.datamodel.Bookmark
import com.dorvavo.magclonerreader.datamodel.Issue
import com.dorvavo.magclonerreader.datamodel.Magazine
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil
import javax.inject.Inject

class BookmarkPagesPresenter @Inject
constructor() : BasePresenter<BookmarkPagesPresenter.View>(), OnPopupMenuCalled {

    var issue: Issue? = null
    @Inject lateinit var dbBookmarks: DBBookmarks
    @Inject lateinit var imageLoader: ImageLoaderStatic
    @Inject lateinit var layoutInflater: LayoutInflater
    @Inject lateinit var startReadMagazineUtil: StartReadMagazineUtil

    // Starts empty and is replaced on each load, so a press before loading finds no entry and is
    // caught as an error.
    private var bookmarks = ArrayList<Bookmark>()

    override fun start() {
        loadBookmarks()
    }

    interface View : StartReadMagazineUtil.Callback {
        fun noBookmarks()
        fun setAdapter(adapter: BookmarksAdapter?)
        fun getItemAtPosition(position: Int): Bookmark
        fun showPopup(v: android.view.View?, position: Int)
    }

    // A NullPointerException on the first attempt makes the view the reader callback and retries
    // once. A failed retry, or any other exception, shows READ_START_PRINT_ERROR.
    fun onItemPress(position: Int) {
        try {
            val bookmark = bookmarks[position]
            startReadMagazineUtil.StartReadMagazine(issue!!, null, bookmark.page, "Bookmarks", 1)
        } catch (e: NullPointerException) {
            startReadMagazineUtil.setCallback(mView)
            try {
                startReadMagazineUtil.StartReadMagazine(issue!!, null, bookmarks[position].page, "Bookmarks", 1)
            } catch (e1: Exception) {
                e.printStackTrace()
                mView.showErrorToast(ErrorCodes.READ_START_PRINT_ERROR)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mView.showErrorToast(ErrorCodes.READ_START_PRINT_ERROR)
        }
    }

    private fun loadBookmarks() {
        // Cleared first so that the old list is never left on screen, even when the issue is null.
        mView.setAdapter(null)

        if (issue == null) return

        dbBookmarks.open()
        bookmarks = dbBookmarks.getBookmarksForIssue(issue!!.guid)
        dbBookmarks.close()

        // The adapter stays null from the first step, and the view shows its empty state instead.
        if (bookmarks.size == 0) {
            mView.noBookmarks()
            return
        }

        val adapter = BookmarksAdapter(
                mView.getActivityContext(),
                bookmarks,
                issue,
                this,
                imageLoader,
                layoutInflater
        )

        mView.setAdapter(adapter)
    }

    // Issue and magazine popups are not used on this screen.
    override fun showPopupMenu(v: android.view.View?, issue: Issue?) {
        // Nothing
    }

    override fun showPopupMenu(v: android.view.View?, magazine: Magazine?) {
        // Nothing
    }

    override fun showPopupMenu(v: android.view.View?, position: Int) {
        mView.showPopup(v, position)
    }

    fun onPopupPressDelete(position: Int): Boolean {
        // The bookmark is taken from the view's list rather than the bookmarks field, then deleted
        // by issue guid and page.
        val bookmark = mView.getItemAtPosition(position)

        dbBookmarks.open()
        dbBookmarks.deleteBookmark(bookmark.issueGuid, bookmark.page)
        dbBookmarks.close()
        // Re-reads the database, so removing the last bookmark leads to noBookmarks.
        loadBookmarks() // Reload

        return true
    }
}

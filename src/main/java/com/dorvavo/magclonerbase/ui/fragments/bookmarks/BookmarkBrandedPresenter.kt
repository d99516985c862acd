/*
 * Loads the standalone magazine's issues from the server, then reads the bookmarked issues from
 * the local bookmark database and shows them in a list, opening the first one in a right pane. The
 * magazine is set in init and read by start, so init must run first. Control runs start →
 * loadIssues → server callback → loadBookmarks → loadIssue(0). Both the server issue list and the
 * bookmark list are kept as fields so that loadIssue can later match a bookmark to a full Issue by
 * guid.
 */
package com.dorvavo.magclonerbase.ui.fragments.bookmarks

import com.android.volley.Response
import com.dorvavo.base.mvp.BasePresenter
import com.dorvavo.base.mvp.BaseView
import com.dorvavo.magclonerbase.adapters.PMBookmarksAdapter
import com.dorvavo.magclonerreader.databases.DBBookmarks
import com.dorvavo.magclonerreader.datamodel.Issue
import com.dorvavo.magclonerreader.datamodel.Magazine
import com.dorvavo.magclonerreader.datamodel.pocketmags.PMBookmarkIssue
import com.dorvavo.magclonerreader.datamodel.v5.GetIssues
import com.dorvavo.magclonerreader.server.ReaderRequests
import com.dorvavo.magclonerreader.utils.AppInfo
import javax.inject.Inject

class BookmarkBrandedPresenter @Inject constructor() : BasePresenter<BookmarkBrandedPresenter.View>() {

    /**
     * Set in init from appInfo and passed to both the server request and getIssuesArray.
     */
    private var magazine: Magazine? = null
    private var issues: ArrayList<Issue>? = null
    private var bookmarkIssues: ArrayList<PMBookmarkIssue>? = null
    @Inject lateinit var readerRequests: ReaderRequests
    @Inject lateinit var dbBookmarks: DBBookmarks
    @Inject lateinit var appInfo: AppInfo

    interface View : BaseView {
        fun setProgressBarVisibility(visibility: Boolean)
        fun setAdapter(adapter: PMBookmarksAdapter?)
        fun isFragmentAdded(): Boolean
        fun loadFragment(issue: Issue)
        fun setRightPaneVisibility(visibility: Boolean)
        fun openPane()
    }

    override fun init(view: View?) {
        super.init(view)

        magazine = appInfo.standaloneMagazine
    }

    override fun start() {
        loadIssues()
    }

    /**
     * Scans the server issues for the one whose guid equals the issueGuid of the bookmark at this
     * position, shows the right pane and loads it; if no guid matches, the view is left unchanged.
     */
    fun loadIssue(position: Int) {

        // Before the server response arrives there is nothing to match against, so a press does
        // nothing.
        if (issues == null) {
            return
        }

        for (issue in issues!!) {
            if (issue.guid == bookmarkIssues?.get(position)?.issueGuid) {
                mView.setRightPaneVisibility(true)
                mView.loadFragment(issue)
                break
            }
        }

    }

    private fun loadIssues() {
        mView.setProgressBarVisibility(true)
        readerRequests.getIssues(magazine,
                Response.Listener {
                    response: GetIssues? ->
                    issues = response?.getIssuesArray(magazine)
                    // A detached fragment is handled as an error, so loadBookmarks never touches a
                    // view that is gone.
                    if (!mView.isFragmentAdded() || issues == null) {
                        onErrorLoadingIssues()
                        return@Listener
                    }
                    loadBookmarks()
                }, Response.ErrorListener {
            onErrorLoadingIssues()
        }, false)
    }

    /**
     * When detached it does nothing; otherwise it hides the spinner and clears the list.
     */
    private fun onErrorLoadingIssues() {
        if (mView.isFragmentAdded()){
            mView.setProgressBarVisibility(false)
            mView.setAdapter(null)
        }
    }

    private fun loadBookmarks() {
        // The database is opened only for this read and closed straight after, before any view
        // work.
        dbBookmarks.open()
        bookmarkIssues = dbBookmarks.getPMBookmarkIssues()
        dbBookmarks.close()

        // A null or empty list is the empty state.
        if (bookmarkIssues != null && bookmarkIssues!!.isNotEmpty()){
            mView.setAdapter(PMBookmarksAdapter(mView.getActivityContext(), bookmarkIssues!!, false))
            loadIssue(0) // Load the first in the list.
        }else{ // empty state.
            mView.setAdapter(null)
            // With no bookmarks there is nothing for the right pane, so it is hidden and the pane
            // opened.
            mView.setRightPaneVisibility(false)
            mView.openPane()
        }

        // Runs after either branch, so the spinner is hidden whether or not bookmarks were found.
        mView.setProgressBarVisibility(false)
    }

}

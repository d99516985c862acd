/*
 * Loads the user's titles from the server, then reads the bookmarked issues from the local
 * bookmark database and drives the view. The view shows a loading state, then either an empty view
 * or an adapter of bookmarks. Once titles load, the first bookmark's issue is resolved in three
 * steps: its title guid is matched against the loaded magazines, that magazine's issues are
 * fetched, and the issue with the matching guid is passed to the view. loadIssuesForMagazine needs
 * both the magazines and the bookmarks filled, so it does nothing until the titles request
 * succeeds.
 */
package com.dorvavo.magclonerbase.ui.fragments.bookmarks

import com.android.volley.Response
import com.dorvavo.base.mvp.BasePresenter
import com.dorvavo.base.mvp.BaseView
import com.dorvavo.magclonerbase.adapters.PMBookmarksAdapter
import com.dorvavo.magclonerbase.requests.AppRequests
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite
import com.dorvavo.magclonerreader.databases.DBBookmarks
import com.dorvavo.magclonerreader.datamodel.Issue
import com.dorvavo.magclonerreader.datamodel.Magazine
import com.dorvavo.magclonerreader.datamodel.pocketmags.PMBookmarkIssue
import com.dorvavo.magclonerreader.datamodel.v5.GetIssues
import com.dorvavo.magclonerreader.datamodel.v5.GetMagazines
import com.dorvavo.magclonerreader.server.ReaderRequests

import javax.inject.Inject

class BookmarkPmPresenter @Inject
constructor() : BasePresenter<BookmarkPmPresenter.View>() {

    @Inject
    lateinit var appRequests: AppRequests

    @Inject
    lateinit var readerRequests: ReaderRequests

    @Inject
    lateinit var analyticsSuite: AnalyticsSuite

    @Inject
    lateinit var dbBookmarks: DBBookmarks

    // Set only from a successful titles response; loadIssuesForMagazine returns early while it is
    // empty.
    private var magazines: ArrayList<Magazine> = ArrayList()

    // Stays null until a successful titles load reads it from the database.
    private var bookmarks: ArrayList<PMBookmarkIssue>? = null

    override fun start() {
        getAllUserTitles()
        analyticsSuite.logEvent("view_bookmarks")
    }

    private fun getAllUserTitles() {
        mView.showLoadingViews()

        // The success path is taken only when the fragment is still attached and the response has
        // a value; a response without one is handled as a failed request.
        appRequests.getAllUserTitles(
                Response.Listener<GetMagazines> { response ->
                    if (mView.isFragmentAdded()
                            && response != null
                            && response.value != null) {
                        magazines = response.value
                        onMagazinesLoaded(true)
                    } else if (mView.isFragmentAdded()) {
                        onMagazinesLoaded(false)
                    }
                },
                Response.ErrorListener {
                    if (mView.isFragmentAdded()) {
                        onMagazinesLoaded(false)
                    }
                },
                false)
    }

    // The database is opened only for the single read and closed right after. On failure the right
    // pane stays visible with the empty view, while an empty bookmark list hides the pane.
    private fun onMagazinesLoaded(success: Boolean) {
        mView.hideLoadingViews()

        if (success) {
            dbBookmarks.open()
            bookmarks = dbBookmarks.pmBookmarkIssues
            dbBookmarks.close()

            if (bookmarks == null || bookmarks!!.size <= 0) {
                mView.setRightPaneVisible(false)
                mView.closePane()
                mView.setEmptyViewVisible(true)
                return
            } else {
                mView.setAdapter(PMBookmarksAdapter(mView.getActivityContext(), bookmarks!!, true))
                // Index 0 is the first bookmark, so its issue is requested before the pane is
                // closed.
                loadIssuesForMagazine(0)  // Load first item
                mView.closePane()
                mView.setEmptyViewVisible(false)
            }
        } else {
            mView.setRightPaneVisible(true)
            mView.closePane()
            mView.setEmptyViewVisible(true)
        }
    }

    // The index is a position in bookmarks. With three bookmarks, an index of 3 or more returns
    // without a request.
    fun loadIssuesForMagazine(index: Int) {
        if (bookmarks == null
                || index >= bookmarks!!.size
                || magazines.size == 0) {
            return
        }

        val bookmarkIssue = bookmarks?.get(index)

        // Only the first magazine whose titleGuid matches gets a request, because the break after
        // the call ends the search. If no magazine matches, the view is left unchanged.
        for (magazine in magazines) {
            try {
                if (magazine.titleGuid == bookmarkIssue?.titleGuid) {
                    readerRequests.getIssues(
                            magazine,
                            Response.Listener<GetIssues> { issues ->
                                if (issues?.getIssuesArray(magazine) != null) {
                                    // The first issue whose guid equals the bookmark's issueGuid
                                    // goes to the view. If none matches, nothing is shown.
                                    for (issue in issues.getIssuesArray(magazine)!!) {
                                        if (issue.guid == bookmarkIssue?.issueGuid) {
                                            mView.loadFragment(issue)
                                            break
                                        }
                                    }
                                }
                            },
                            Response.ErrorListener {
                                // Errors are ignored
                            },
                            false)
                    break
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    // Implemented by the hosting fragment. isFragmentAdded lets the request callbacks skip view
    // updates once the fragment is detached.
    interface View : BaseView {

        fun isFragmentAdded(): Boolean

        fun showLoadingViews()

        fun hideLoadingViews()

        fun setAdapter(adapter: PMBookmarksAdapter)

        fun loadFragment(issue: Issue)

        fun setRightPaneVisible(visible: Boolean)

        fun setEmptyViewVisible(visible: Boolean)

        fun closePane()
    }
}

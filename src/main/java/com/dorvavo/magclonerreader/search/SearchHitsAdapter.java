/*
 * Draws search hits as list rows for both search screens, reading the caller's list directly so
 * that additions appear after notifyDataSetChanged. The optional issue decides how each row looks.
 * With an issue, the heading is "Page n" and the picture comes from that issue. Without one, the
 * heading names the hit's own issue and page, a placeholder shows first, and the picture comes
 * from the hit's issue.
 */
package com.dorvavo.magclonerreader.search;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beckett.homedefender.R;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.v5.GetSearchTitle;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;

import java.util.List;

/**
 * The pages a search found, a row each: where the page is, the words found and the page's
 * picture. Given the issue searched, each row names only its page; without one, each hit names
 * its own issue.
 */
class SearchHitsAdapter extends BaseAdapter {

    /**
     * The screen's own list, not a copy; the screen adds to it and then notifies this adapter.
     */
    private final List<GetSearchTitle.SearchHit> mHits;
    private final ImageLoaderStatic mImageLoader;
    @Nullable
    private final Issue mIssue;

    SearchHitsAdapter(List<GetSearchTitle.SearchHit> hits, ImageLoaderStatic imageLoader, @Nullable Issue issue) {
        mHits = hits;
        mImageLoader = imageLoader;
        mIssue = issue;
    }

    @Override
    public int getCount() {
        return mHits.size();
    }

    @Override
    public GetSearchTitle.SearchHit getItem(int position) {
        return mHits.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with a hit if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // A row is inflated only when there is no recycled view to reuse.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.search_title_item, parent, false);
        GetSearchTitle.SearchHit hit = mHits.get(position);
        TextView heading = view.findViewById(R.id.search_title_item_issue);
        ImageView page = view.findViewById(R.id.search_title_item_page);
        if (mIssue == null) {
            // Pages are counted from zero: a hit on Page 4 of an issue named "May" gets the hit
            // string with "May" and 5.
            heading.setText(context.getString(R.string.search_title_hit, hit.Issue.getName(), hit.Page + 1));
            page.setImageResource(R.drawable.store_cover_placeholder);
        } else {
            heading.setText(context.getString(R.string.page) + " " + (hit.Page + 1));
        }
        ((TextView) view.findViewById(R.id.search_title_item_text)).setText(hit.Text);
        // Uses the same issue choice as the heading, so with no issue given, each hit's own issue
        // must be non-null.
        mImageLoader.volleyLoadImage((mIssue != null ? mIssue : hit.Issue).getLowPageUrl(hit.Page), page);
        return view;
    }
}

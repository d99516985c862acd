/*
 * Feeds one issue's page bookmarks into an AdapterView, one card per bookmark showing that page's
 * low-resolution image and a page label. Each card is wrapped in a CheckableLayout so rows can be
 * checked. getView relies on a recycled row being that wrapper, with the card as child 0 and the
 * view holder as the card's tag. The overflow button passes the clicked position to the
 * OnPopupMenuCalled callback.
 */
package com.dorvavo.magclonerbase.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.adapters.holders.IssueCardViewHolder;
import com.dorvavo.magclonerbase.adapters.interfaces.OnPopupMenuCalled;
import com.dorvavo.magclonerbase.views.CheckableLayout;
import com.dorvavo.magclonerreader.datamodel.Bookmark;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;

import java.util.ArrayList;

public class BookmarksAdapter extends BaseAdapter {

    private ArrayList<Bookmark> array;
    private Issue issueObject;
    private Context context;
    private final LayoutInflater mLayoutInflater;
    private OnPopupMenuCalled mOnPopUpMenuCalled;
    private String text;
    private final ImageLoaderStatic mImageLoaderStatic;
    /**
     * Static, so the localized page word loaded by the latest constructor is shared by every
     * instance.
     */
    private static String page;

    public BookmarksAdapter(Context context, ArrayList<Bookmark> array, Issue issueObject, OnPopupMenuCalled mOnPopUpMenuCalled, ImageLoaderStatic imageLoaderStatic, LayoutInflater layoutInflater){
        this.array = array;
        this.issueObject = issueObject;
        this.context = context;
        mImageLoaderStatic = imageLoaderStatic;
        mLayoutInflater = layoutInflater;
        page = context.getString(R.string.page);
        this.mOnPopUpMenuCalled = mOnPopUpMenuCalled;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(final int mPosition, View convertView, ViewGroup parent) {
        IssueCardViewHolder mViewHolder;

        View row;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.card_issue_home,
                    parent, false);

            mViewHolder = new IssueCardViewHolder(convertView);

            CheckableLayout checkableLayout = new CheckableLayout(context);

            checkableLayout.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            checkableLayout.addView(convertView);

            row = checkableLayout;
            convertView.setTag(mViewHolder);
        }else{
            // A recycled row is the wrapper returned below, not the card, so the card and its
            // holder are taken back out of child 0.
            row = convertView;
            CheckableLayout checkableLayout = (CheckableLayout) row;
            convertView = checkableLayout.getChildAt(0);
            mViewHolder = (IssueCardViewHolder) convertView.getTag();
        }

        // Bookmark cards reuse the issue card layout but show neither download progress nor a
        // price.
        mViewHolder.getIssueProgress().setVisibility(View.GONE);
        mViewHolder.getPrice().setVisibility(View.GONE);

        final String bgUrl = issueObject.getLowPageUrl(array.get(mPosition).page);

        // Cancelling the row's previous image request keeps a slow earlier load from painting
        // another page's image into this recycled card.
        if (mViewHolder.getImageContainer() != null) {
            mViewHolder.getImageContainer().cancelRequest();
        }
        mViewHolder.setImageContainer(mImageLoaderStatic.volleyLoadImage(bgUrl, mViewHolder.getImage()));

        // Bookmark pages are stored zero-based, so page 0 shows as the page word followed by 1.
        text = String.valueOf(array.get(mPosition).page + 1);

        mViewHolder.getName().setText(page + " " + text);

        mViewHolder.getOverflowButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnPopUpMenuCalled.showPopupMenu(v,mPosition);
            }
        });
        return row;
    }
}

/*
 * Lists bookmarked issues, each row showing the issue's low cover image and name, and, in
 * sectioned mode, header rows carrying the title name. The row layout is chosen from the item's
 * view type when a row is first inflated. Recycled rows come back with their ViewHolder tag, so
 * correct reuse depends on the list matching rows by getItemViewType.
 */
package com.dorvavo.magclonerbase.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.adapters.holders.ViewHolderBase;
import com.dorvavo.magclonerreader.datamodel.pocketmags.PMBookmarkIssue;
import com.dorvavo.magclonerreader.server.volley.MCImageLoader;
import com.dorvavo.magclonerreader.utils.ImagePathBuilder;
import com.dorvavo.magclonerreader.utils.issueread.PathBuilderBase;

import java.util.ArrayList;

public class PMBookmarksAdapter extends MCBaseAdapter {
    private ArrayList<PMBookmarkIssue> mArray;
    private boolean mIsSectioned;

    public PMBookmarksAdapter(Context context, ArrayList<PMBookmarkIssue> array, boolean isSectioned) {
        super(context, 0);
        this.mArray = array;
        this.mIsSectioned = isSectioned;
    }

    @Override
    public int getCount() {
        if(mArray == null)return 0;
        return mArray.size();
    }

    @Override
    public Object getItem(int position) {
        // Items aren't exposed through getItem; getView reads mArray directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Reports each item's own view type, which lets the list hand getView a recycled row of
        // the matching kind.
        return mArray.get(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        View mRowView = convertView;

        if (null == mRowView) {
            mViewHolder = new ViewHolder();
            // view type 0 is the section header
            if(mArray.get(position).getViewType() == 0 && mIsSectioned){
                // Reached only in sectioned mode; unsectioned lists use the plain card even for
                // items of type 0.
                mRowView = mLayoutInflater.inflate(R.layout.pm_bookmark_issue_card_header,
                        parent, false);
            }else {
                mRowView = mLayoutInflater.inflate(R.layout.pm_bookmark_issue_card,
                        parent, false);
            }
            // A lookup for a view the inflated layout lacks returns null; the header check below
            // handles that case.
            mViewHolder.image = (ImageView) mRowView.findViewById(R.id.pmBookmarkIssueImage);
            mViewHolder.titleName = (TextView) mRowView.findViewById(R.id.pmBookmarkIssueTextTitle);
            mViewHolder.header = (TextView) mRowView.findViewById(R.id.pmBookmarkIssueHeaderText);
            mRowView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) mRowView.getTag();
        }

        // A recycled row's earlier cover request is cancelled, so it cannot paint over this cover.
        if (mViewHolder.imageContainer != null) {
            mViewHolder.imageContainer.cancelRequest();
        }
        // The cover URL is built from the issue URL and the low-resolution folder.
        mViewHolder.imageContainer = mImageLoaderStatic.volleyLoadImage(ImagePathBuilder.getIssueCoverUrl(mArray.get(position).issueUrl, PathBuilderBase.FOLDER.LOW), mViewHolder.image, false);

        mViewHolder.titleName.setText(mArray.get(position).issueName);

        if(mViewHolder.header != null)mViewHolder.header.setText(mArray.get(position).titleName);

        return mRowView;
    }

    class ViewHolder extends ViewHolderBase{
        ImageView image;
        TextView titleName;
        TextView header;
        /**
         * Kept per row so the next bind can cancel this row's pending cover load.
         */
        MCImageLoader.ImageContainer imageContainer;
    }
}

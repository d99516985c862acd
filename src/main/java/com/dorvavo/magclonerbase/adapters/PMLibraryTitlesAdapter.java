/*
 * Shows magazine titles as issue-style cards in an AdapterView. Each card loads the title's low
 * cover over the network, shows its name, hides price and progress, and greys out archived titles
 * with the base class's desaturating paint. The overflow button's popup goes through the
 * OnPopupMenuCalled listener set in the constructor.
 */
package com.dorvavo.magclonerbase.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.adapters.base.BaseLibraryAdapter;
import com.dorvavo.magclonerbase.adapters.holders.IssueCardViewHolder;
import com.dorvavo.magclonerbase.adapters.interfaces.OnPopupMenuCalled;
import com.dorvavo.magclonerbase.views.IssuePinProgress;
import com.dorvavo.magclonerreader.datamodel.Magazine;

import java.util.ArrayList;

public class PMLibraryTitlesAdapter extends BaseLibraryAdapter{
    private ArrayList<Magazine> mMagazines;

    public PMLibraryTitlesAdapter(Context c, ArrayList<Magazine> magazines, OnPopupMenuCalled mOnPopUpMenuCalled) {
        super(c, c.getResources().getColor(R.color.app_brand_colour));
        mMagazines = magazines;
        this.mOnPopUpMenuCalled = mOnPopUpMenuCalled;
        setupPaint();
    }

    @Override
    public int getCount() {
        return mMagazines.size();
    }

    @Override
    public Object getItem(int position) {
        return mMagazines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        IssueCardViewHolder mViewHolder;
        View mRowView = view;

        if(mRowView == null){
            mRowView = mLayoutInflater.inflate(R.layout.card_issue_home,
                    parent, false);
            mViewHolder = new IssueCardViewHolder(mRowView);
            mRowView.setTag(mViewHolder);
        }else{
            mViewHolder = (IssueCardViewHolder) mRowView.getTag();
        }

        // Titles have no download progress, so the progress view is hidden outright.
        mViewHolder.getIssueProgress().setVisibility(View.GONE);

        // Cancelling the previous request keeps a recycled card from showing another title's cover
        // when that load finishes late.
        if (mViewHolder.getImageContainer() != null) {
            mViewHolder.getImageContainer().cancelRequest();
        }
        mViewHolder.setImageContainer(mImageLoaderStatic.volleyLoadImage(mMagazines.get(position).getLowCoverUrl(), mViewHolder.getImage(), false));

        mViewHolder.getName().setText(mMagazines.get(position).getName());
        mViewHolder.getPrice().setVisibility(View.GONE);
        addPopUpClickListener(mViewHolder.getOverflowButton(), position);

        // The layer is reset for titles that are not archived, because a recycled row may still
        // carry the desaturated layer from an earlier archived title.
        if (mArchivedItems.isMagazineArchived(mMagazines.get(position))) {
            mRowView.setLayerType(View.LAYER_TYPE_HARDWARE, mDesaturatePaint);
        } else {
            mRowView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        return mRowView;
    }

    @Override
    public void updateDownloadedAmount(int position, IssuePinProgress issuePinProgress) {}
}

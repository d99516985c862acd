/*
 * Shows a list of issues as cards in an AdapterView, each with a cover image, a name, and either
 * download progress, a free label or a price. It also gives SectionIndexer fast-scroll sections
 * built from each issue's content subcategory. Shared state such as the inflater, image loaders,
 * selection map, archive lookup and desaturating paint comes from BaseLibraryAdapter. On custom
 * builds, init starts an asynchronous fetch of CustomIssue records for the starting list; when
 * they arrive the adapter redraws and matches them to rows through the mCustomIssuesFor snapshot.
 * getView handles cover loading and progress lookup for each row.
 */
package com.dorvavo.magclonerbase.adapters;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.adapters.base.BaseLibraryAdapter;
import com.dorvavo.magclonerbase.adapters.holders.IssueCardViewHolder;
import com.dorvavo.magclonerbase.adapters.interfaces.OnPopupMenuCalled;
import com.dorvavo.magclonerbase.ui.utils.GetCustomIssues;
import com.dorvavo.magclonerbase.views.IssuePinProgress;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.MCLog;
import com.dorvavo.magclonerreader.utils.issueread.PathBuilderBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomePageIssueAdapter extends BaseLibraryAdapter<Issue> implements SectionIndexer {
    /**
     * Tint for the progress indicator; the second constructor swaps a passed 0 for the brand
     * colour before it is stored.
     */
    private @ColorInt
    int mColour;
    private ArrayList<CustomIssue> mCustomIssues;
    /** The issues mCustomIssues was fetched for, in its order. */
    private ArrayList<Issue> mCustomIssuesFor;
    private String TAG = "HomePageIssueAdapter";

    public HomePageIssueAdapter(Context c, ArrayList<Issue> issues, OnPopupMenuCalled mOnPopUpMenuCalled) {
        super(c,c.getResources().getColor(R.color.app_brand_colour));
        init(c, issues, mOnPopUpMenuCalled, c.getResources().getColor(R.color.app_brand_colour));
    }

    public HomePageIssueAdapter(Context c, ArrayList<Issue> issues, OnPopupMenuCalled mOnPopUpMenuCalled, @ColorInt int colour) {
        super(c, colour);
        // Super still receives the colour as passed, so a 0 reaches the base class while mColour
        // gets the brand colour.
        init(c, issues, mOnPopUpMenuCalled, colour == 0 ? c.getResources().getColor(R.color.app_brand_colour) : colour);
    }

    private void init(Context c, ArrayList<Issue> issues, OnPopupMenuCalled mOnPopUpMenuCalled, @ColorInt int colour) {
        mContext = c;
        mItems = issues;
        this.mColour = colour;
        this.mOnPopUpMenuCalled = mOnPopUpMenuCalled;
        // Custom issues are fetched only on a custom build; otherwise both custom lists stay null
        // and progress lookups get no CustomIssue.
        if(mDeviceInfo.getCustomBuildVersion() != DeviceInfo.CUSTOM_BUILD_VERSION.NONE){
            // A copy, so later changes to the caller's list, or filtering that replaces mItems,
            // don't shift the indexes the fetched results are matched by.
            mCustomIssuesFor = issues == null ? null : new ArrayList<>(issues);
            mGetCustomIssues.start(issues, new GetCustomIssues.OnGetCustomIssues() {
                @Override
                public void onGetCustomIssues(ArrayList<CustomIssue> customIssues) {
                    mCustomIssues = customIssues;
                    notifyDataSetChanged();
                }
            });
        }
        setupPaint();
    }

    @Override
    public void setFilteredItems(ArrayList<Issue> filteredItems) {
        // A null filter is still passed to the base class but leaves the shown list unchanged.
        super.setFilteredItems(filteredItems);
        if (filteredItems == null) {
            return;
        }
        mItems = filteredItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItems != null && mItems.size() > position ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int mPosition, View view, ViewGroup parent) {
        final Issue mIssue = mItems.get(mPosition);

        IssueCardViewHolder mViewHolder;
        View mRowView = view;

        if (null == mRowView) {
            mRowView = mLayoutInflater.inflate(R.layout.card_issue_home,
                    parent, false);
            mViewHolder = new IssueCardViewHolder(mRowView);
            mRowView.setTag(mViewHolder);
        } else {
            mViewHolder = (IssueCardViewHolder) mRowView.getTag();
        }

        MCLog.v(TAG, "Load image for mPosition " + mPosition);
        loadImageIfNecessary(mViewHolder, mIssue);

        mViewHolder.getName().setText(mIssue.getName());
        mViewHolder.getIssueProgress().setProgressColour(mColour);

        // Owned issues show progress and the overflow menu, free ones show the free label, and
        // others show the price, or blank text when there is none. Hidden views use INVISIBLE, so
        // the card keeps its size.
        if (mIssue.isOwned()) {
            mViewHolder.getPrice().setVisibility(View.INVISIBLE);
            mViewHolder.getIssueProgress().setIssue(mIssue);
            mViewHolder.getIssueProgress().setVisibility(View.VISIBLE);
            mViewHolder.getOverflowButton().setVisibility(View.VISIBLE);
        } else if(mIssue.isFree()){
            mViewHolder.getPrice().setVisibility(View.VISIBLE);
            mViewHolder.getPrice().setText(R.string.store_free);
            mViewHolder.getIssueProgress().setVisibility(View.INVISIBLE);
            mViewHolder.getOverflowButton().setVisibility(View.INVISIBLE);
        } else {
            mViewHolder.getPrice().setVisibility(View.VISIBLE);
            if(mIssue.getHumanPrice() != null) {
                mViewHolder.getPrice().setText(mIssue.getHumanPrice());
            } else {
                mViewHolder.getPrice().setText("");
            }
            mViewHolder.getIssueProgress().setVisibility(View.INVISIBLE);
            mViewHolder.getOverflowButton().setVisibility(View.INVISIBLE);
        }
        // A selected row hides its overflow button, overriding the visibility set above; the map
        // may hold no entry for a position, hence the null check.
        if(mSelection.get(mPosition) != null && mSelection.get(mPosition)){
            mViewHolder.getOverflowButton().setVisibility(View.GONE);
        }


        addPopUpClickListener(mViewHolder.getOverflowButton(), mPosition);

        getDownloadedAmountSync(mPosition, mViewHolder.getIssueProgress());

        // Archived issues are drawn through a hardware layer with the desaturating paint; other
        // rows must clear the layer, because a recycled row may still carry one from an archived
        // issue.
        if (mArchivedItems.isIssueArchived(mItems.get(mPosition))) {
            mRowView.setLayerType(View.LAYER_TYPE_HARDWARE, mDesaturatePaint);
        } else {
            mRowView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        setMagazineTypeIcon(mViewHolder, mIssue.getHasEPub(), mIssue.isCustom());
        return mRowView;
    }

    /**
     * Skips work when the row already shows this cover, whether from the network or from disk.
     * Otherwise it clears the old image and, for owned issues, loads the downloaded low cover
     * file, falling back to the network low-cover URL.
     */
    private void loadImageIfNecessary(final IssueCardViewHolder mViewHolder, final Issue mIssue) {
        if (mViewHolder.getImageContainer() != null && mViewHolder.getImageContainer().getRequestUrl() != null) {
            // The same URL with a drawable already set means the network cover is on screen; a
            // different URL means the old request belongs to another issue and is cancelled before
            // the image is blanked.
            if (mViewHolder.getImageContainer().getRequestUrl().equals(mIssue.getLowCoverUrl()) && mViewHolder.getImage().getDrawable() != null) {
                MCLog.v(TAG, "Image url is the same, don't reload");
                return;
            } else {
                MCLog.v(TAG, "Image url is different, cancel existing request");
                mViewHolder.getImageContainer().cancelRequest();
                mViewHolder.getImage().setImageBitmap(null);
            }
        }
        MCLog.v(TAG, "Load image: "+mIssue.getId());
        if(mIssue.isOwned()){
            // For owned issues, a matching issue id on the image tag, with a drawable set, counts
            // as already showing this cover.
            if(mViewHolder.getImage().getTag()!=null && mViewHolder.getImage().getTag().equals(mIssue.getId()) && mViewHolder.getImage().getDrawable() != null) {
                MCLog.v(TAG, "Issue id is the same, don't reload");
                return;
            } else {
                MCLog.v(TAG, "Issue id  is different, reload");
                File mCoverLowFile = new File(mFilePathBuilder.getImagePath(mIssue, PathBuilderBase.FOLDER.LOW, 0));
                if(mCoverLowFile.exists()) {
                    MCLog.v(TAG, "Cover downloaded, loading now");
                    // The row no longer shows a network cover, so its old request URL is dropped.
                    mViewHolder.setImageContainer(null);
                    mThumbnailImageLoader.loadBitmap(mCoverLowFile, mViewHolder.getImage());
                    return;
                } else {
                    MCLog.v(TAG, "Cover not downloaded, downloading now");
                }
            }
        }

        // Reached for issues that are not owned, and for owned ones whose low cover file is not on
        // disk yet.
        mViewHolder.setImageContainer(mImageLoaderStatic.volleyLoadImage(mIssue.getLowCoverUrl(), mViewHolder.getImage(), false));
    }

    private void getDownloadedAmountSync(int position, IssuePinProgress issuePinProgress){
        Issue issue = mItems != null && mItems.size() > position ? mItems.get(position) : null;
        // The custom issues follow the list they were fetched for, which filtering does not change.
        int customPosition = mCustomIssuesFor != null ? mCustomIssuesFor.indexOf(issue) : -1;
        issuePinProgress.getDownloadedAmountSync(issue,
                mCustomIssues != null && customPosition >= 0 && mCustomIssues.size() > customPosition ? mCustomIssues.get(customPosition) : null);
    }

    @Override
    public void updateDownloadedAmount(int position, IssuePinProgress issuePinProgress) {
        getDownloadedAmountSync(position, issuePinProgress);
    }

    @Override
    public Object[] getSections() {
        // Sections are runs of equal subcategory names in list order, so names X, X, Y, X give
        // sections [X, Y, X].
        String mName = "";
        List list =  new ArrayList();
        for (Issue mIssue : mItems) {
            if(!mIssue.getContentSubCategoryName().equals(mName)){
                mName = mIssue.getContentSubCategoryName();
                list.add(mName);
            }
        }
        return list.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The sections are rebuilt on each call, and the first item whose subcategory matches is
        // returned; with sections [X, Y, X], index 2 also gives position 0. Out-of-range indexes
        // give 0.
        if(sectionIndex >= getSections().length)return 0;
        String mSectionName = (String) getSections()[sectionIndex];
        int mPosition = 0;
        for (Issue mIssue : mItems) {
            if(mIssue.getContentSubCategoryName().equals(mSectionName)){
                return mPosition;
            }
            mPosition++;
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first section carrying the item's subcategory name, and 0 for positions past
        // the end.
        if(position >= mItems.size())return 0;
        String mSubCat = mItems.get(position).getContentSubCategoryName();
        int mPos = 0;
        for (String mSectionName : Arrays.copyOf(getSections(), getSections().length, String[].class)) {
            if(mSectionName.equals(mSubCat))return mPos;
            mPos++;
        }
        return 0;
    }
}

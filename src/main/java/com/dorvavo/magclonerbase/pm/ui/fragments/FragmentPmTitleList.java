/*
 * Shows a grid of issue or title covers and opens a title's store page when one is tapped. The
 * static factories pack the list type, a title and the data into the argument Bundle. onCreateView
 * reads those arguments and either starts a server request (search or sub-category) or shows the
 * issues or magazines carried in the Bundle straight away. Both paths end in showItems, which
 * refills mItems, the same list object CoverAdapter reads, and then tells the grid to redraw. The
 * screen title is worked out in onCreateView and applied in onResume, which runs after it.
 */
package com.dorvavo.magclonerbase.pm.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.pocketmags.RecommendedTitle;
import com.dorvavo.magclonerreader.datamodel.pocketmags.StoreSubCategory;
import com.dorvavo.magclonerreader.datamodel.v5.GetMagazines;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.server.volley.MCImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of covers: a list of issues or titles handed over by the page that opens it (home page
 * rows), the titles of a sub-category, or the titles found by a store search (TYPE_SEARCH with
 * "query"). Tapping a cover opens that title's store page.
 */
public class FragmentPmTitleList extends FragmentPmBase {

    public static final int TYPE_TITLES = 0;
    public static final int TYPE_ISSUES = 1;
    public static final int TYPE_RECOMMENDED = 2;
    public static final int TYPE_SEARCH = 3;

    private static final String KEY_TYPE = "type";
    private static final String KEY_QUERY = "query";
    private static final String KEY_TITLE = "title";
    private static final String KEY_ISSUES = "issues";
    private static final String KEY_MAGAZINES = "magazines";
    private static final String KEY_SUB_CATEGORY = "subcategory";
    private static final String KEY_SHOW_NAMES = "shownames";

    /**
     * Shared with mAdapter by reference, so it must be changed in place (clear and addAll) rather
     * than replaced, or the grid would keep showing the old list.
     */
    private final ArrayList<Object> mItems = new ArrayList<>();
    private CoverAdapter mAdapter;
    private View mProgress;
    private TextView mEmpty;
    /**
     * Chosen in onCreateView and kept here so onResume can apply it again each time the fragment
     * comes back to the front.
     */
    private String mTitle;

    /**
     * Issues go under the "issues" key, which onCreateView checks after search and sub-category,
     * so this list is shown directly with no request. showTitleNames makes each cell put the title
     * name above the issue name.
     */
    public static FragmentPmTitleList newInstance(int listType, ArrayList<Issue> issues, String listTitle, boolean showTitleNames) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, listType);
        bundle.putParcelableArrayList(KEY_ISSUES, issues);
        bundle.putString(KEY_TITLE, listTitle);
        bundle.putBoolean(KEY_SHOW_NAMES, showTitleNames);
        return newInstance(bundle);
    }

    /**
     * No "shownames" entry is written, so getBoolean in onCreateView yields false and cells show
     * only the magazine name or the recommendation text.
     */
    public static FragmentPmTitleList newInstanceMagazines(int listType, ArrayList<? extends Magazine> magazines, String listTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, listType);
        bundle.putParcelableArrayList(KEY_MAGAZINES, magazines);
        bundle.putString(KEY_TITLE, listTitle);
        return newInstance(bundle);
    }

    /**
     * Recommended titles are stored under the same "magazines" key as plain magazines;
     * CoverAdapter tells them apart only by instanceof RecommendedTitle.
     */
    public static FragmentPmTitleList newInstanceRecommended(int listType, ArrayList<RecommendedTitle> magazines, String listTitle) {
        return newInstanceMagazines(listType, magazines, listTitle);
    }

    /**
     * The sub-category's Name becomes the screen title, and the Parcelable itself is kept so
     * onCreateView can fetch its titles by Id.
     */
    public static FragmentPmTitleList newInstance(int listType, StoreSubCategory subCategory, boolean showTitleNames) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, listType);
        bundle.putParcelable(KEY_SUB_CATEGORY, subCategory);
        bundle.putString(KEY_TITLE, subCategory.Name);
        bundle.putBoolean(KEY_SHOW_NAMES, showTitleNames);
        return newInstance(bundle);
    }

    private static FragmentPmTitleList newInstance(Bundle bundle) {
        FragmentPmTitleList fragment = new FragmentPmTitleList();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pm_title_list, container, false);
        mProgress = view.findViewById(R.id.pm_title_list_progress);
        mEmpty = view.findViewById(R.id.pm_title_list_empty);
        GridView grid = view.findViewById(R.id.pm_title_list_grid);

        Bundle args = getArguments();
        // The adapter gets mItems itself, not a copy, so later showItems calls reach it;
        // mImageLoaderStatic and mAppRequests are inherited fields.
        mAdapter = new CoverAdapter(getActivity(), mItems, mImageLoaderStatic, args.getBoolean(KEY_SHOW_NAMES));
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes mItems directly because the grid adds no header; "list" is
                // passed on as where the open came from.
                openItem(mActivityPmHome, mItems.get(position), "list");
            }
        });

        mTitle = args.getString(KEY_TITLE);
        // Order matters: search is checked first, then a sub-category, then an issue list, and any
        // other Bundle falls through to the magazines list, which is null when that key is absent
        // and so gives an empty grid.
        if (args.getInt(KEY_TYPE) == TYPE_SEARCH) {
            String query = args.getString(KEY_QUERY);
            mTitle = getString(R.string.pm_search_results_title, query);
            // The spinner stays up until showItems hides it, whether the request answers or fails.
            mProgress.setVisibility(View.VISIBLE);
            mAppRequests.searchTitles(query, mTitlesListener, mErrorListener);
        } else if (args.containsKey(KEY_SUB_CATEGORY)) {
            StoreSubCategory subCategory = args.getParcelable(KEY_SUB_CATEGORY);
            mProgress.setVisibility(View.VISIBLE);
            mAppRequests.getSubCategoryTitles(subCategory.Id, mTitlesListener, mErrorListener, false);
        } else if (args.containsKey(KEY_ISSUES)) {
            showItems(args.<Issue>getParcelableArrayList(KEY_ISSUES));
        } else {
            showItems(args.<Magazine>getParcelableArrayList(KEY_MAGAZINES));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            getActivity().setTitle(mTitle);
        }
    }

    /**
     * Both server-loaded cases share this listener; a null response is treated like no results.
     */
    private final Response.Listener<GetMagazines> mTitlesListener = new Response.Listener<GetMagazines>() {
        @Override
        public void onResponse(GetMagazines response) {
            showItems(response != null ? response.value : null);
        }
    };

    /**
     * A failed request is shown the same as an empty result: the empty text appears and no error
     * message is given.
     */
    private final Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            showItems(null);
        }
    };

    private void showItems(List<?> items) {
        // Replies that land after the fragment is no longer added are dropped, so its old views
        // are not touched.
        if (!isAdded()) {
            return;
        }
        mProgress.setVisibility(View.GONE);
        // Clearing before adding means each call replaces the whole grid content. Null leaves it
        // empty, so an error turns a full grid into the empty-text state.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the store page of the title an issue or title cover stands for.
     */
    static void openItem(HomePmBaseActivity activity, Object item, String source) {
        // Nothing happens without a home activity to load the store page into.
        if (activity == null) {
            return;
        }
        // Anything that is neither an Issue nor a Magazine is ignored.
        if (item instanceof Issue) {
            activity.loadFragmentTitleStorePage((Issue) item, source);
        } else if (item instanceof Magazine) {
            activity.loadFragmentTitleStorePage((Magazine) item, false, source);
        }
    }

    /**
     * Cover and name of each issue or title (a recommended title also says what it was
     * recommended from).
     */
    static class CoverAdapter extends BaseAdapter {
        private final Context mContext;
        /**
         * The fragment's live list; the adapter only reads it.
         */
        private final List<?> mItems;
        private final ImageLoaderStatic mImageLoader;
        private final boolean mShowTitleNames;

        CoverAdapter(Context context, List<?> items, ImageLoaderStatic imageLoader, boolean showTitleNames) {
            mContext = context;
            mItems = items;
            mImageLoader = imageLoader;
            mShowTitleNames = showTitleNames;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they do not stay with an item across showItems calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as is; its name and cover are set again below so nothing
            // from its earlier item stays.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.pm_cover_item, parent, false);
            Object item = mItems.get(position);
            String name;
            String coverUrl;
            if (item instanceof Issue) {
                Issue issue = (Issue) item;
                // With names on and a known title, the label takes two lines, title then issue
                // name; otherwise it is just the issue name.
                name = mShowTitleNames && issue.getTitleName() != null
                        ? issue.getTitleName() + "\n" + issue.getName() : issue.getName();
                coverUrl = issue.getLowCoverUrl();
            } else {
                // Anything that is not an Issue is cast to Magazine, so the list must hold only
                // these two kinds.
                Magazine magazine = (Magazine) item;
                name = magazine.getName();
                // A recommended title with a referred name gets the formatted recommendation
                // string built from both names; without one it shows its plain name.
                if (item instanceof RecommendedTitle && ((RecommendedTitle) item).ReferredName != null) {
                    name = mContext.getString(R.string.pm_recommended_because, name, ((RecommendedTitle) item).ReferredName);
                }
                coverUrl = magazine.getLowCoverUrl();
            }
            ((TextView) view.findViewById(R.id.pm_cover_item_name)).setText(name);
            ImageView cover = view.findViewById(R.id.pm_cover_item_image);
            // The placeholder goes in first, so a recycled cell never shows its earlier item's
            // cover while the new one loads, or at all when there is no URL.
            cover.setImageResource(R.drawable.store_cover_placeholder);
            // a recycled cell drops the cover it was loading for its earlier item
            if (cover.getTag() instanceof MCImageLoader.ImageContainer) {
                ((MCImageLoader.ImageContainer) cover.getTag()).cancelRequest();
            }
            if (coverUrl != null && mImageLoader != null) {
                // The returned container is kept in the tag so the next reuse of this cell can
                // cancel it.
                cover.setTag(mImageLoader.volleyLoadImage(coverUrl, cover));
            }
            return view;
        }
    }
}

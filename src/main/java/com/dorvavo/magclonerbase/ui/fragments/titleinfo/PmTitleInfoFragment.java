/*
 * Shows one magazine title's cover, name, publisher and synopsis from arguments packed by
 * newInstance. The Magazine travels as a Parcelable in the fragment arguments and is read back in
 * onCreateView into mMagazine. onResume then uses mMagazine to set the activity title, so it
 * relies on onCreateView having run first. The title-view analytics event is sent only when the
 * fragment is first created, not when its view is rebuilt from saved state.
 */
package com.dorvavo.magclonerbase.ui.fragments.titleinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmBase;
import com.dorvavo.magclonerreader.datamodel.Magazine;

/**
 * The details of one title: its cover, name, publisher and description.
 */
public class PmTitleInfoFragment extends FragmentPmBase {

    private static final String KEY_MAGAZINE = "magazine";
    private static final String KEY_IMAGE_SIZE = "imagesize";
    private static final String KEY_SOURCE = "source";

    /**
     * Set in onCreateView and read in onResume; null until the view has been created.
     */
    private Magazine mMagazine;

    /**
     * @param selectedMagazineImageSize height in pixels of the cover; the layout's own height when
     *                                  not above 0
     * @param source                    where the page was opened from, for the analytics
     */
    public static PmTitleInfoFragment newInstance(Magazine magazine, int selectedMagazineImageSize, String source) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_MAGAZINE, magazine);
        bundle.putInt(KEY_IMAGE_SIZE, selectedMagazineImageSize);
        bundle.putString(KEY_SOURCE, source);
        PmTitleInfoFragment fragment = new PmTitleInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pm_title_info, container, false);
        // Read from the arguments on every view creation, which works after recreation because the
        // framework keeps fragment arguments.
        mMagazine = getArguments().getParcelable(KEY_MAGAZINE);

        ((TextView) view.findViewById(R.id.pm_title_info_name)).setText(mMagazine.getName());
        ((TextView) view.findViewById(R.id.pm_title_info_publisher)).setText(mMagazine.getPublisherName());
        ((TextView) view.findViewById(R.id.pm_title_info_synopsis)).setText(mMagazine.getSynopsis());

        ImageView cover = view.findViewById(R.id.pm_title_info_cover);
        int imageSize = getArguments().getInt(KEY_IMAGE_SIZE);
        // A size of 0 or less keeps the layout's own height; for example, 300 makes the cover view
        // 300 px tall before the image arrives.
        if (imageSize > 0) {
            cover.getLayoutParams().height = imageSize;
        }
        // With no cover URL nothing is loaded and the cover keeps whatever the layout gives it.
        if (mMagazine.getMidCoverUrl() != null) {
            mImageLoaderStatic.volleyLoadImage(mMagazine.getMidCoverUrl(), cover);
        }

        // savedInstanceState is non-null when the fragment is rebuilt, for example after a
        // rotation, so each real opening is counted once.
        if (savedInstanceState == null) {
            mAnalyticsSuite.viewTitle(mMagazine, getArguments().getString(KEY_SOURCE));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so coming back from another screen shows this title's name again.
        getActivity().setTitle(mMagazine.getName());
    }
}

/*
 * Activity that hosts a single library-issues fragment and hands it the launching intent's extras
 * as arguments. Callers start it either with a latest-issues flag or with one magazine, and the
 * magazine launch asks for a scale-up animation from the given view.
 */
package com.dorvavo.magclonerbase.pm.readonly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.interfaces.GetDownloadServiceTool;
import com.dorvavo.magclonerbase.purchasing.PurchasingBase;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity;
import com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibraryIssues;
import com.dorvavo.magclonerreader.anim.ActivityAnimations;
import com.dorvavo.magclonerreader.datamodel.Magazine;

public class PMLibraryIssues extends HomePmBaseActivity implements GetDownloadServiceTool {

    private static final String KEY_MAGAZINE = "magazine";

    /**
     * Sets only the latest-issues flag, with no magazine extra.
     */
    public static void showLatestIssues(Context activity) {
        final Intent intent = new Intent(activity, PMLibraryIssues.class);
        intent.putExtra(FragmentBaseLibraryIssues.KEY_LATEST_ISSUES, true);
        activity.startActivity(intent);
    }

    public static void show(Context activity, Magazine magazine, View view) {
        final Intent intent = new Intent(activity, PMLibraryIssues.class);
        intent.putExtra(KEY_MAGAZINE, magazine);
        activity.startActivity(intent, ActivityAnimations.scaleUp(view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            final PMLibraryIssuesFragment fragment = new PMLibraryIssuesFragment();
            // The arguments are the raw intent extras, so the fragment reads the same keys the two
            // launchers put in.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
        }
    }

    @Override
    public void setupNavigationDrawer(Bundle savedInstanceState) {
    }

    @Override
    protected PurchasingBase getPurchasingBase() {
        return null;
    }

}

/*
 * Chooses the first screen of a home activity. A user without a valid GUID gets the read-only
 * login fragment. A proofing app opens the issues screen for its standalone magazine and closes
 * this activity. Any other app shows the titles fragment, passing it the launch intent's extras.
 */
package com.dorvavo.magclonerbase.pm.readonly;

import android.os.Bundle;

import com.dorvavo.magclonerbase.interfaces.GetDownloadServiceTool;
import com.dorvavo.magclonerbase.purchasing.PurchasingBase;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity;

public class ReadOnlyHomeActivityBase extends HomePmBaseActivity implements GetDownloadServiceTool {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar();

    // Runs only on a fresh start; after recreation the fragment manager restores the fragment
    // already placed in android.R.id.content.
    if (savedInstanceState == null) {
      if (!mAccountData.getUserDetails().hasValidUserGuid()) {
        final FragmentReadOnlyLogin fragment = FragmentReadOnlyLogin.newInstance();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
            .commit();
      } else {
        if(mAppInfo.isProofingApp()){
          PMLibraryIssues.show(this, mAppInfo.getStandaloneMagazine(),null);
          // Closes this activity right after handing off, so no home content is ever placed for
          // proofing apps.
          finish();
        } else {
          PMLibraryTitles fragment = PMLibraryTitles.newInstance();
          fragment.setArguments(getIntent().getExtras());
          getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
      }
    }
  }

  @Override
  protected PurchasingBase getPurchasingBase() {
    // Returns null; this activity supplies no purchasing object.
    return null;
  }

  /**
   * Left empty, so this home screen sets up no navigation drawer.
   */
  @Override
  public void setupNavigationDrawer(final Bundle savedInstanceState) {

  }
}

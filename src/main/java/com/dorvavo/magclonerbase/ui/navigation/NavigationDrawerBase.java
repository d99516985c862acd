/*
 * Controls the side navigation drawer for a host activity. It binds the drawer's views from the
 * activity, fills its service fields through dependency injection, and turns drawer button taps
 * into NAVIGATION values handed to the callback. initNavigationDrawer has to run first, since
 * open, close, the lock and enable setters, option handling and the lifecycle hooks all use the
 * views and the toggle it sets up. The host forwards onPostCreate, onConfigurationChanged and
 * onOptionsItemSelected so the hamburger icon and home button stay in step with the drawer. Each
 * time the drawer opens, the username and the voucher, restore and login buttons are refreshed
 * from account and server settings.
 */
package com.dorvavo.magclonerbase.ui.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ViewModule;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.account.LoginTools;
import com.dorvavo.magclonerbase.mcutils.UserPreferences;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerbase.ui.activities.home.HomeBrandedActivity;
import com.dorvavo.magclonerreader.datamodel.v5.GetPrintSubs;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;

import javax.inject.Inject;

/**
 * Navigation Drawer management
 *
 */
public abstract class NavigationDrawerBase implements View.OnClickListener
{
   /**
    * Injects the member fields through the view component
    *
    * @param context
    */
   public void onInject(Context context)
   {
      // The application context must be a BaseApplication, otherwise this cast throws
      // ClassCastException.
      BaseApplication application = (BaseApplication) context.getApplicationContext();
      // Builds a view-scoped subcomponent for this context and fills the @Inject fields below
      // through it.
      application.getAppComponent().plusViewComponent(new ViewModule(context)).inject(this);
   }
   /**
    * Account state that decides whether login is offered and whether a username is shown.
    */
   @Inject
   AccountData             mAccountData;
   @Inject protected AppInfo             mAppInfo;
   @Inject protected AppRequests         mAppRequests;
   @Inject LoginTools             mLoginTools;
   @Inject ServerAppInfo          mServerAppInfo;
   @Inject
   UserPreferences         mUserPreferences;
   /**
    * These views are looked up in the activity's layout by ButterKnife.bind in
    * initNavigationDrawer and stay null until then.
    */
   @BindView(R.id.drawer_button_home)      TextView mButtonHome;
   @BindView(R.id.drawer_button_library)   TextView mButtonLibrary;
   @BindView(R.id.drawer_button_bookmarks) TextView mButtonBookmarks;
   @BindView(R.id.drawer_text_username)    TextView mTextViewUsername;
   @BindView(R.id.drawer_button_help)      Button   mButtonHelp;
   @BindView(R.id.drawer_button_privacy)   Button   mButtonPrivacy;
   @BindView(R.id.drawer_button_settings)  Button   mButtonSettings;
   @BindView(R.id.drawer_button_voucher)   Button   mButtonVoucher;
   @BindView(R.id.drawer_button_restore)   Button   mButtonRestore;
   @BindView(R.id.drawer_button_login)     Button   mButtonLogin;
   @BindView(R.id.drawer_layout)           DrawerLayout mDrawerLayout;
   @BindView(R.id.left_drawer)             LinearLayout mDrawer;
   @BindView(R.id.drawer_scrollview)       ScrollView   mScrollView;
   /**
    * Set in initNavigationDrawer; used for colours and theme attributes when items are selected or
    * deselected.
    */
   protected Context mContext;
   private   ActionBarDrawerToggle mDrawerToggle;
   private   ActionBar             mActionBar;
   /**
    * True while setLocked(true) is in effect; it also stops the home button from toggling the
    * drawer.
    */
   private   boolean               mIsLocked;
   /**
    * Starts true; setEnabled(false) clears it, locks the drawer and hides the indicator.
    */
   private   boolean               mIsEnabled = true;
   /**
    * Receives the NAVIGATION value for each drawer button tap except login.
    */
   protected final iNavigationDrawerCallback mCallback;
   /**
    * Passed to the login screen; null until setPrintSubsData is called.
    */
   private GetPrintSubs.PrintSubsData mPrintSubsData;


   /**
    * Destinations and events reported to listeners. This class produces only some of them: eight
    * come from button taps, and CLOSED_DRAWER is sent when the drawer shuts, directly to the host
    * activity.
    */
   public enum NAVIGATION
   {
      HOME,
      LIBRARY,
      ON_DEVICE,
      BOOKMARKS,
      MY_POCKETMAGS,
      VOUCHER,
      SETTINGS,
      HELP,
      PRINT_SUB,
      LOGIN,
      CLOSED_DRAWER,
      OTHER,
      MORE_FROM_PUB,
      PRIVACY,
      RESTORE,
   }

   /**
    * Constructor
    *
    * @param callback
    */
   public NavigationDrawerBase(iNavigationDrawerCallback callback)
   {
      this.mCallback = callback;
   }

   /**
    * Initialise the NavigationDrawer
    */
   public void initNavigationDrawer(Bundle savedInstanceState, final BaseActivity activity,
           Context context)
   {

      // Injection comes first because the visibility checks further down read mServerAppInfo and
      // mAccountData.
      onInject(context);

      mContext = context;
      ButterKnife.setDebug(true);
      // Binds the @BindView fields from the activity's current content, so the activity must
      // already have set a layout containing these ids.
      ButterKnife.bind(this, activity);
      this.mActionBar = activity.getSupportActionBar();
      mDrawerLayout.setStatusBarBackgroundColor(
              activity.getResources().getColor(R.color.app_brand_colour_status_bar));
      // The toggle links the action bar's hamburger icon to the drawer and reacts to the drawer
      // opening and closing.
      mDrawerToggle =
              new ActionBarDrawerToggle(activity, mDrawerLayout, R.string.drawer_open, R.string.drawer_close)
              {
                 /**
                  * Called when drawer has closed
                  */
                 public void onDrawerClosed(View view)
                 {
                    super.onDrawerClosed(view);
                    // Asks the activity to rebuild its options menu for the closed state.
                    activity.supportInvalidateOptionsMenu();
                    // Only a HomeBrandedActivity hears about the close, and it does so through its
                    // own onNavigation rather than mCallback.
                    if (activity instanceof HomeBrandedActivity)
                    {
                       ((HomeBrandedActivity) activity).onNavigation(NAVIGATION.CLOSED_DRAWER);
                    }
                    // Resets the scroll so the next open starts at the top of the list.
                    mScrollView.smoothScrollTo(0, 0);
                 }

                 /**
                  * Called when drawer has opened
                  */
                 public void onDrawerOpened(View drawerView)
                 {
                    super.onDrawerOpened(drawerView);
                    activity.supportInvalidateOptionsMenu();
                    // The username and button visibility are recomputed on every open, so they
                    // reflect the account and server settings at that moment.
                    setUserName();
                    setButtonStates();
                 }


              };
      mDrawerLayout.setDrawerListener(mDrawerToggle);
      mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

      // All eight buttons share onClick, which tells them apart by reference; login is wired
      // separately in initLoginControls.
      mButtonHome.setOnClickListener(this);
      mButtonLibrary.setOnClickListener(this);
      mButtonBookmarks.setOnClickListener(this);
      mButtonSettings.setOnClickListener(this);
      mButtonHelp.setOnClickListener(this);
      mButtonVoucher.setOnClickListener(this);
      mButtonRestore.setOnClickListener(this);
      mButtonPrivacy.setOnClickListener(this);

      // Sets the initial restore visibility; setButtonStates repeats this check every time the
      // drawer opens.
      mButtonRestore.setVisibility(mServerAppInfo.showRestore() ? View.VISIBLE : View.GONE);

      // ActionBar Home Button
      if (activity.getSupportActionBar() != null)
      {
         activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         activity.getSupportActionBar().setHomeButtonEnabled(true);
      }
      // The drawer always starts with Home marked as the current section.
      setCurrentNavigationOption(NAVIGATION.HOME);

      /**
       * Show or hide the login controls (if applicable)
       */
      initLoginControls(activity);
   }

   /**
    * Show or hide the login button based on the current user.
    *
    * @param activity
    */
   private void initLoginControls(final BaseActivity activity)
   {
      /**
       * Login button
       */
      mButtonLogin.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            // Checked again at tap time, since the option may have been withdrawn after the button
            // was shown; in that case the tap only hides the button.
            if (mAccountData.shouldShowLoginOption())
            {
               mLoginTools.showLogin(activity, mPrintSubsData);
            }
            else
            {
               /**
                * Login is no longer offered, so hide the button
                */
               mButtonLogin.setVisibility(View.GONE);
            }
            // Runs in both branches, so a login tap always closes the drawer.
            mDrawerLayout.closeDrawers();
         }
      });

      /**
       * Show button
       */
      if (mAccountData.shouldShowLoginOption())
      {
         // Initial visibility, using the same rule that setButtonStates applies on later opens.
         mButtonLogin.setVisibility(View.VISIBLE);
      }
      else
      {
         mButtonLogin.setVisibility(View.GONE);
      }
   }

   /**
    * Display the drawer
    */
   public void open()
   {
      // Guarded so that opening a drawer that is already open does nothing, including the
      // preference call below.
      if (!mDrawerLayout.isDrawerOpen(mDrawer))
      {
         mDrawerLayout.openDrawer(mDrawer);
         mUserPreferences.shouldShowNavigationDrawer();
      }
   }

   /**
    * Close the drawer
    */
   public void close()
   {
      if (mDrawerLayout.isDrawerOpen(mDrawer))
      {
         mDrawerLayout.closeDrawer(mDrawer);
      }
   }

   /**
    * If you want the user to do something that needs locking your drawer
    */
   public void setLocked(boolean locked)
   {
      // LOCKED_CLOSED shuts the drawer and stops swipe gestures from opening it; mIsLocked also
      // stops the home button, as onOptionsItemSelected shows.
      if (locked)
      {
         mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      }
      else
      {
         mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      }
      this.mIsLocked = locked;
   }

   /**
    * Set whether the Navigation drawer can be used. This determines whether to show the drawer toggle and
    * open the drawer when the hamburger is clicked.
    * @param enabled
    */
   public void setEnabled(boolean enabled){
      this.mIsEnabled = enabled;
      // Only disabling changes the layout: it locks the drawer shut and hides the hamburger
      // indicator. Passing true just sets the flag that onOptionsItemSelected reads.
      if(!mIsEnabled){
         mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
         mDrawerToggle.setDrawerIndicatorEnabled(false);
      }
   }

   /**
    * Returns true only when the home button toggled the drawer. It returns false for any other
    * item, or while the drawer is disabled or locked, so the activity can handle the item itself.
    */
   public boolean onOptionsItemSelected(MenuItem item)
   {
      switch (item.getItemId())
      {
         case android.R.id.home:
            /**
             * If disabled, or toggling is locked then do nothing (no drawers for you!)
             */
            if(!mIsEnabled || mIsLocked){return false;}
            // toggle nav drawer on selecting action bar app icon/title
            if (mDrawerLayout.isDrawerOpen(mDrawer))
            {
               mDrawerLayout.closeDrawer(mDrawer);
            }
            else
            {
               mDrawerLayout.openDrawer(mDrawer);
            }
            return true;
      }
      return false;
   }


   /**
    * Must be called from the activity's onPostCreate so the indicator matches whether the drawer
    * was restored open or closed.
    */
   public void onPostCreate()
   {
      mDrawerToggle.syncState();
   }


   /**
    * Forwarded so the toggle can adjust to a configuration change such as a rotation.
    */
   public void onConfigurationChanged(Configuration newConfig)
   {
      mDrawerToggle.onConfigurationChanged(newConfig);
   }

   /**
    * OnClick
    *
    * @param view
    */
   @Override
   public void onClick(View view)
   {
      // Buttons are matched by identity; a view not listed here still closes the drawer but
      // reports nothing.
      if (view == mButtonHome)
      {
         mCallback.onNavigation(NAVIGATION.HOME);
      }
      else if (view == mButtonLibrary)
      {
         mCallback.onNavigation(NAVIGATION.LIBRARY);
      }
      else if (view == mButtonBookmarks)
      {
         mCallback.onNavigation(NAVIGATION.BOOKMARKS);
      }
      else if (view == mButtonHelp)
      {
         mCallback.onNavigation(NAVIGATION.HELP);
      }
      else if (view == mButtonSettings)
      {
         mCallback.onNavigation(NAVIGATION.SETTINGS);
      }
      else if (view == mButtonVoucher)
      {
         mCallback.onNavigation(NAVIGATION.VOUCHER);
      }
      else if (view == mButtonRestore)
      {
         mCallback.onNavigation(NAVIGATION.RESTORE);
      }
      else if (view == mButtonPrivacy)
      {
         mCallback.onNavigation(NAVIGATION.PRIVACY);
      }
      mDrawerLayout.closeDrawers();
   }

   /**
    * Set the current selected drawer item
    *
    * @param option
    */
   public void setCurrentNavigationOption(NAVIGATION option)
   {
      /**
       * Set all as unselected first
       */
      setNavItemDeselected(mButtonHome);
      setNavItemDeselected(mButtonLibrary);
      setNavItemDeselected(mButtonBookmarks);


      // Removes the action bar shadow on every selection change.
      mActionBar.setElevation(0f);

      /**
       * Now set the new option
       */
      switch (option)
      {
         // Only Home, Library and Bookmarks have a highlighted state; any other option leaves all
         // three deselected.
         case HOME:
            setNavItemSelected(mButtonHome);
            break;
         case LIBRARY:
            setNavItemSelected(mButtonLibrary);
            break;
         case BOOKMARKS:
            setNavItemSelected(mButtonBookmarks);
            break;
         default:
            break;
      }
   }

   /**
    * Highlights the item and disables it, so tapping the current section again does not trigger
    * onClick.
    */
   void setNavItemSelected(TextView textView)
   {
      textView.setTextColor(mContext.getResources().getColor(R.color.app_brand_colour));
      textView.setEnabled(false);
      textView.setBackgroundColor(mContext.getResources().getColor(R.color.home_navigation_drawer_item_bgr_selected));
   }

   void setNavItemDeselected(TextView textView)
   {
      // Reads the theme's selectableItemBackground so a deselected item gets the standard touch
      // feedback; a new drawable is fetched on each call, so each view gets its own instance.
      int[]           attrs = new int[]{ android.R.attr.selectableItemBackground };
      TypedArray      typedArray = mContext.obtainStyledAttributes(attrs);
      Drawable background = typedArray.getDrawable(0);
      // The TypedArray must be recycled once the drawable has been read.
      typedArray.recycle();

      textView.setTextColor(mContext.getResources().getColor(R.color.navigation_drawer_text));
      textView.setBackground(background);
      // Re-enabled so the item responds to taps again after it has been selected.
      textView.setEnabled(true);
   }

   /**
    * Set username as appropriate, either shows the username or leaves it empty
    */
   private void setUserName()
   {
      // The name is shown only for a signed-in user and only when the server settings allow login;
      // otherwise the text is blanked so an earlier name does not linger.
      if (!mAccountData.isUserAnon() && mServerAppInfo.showLogin())
      {
         mTextViewUsername.setText(mAccountData.getUserDetails().getUsername());
      }
      else
      {
         mTextViewUsername.setText("");
      }
   }

   /**
    * Set button states
    */
   private void setButtonStates()
   {
      // Uses the same visibility rules as initialisation, read again on every open.
      mButtonVoucher.setVisibility(mServerAppInfo.showVoucher() ? View.VISIBLE : View.GONE);
      mButtonRestore.setVisibility(mServerAppInfo.showRestore() ? View.VISIBLE : View.GONE);
      mButtonLogin.setVisibility(mAccountData.shouldShowLoginOption() ? View.VISIBLE : View.GONE);
   }

   /**
    * Stores the data handed to the login screen on the next login tap.
    */
   void setPrintSubsData(GetPrintSubs.PrintSubsData data)
   {
      mPrintSubsData = data;
   }
}

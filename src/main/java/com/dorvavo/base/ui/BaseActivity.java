/*
 * Sets up every screen: injects its fields, wires the layout's toolbar and lets presenters drive
 * dialogs, toasts and navigation through BaseView. onCreate runs onInject before super.onCreate,
 * so injected fields are set before the platform restores any fragments that may read them.
 * Subclasses call initUi after setting their layout; setSpinner and setToolbarImage then change
 * the toolbar page by page. The dialog methods do nothing once the activity is finishing, and one
 * progress dialog is created lazily, reused for every loading message and dismissed in onDestroy.
 */
package com.dorvavo.base.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.mvp.BaseView;
import com.dorvavo.base.utils.ErrorCodes;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.datamodel.FilterObject;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Base of every activity: injects itself before onCreate's work ({@link #onInject()}), sets up the
 * toolbar ({@link #initUi()}, a Toolbar with id "toolbar" in the layout) and implements BaseView.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    @Inject protected ImageLoaderStatic mImageLoaderStatic;
    @Inject protected DeviceInfo mDeviceInfo;
    @Inject protected AppInfo mAppInfo;
    @Inject protected AnalyticsSuite mAnalyticsSuite;
    @Inject protected StartReadMagazineUtil mStartReadMagazineUtil;

    /**
     * Null until initUi runs, and stays null if the layout has no toolbar; setSpinner checks for
     * this.
     */
    protected Toolbar mToolbar;
    /**
     * Created on the first setSpinner call and kept in the toolbar; later calls only swap its
     * adapter, selection and listener.
     */
    private Spinner mToolbarSpinner;

    /**
     * Created on the first showLoadingDialog and then reused, so an activity has at most one
     * loading dialog.
     */
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onInject is dynamically dispatched, so a subclass that overrides it decides what gets
        // injected here.
        onInject();
        super.onCreate(savedInstanceState);
    }

    /** Fills the @Inject fields; subclasses with fields of their own inject themselves instead. */
    public void onInject() {
        ((BaseApplication) getApplication()).getAppComponent()
                .plusActivityComponent(new ActivityModule(this))
                .inject(this);
    }

    /** Call after setContentView: makes the layout's toolbar the action bar. */
    protected void initUi() {
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            // With no toolbar in the layout nothing is set, and setSpinner later returns at once.
            setSupportActionBar(mToolbar);
        }
    }

    /**
     * Shows a filter spinner in the toolbar in place of the title, listing the filters' names and
     * starting at selectedPosition, until another page is shown.
     */
    public void setSpinner(ArrayList<FilterObject> filters, AdapterView.OnItemSelectedListener listener, int selectedPosition) {
        if (mToolbar == null) {
            return;
        }
        if (mToolbarSpinner == null) {
            // The action bar's themed context makes the spinner follow the toolbar's theme rather
            // than the activity's.
            mToolbarSpinner = new Spinner(getSupportActionBar().getThemedContext());
            mToolbar.addView(mToolbarSpinner);
            // Registered only once: any back-stack change, push or pop, hides the spinner and
            // brings back the title, so a page that wants the spinner must call setSpinner again.
            getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    mToolbarSpinner.setVisibility(View.GONE);
                    getSupportActionBar().setDisplayShowTitleEnabled(true);
                }
            });
        }
        // Names keep the filters' order, so spinner position i is filters.get(i); an empty list
        // gives an empty spinner.
        ArrayList<String> names = new ArrayList<>();
        for (FilterObject filter : filters) {
            names.add(filter.name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mToolbarSpinner.getContext(),
                android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The title stays hidden while the spinner shows, and the back-stack listener restores it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbarSpinner.setVisibility(View.VISIBLE);
        mToolbarSpinner.setAdapter(adapter);
        mToolbarSpinner.setSelection(selectedPosition);
        // Replaces any listener from an earlier call, so only the newest page's listener gets
        // selections.
        mToolbarSpinner.setOnItemSelectedListener(listener);
    }

    /** Shows the title logo at url in the toolbar, or hides it when there is none. */
    public void setToolbarImage(String url) {
        ImageView image = findViewById(R.id.toolbar_image);
        if (image == null) {
            return;
        }
        // Null and empty both hide the image; resetToolBarColour relies on this by passing null.
        if (url == null || url.isEmpty()) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            // Glide.with(this) ties the load to this activity's lifecycle, so it is cancelled when
            // the activity is destroyed.
            Glide.with(this).load(url).into(image);
        }
    }

    /**
     * Works on whichever toolbar is passed, not only mToolbar, and hides the title logo even when
     * that toolbar is null.
     */
    public void resetToolBarColour(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.app_brand_colour));
        }
        setToolbarImage(null);
    }

    @Override
    protected void onDestroy() {
        // A progress dialog still showing when its activity is destroyed leaks its window, so it
        // is dismissed first.
        hideLoadingDialog();
        super.onDestroy();
    }

    //region BaseView
    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showDialog(@StringRes int title, @StringRes int message) {
        // The message id is resolved here, so this overload shares the finishing check and dialog
        // code of the String version.
        showDialog(title, getString(message));
    }

    @Override
    public void showDialog(@StringRes int title, String message) {
        // Showing a dialog for an activity that is finishing can throw once its window is gone, so
        // the call is dropped instead.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showDialog(@StringRes int title, @StringRes int message, DialogInterface.OnClickListener onClickListener) {
        if (isFinishing()) {
            return;
        }
        // Not cancelable: back or an outside tap cannot close it, so the user has to press OK,
        // which runs onClickListener.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, onClickListener)
                .show();
    }

    @Override
    public void showDialog(@StringRes int title, @StringRes int message, @StringRes int positive, @StringRes int negative,
                           DialogInterface.OnClickListener onClickListener) {
        if (isFinishing()) {
            return;
        }
        // Cancelable, unlike the previous overload: a back press closes it without calling
        // onClickListener.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, onClickListener)
                .setNegativeButton(negative, onClickListener)
                .show();
    }

    @Override
    public void gotoUrl(String url) {
        // Uri.parse does not validate the URL; if no app handles ACTION_VIEW for it, startActivity
        // throws ActivityNotFoundException.
        goToIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void goToIntent(Intent intent) {
        startActivity(intent);
    }

    /** The loading dialog with the default text (purchasing screens use it). */
    public void showLoadingDialog() {
        showLoadingDialog(R.string.loading);
    }

    @Override
    public void showLoadingDialog(@StringRes int text) {
        if (isFinishing()) {
            return;
        }
        // Created lazily and not cancelable, so only hideLoadingDialog, which onDestroy also
        // calls, removes it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        // Calling again while the dialog is showing only updates its message.
        mLoadingDialog.setMessage(getString(text));
        mLoadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Does nothing if no dialog was ever created or it is already hidden, so it can be called
        // at any time, as onDestroy does.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(@StringRes int text, int duration) {
        Toast.makeText(this, text, duration).show();
    }

    @Override
    public void showErrorToast(ErrorCodes errorCode) {
        // errorCode must not be null, or getMessage throws NullPointerException.
        Toast.makeText(this, errorCode.getMessage(), Toast.LENGTH_LONG).show();
    }
    //endregion
}

package com.dorvavo.base.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.dorvavo.base.mvp.BaseView;
import com.dorvavo.base.utils.ErrorCodes;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;
import com.dorvavo.magclonerreader.server.ReaderRequests;
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;

import javax.inject.Inject;

/**
 * Base of the app's fragments: {@link #onInject()} runs when the fragment is attached, before
 * onCreate and onCreateView; the BaseView calls go to the host activity.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    @Inject protected ReaderRequests mReaderRequests;
    @Inject protected ImageLoaderStatic mImageLoaderStatic;
    @Inject protected StorageLocation mStorageLocation;
    @Inject protected StartReadMagazineUtil mStartReadMagazineUtil;

    /** Colours and logo of the title shown, as the server gives them (0 / null until known). */
    @ColorInt protected int mToolBarColour;
    @ColorInt protected int mBrandColour;
    protected String mToolbarLogoUrl;
    /** Set once the server has been asked for the title's colours. */
    protected boolean mLoadedCustomColour;

    /** Restores what onSaveInstanceState kept; screens that save state override it. */
    public void getDataFromSavedState(Bundle savedInstanceState) {
    }

    /** Puts the toolbar back to the app's colours; a screen that keeps a title's colours overrides it. */
    protected void resetToolbarColour() {
    }

    /** The host activity, or null when it is not a BaseActivity (or the fragment is not attached). */
    public BaseActivity getBaseActivity() {
        // Null both when the fragment is detached and when the host is some other activity, so
        // callers must check the result.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    /** Fills the @Inject fields through the activity component; every injected subclass overrides it. */
    public void onInject() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection runs after super.onAttach, so the fields are filled before onCreate and
        // onCreateView; code that runs before attach sees them null.
        onInject();
    }

    /**
     * Null when detached or when the host is not a BaseView; the forwarding calls below then do
     * nothing.
     */
    private BaseView host() {
        Activity activity = getActivity();
        return activity instanceof BaseView ? (BaseView) activity : null;
    }

    //region BaseView
    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showDialog(@StringRes int title, @StringRes int message) {
        // getString throws IllegalStateException on a detached fragment, so the message is
        // resolved only while added.
        if (isAdded()) {
            showDialog(title, getString(message));
        }
    }

    @Override
    public void showDialog(@StringRes int title, String message) {
        // Only this variant falls back to a plain AlertDialog when the host is not a BaseView.
        if (host() != null) {
            host().showDialog(title, message);
        } else if (getActivity() != null) {
            new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                    .setPositiveButton(R.string.ok, null).show();
        }
    }

    /**
     * No fallback here: without a BaseView host the dialog is not shown and the listener is never
     * called.
     */
    @Override
    public void showDialog(@StringRes int title, @StringRes int message, DialogInterface.OnClickListener onClickListener) {
        if (host() != null) {
            host().showDialog(title, message, onClickListener);
        }
    }

    @Override
    public void showDialog(@StringRes int title, @StringRes int message, @StringRes int positive, @StringRes int negative,
                           DialogInterface.OnClickListener onClickListener) {
        if (host() != null) {
            host().showDialog(title, message, positive, negative, onClickListener);
        }
    }

    @Override
    public void gotoUrl(String url) {
        if (host() != null) {
            host().gotoUrl(url);
        }
    }

    @Override
    public void goToIntent(Intent intent) {
        // Call only while attached: Fragment.startActivity throws IllegalStateException otherwise.
        startActivity(intent);
    }

    /** The loading dialog with the default text (purchasing screens use it). */
    public void showLoadingDialog() {
        showLoadingDialog(R.string.loading);
    }

    @Override
    public void showLoadingDialog(@StringRes int text) {
        if (host() != null) {
            host().showLoadingDialog(text);
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (host() != null) {
            host().hideLoadingDialog();
        }
    }

    @Override
    public void showToast(@StringRes int text, int duration) {
        // A toast needs a context, so it is skipped while detached.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, duration).show();
        }
    }

    @Override
    public void showErrorToast(ErrorCodes errorCode) {
        // Errors are always shown as long toasts.
        showToast(errorCode.getMessage(), Toast.LENGTH_LONG);
    }
    //endregion
}

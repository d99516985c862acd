/*
 * Covers a context, finishing the screen, dialogs, opening a URL or intent, a loading dialog and
 * toasts. Texts are passed as string resource ids, except one showDialog overload that takes a
 * ready message and the error toast that takes an ErrorCodes value.
 */
package com.dorvavo.base.mvp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.StringRes;

import com.dorvavo.base.utils.ErrorCodes;

/**
 * What a presenter may ask of its screen; BaseActivity and BaseFragment implement it.
 */
public interface BaseView {

    Context getActivityContext();

    void finishActivity();

    void showDialog(@StringRes int title, @StringRes int message);

    void showDialog(@StringRes int title, String message);

    void showDialog(@StringRes int title, @StringRes int message, DialogInterface.OnClickListener onClickListener);

    /**
     * One listener serves both buttons; it tells them apart by the button argument it is called
     * with.
     */
    void showDialog(@StringRes int title, @StringRes int message, @StringRes int positive, @StringRes int negative,
                    DialogInterface.OnClickListener onClickListener);

    void gotoUrl(String url);

    void goToIntent(Intent intent);

    void showLoadingDialog(@StringRes int text);

    void hideLoadingDialog();

    void showToast(@StringRes int text, int duration);

    void showErrorToast(ErrorCodes errorCode);
}

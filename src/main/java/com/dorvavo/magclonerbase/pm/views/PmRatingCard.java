/*
 * Shows a homepage card that asks the user for a star rating, then leads either to the app-store
 * page or to a feedback email. mCurrentView tracks which step is shown. The card starts in the
 * start step. The first rating-bar change moves it to the rating step for four stars or more, or
 * to the feedback step otherwise, and rewrites the texts shown with the same two buttons. A button
 * click then acts according to the current step, records a choice in MCPreferences and hides the
 * card.
 */
package com.dorvavo.magclonerbase.pm.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ViewModule;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.mcutils.MCHelp;
import com.dorvavo.magclonerreader.preferences.MCPreferences;
import com.dorvavo.magclonerreader.utils.AppInfo;

import javax.inject.Inject;

public class PmRatingCard extends PmHomepageCardBase implements View.OnClickListener {

    /**
     * These are the values of mCurrentView, which onClick switches on. Only the rating-bar
     * listener moves the card away from START_VIEW.
     */
    private static final int START_VIEW = 0;
    private static final int RATING_VIEW = 1;
    private static final int FEEDBACK_VIEW = 2;

    /**
     * Compared with the float rating using >=, so 4.0 and 4.5 both go to the rating step while 3.5
     * goes to feedback.
     */
    private static final int MIN_STARS_FOR_RATING = 4;

    @Inject
    LayoutInflater mLayoutInflater;
    @Inject
    MCPreferences mPreferences;
    @Inject
    MCHelp mHelp;
    @Inject
    AppInfo mAppInfo;

    @BindView(R.id.pm_card_rating_title)
    TextView mTextViewTitle;
    @BindView(R.id.pm_card_rating_subtitle)
    TextView mTextViewSubTitle;
    @BindView(R.id.pm_card_rating_rating_bar)
    RatingBar mRatingBar;
    @BindView(R.id.pm_card_rating_btn_negative)
    Button mButtonNegative;
    @BindView(R.id.pm_card_rating_btn_positive)
    Button mButtonPositive;

    private int mCurrentView = START_VIEW;

    public PmRatingCard(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        ((BaseApplication) context.getApplicationContext()).getAppComponent()
                .plusViewComponent(new ViewModule(context))
                .inject(this);

        // In a layout-editor preview the card stays empty: nothing is inflated or bound, and no
        // listeners are set.
        if (isInEditMode()) return;

        // Inflates into this card itself (attachToRoot true) so that ButterKnife.bind on the next
        // line can find the bound views among its children. Binding before inflating would fail to
        // find them.
        mLayoutInflater.inflate(R.layout.pm_card_rating, this, true);
        ButterKnife.bind(this);

        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating >= MIN_STARS_FOR_RATING) {
                    showContinueToRating();
                } else {
                    showFeedback(rating);
                }
                // Disabling the bar after the first change fixes the chosen step, so re-rating
                // cannot switch between the rating and feedback steps.
                ratingBar.setEnabled(false);
            }
        });

        mButtonNegative.setOnClickListener(this);
        mButtonPositive.setOnClickListener(this);

        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View pView) {
        switch (mCurrentView) {
            case START_VIEW:
                // In the start step the positive button records a remind-me choice and any other
                // click records a dismissal; either way the card hides.
                if (pView == mButtonPositive) {
                    mPreferences.setHasPressedRatingRemindMe();
                } else {
                    mPreferences.setDismissedRatingPopup();
                }
                hide();
                break;
            case RATING_VIEW:
                if (pView == mButtonPositive) {
                    rateApp();
                }
                // The dismissal is recorded whichever button was pressed. In the rating and
                // feedback steps, only the positive button does anything besides closing the card.
                mPreferences.setDismissedRatingPopup();
                hide();
                break;
            case FEEDBACK_VIEW:
                if (pView == mButtonPositive) {
                    sendFeedback();
                }
                mPreferences.setDismissedRatingPopup();
                hide();
                break;
        }
    }

    /**
     * Exactly 3 stars gets the "can we improve" wording; any other rating below MIN_STARS_FOR_RATING
     * gets the "sorry to hear" wording. The comparison is on the float rating, so only a value of
     * exactly 3.0 matches.
     */
    private void showFeedback(float pNumberOfStars) {
        mCurrentView = FEEDBACK_VIEW;
        if (pNumberOfStars == 3) {
            mTextViewTitle.setText(R.string.rating_can_we_improve);
            mTextViewSubTitle.setText(R.string.rating_send_improvements_subtitle);
        } else {
            mTextViewTitle.setText(R.string.rating_sorry_to_hear);
            mTextViewSubTitle.setText(R.string.rating_feeback_subtitle);
        }
        mButtonPositive.setText(R.string.rating_continue);
    }

    private void showContinueToRating() {
        mCurrentView = RATING_VIEW;
        mTextViewTitle.setText(R.string.rating_happy_title);
        mTextViewSubTitle.setText(R.string.rating_happy_subtitle);
        mButtonPositive.setText(R.string.rating_continue);
    }

    private void rateApp() {
        // Passes the running package name and null as the second argument. The intent is started
        // only when an Activity can be found behind the view's context.
        Intent intent = mAppInfo.getAppStoreIntent(getContext().getPackageName(), null);
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    private void sendFeedback() {
        if (getActivity() != null) {
            mHelp.sendFeedbackEmail(getActivity(), "Android App Feedback");
        }
    }

    /**
     * Walks down ContextWrapper layers until it finds an Activity. For example, a
     * ContextThemeWrapper around an Activity yields that Activity after one step. An application
     * context, or a context that is not a wrapper, ends the loop and returns null.
     */
    @Nullable
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}

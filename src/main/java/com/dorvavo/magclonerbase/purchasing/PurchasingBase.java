package com.dorvavo.magclonerbase.purchasing;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.mvp.BaseView;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.BaseJsonResponse;
import com.dorvavo.magclonerreader.datamodel.v5.PurchaseIssueResponse;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;
import com.dorvavo.magclonerreader.utils.MCLog;
import com.dorvavo.magclonerreader.utils.OnPurchaseComplete;

import java.util.ArrayList;

/**
 * What every store (Google Play, Amazon) shares: the server-side purchases that need no store
 * (free issues, spending a subscription credit) and telling the screen when a purchase completed.
 */
public abstract class PurchasingBase {

    private static final String TAG = "PurchasingBase";

    protected final Context mContext;
    protected final AppRequests mAppRequests;
    protected final AnalyticsSuite mAnalyticsSuite;
    protected final Pricing mPricing;

    /** The credit subscription being bought, for analytics when it completes. */
    protected SubsInfoAppData mPurchasingCredit;

    @Nullable private OnPurchaseComplete mOnPurchaseComplete;

    public PurchasingBase(Context context, AppRequests appRequests, AnalyticsSuite analyticsSuite, Pricing pricing) {
        mContext = context;
        mAppRequests = appRequests;
        mAnalyticsSuite = analyticsSuite;
        mPricing = pricing;
    }

    public void setOnPurchaseComplete(@Nullable OnPurchaseComplete onPurchaseComplete) {
        mOnPurchaseComplete = onPurchaseComplete;
    }

    /**
     * Returns true when the purchase needs no store: a free issue is claimed from the server.
     * Subclasses buy everything else through their store.
     */
    public boolean startIssuePurchase(Context context, final Issue issue, String sku) {
        // Paid issues are left to the store subclass.
        if (!issue.isFree()) {
            return false;
        }
        MCLog.v(TAG, "Claiming free issue " + issue.getId());
        mAppRequests.addFreeIssue(issue, new Response.Listener<PurchaseIssueResponse>() {
            @Override
            public void onResponse(PurchaseIssueResponse response) {
                if (response != null && response.success) {
                    // Success, no credit spent, free, and the issue opens; the server's copy of
                    // the issue is preferred.
                    purchaseIssueComplete(true, false, true, true,
                            response.getIssue() != null ? response.getIssue() : issue);
                } else {
                    purchaseFailed(R.string.dialog_error_purchasing_server);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                purchaseFailed(R.string.dialog_error_purchasing_server);
            }
        });
        // Returns true while the claim is still running; the result arrives only through the
        // callbacks.
        return true;
    }

    /** Spends one of the user's subscription credits on the issue. */
    public void addCreditIssue(final Issue issue) {
        // The loading dialog is closed by purchaseIssueComplete or purchaseFailed, whichever
        // answer comes.
        showLoading();
        mAppRequests.addCreditIssue(issue, new Response.Listener<BaseJsonResponse>() {
            @Override
            public void onResponse(BaseJsonResponse response) {
                if (response != null && response.success) {
                    purchaseIssueComplete(true, true, false, true, issue);
                } else {
                    // A refusal from the server gets its own message; a network error gets the
                    // generic server message.
                    purchaseFailed(R.string.dialog_credit_issue_error);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                purchaseFailed(R.string.dialog_error_purchasing_server);
            }
        });
    }

    public abstract void startAutoSubPurchase(SubsInfoAppData subscription);

    public abstract void startCreditSubPurchase(SubsInfoAppData purchasingCredit, Magazine magazine);

    public abstract void getIssuePrices(ArrayList<Issue> issues);

    public abstract void getSubscriptionPrices(ArrayList<SubsInfoAppData> subscriptions);

    public abstract void getAllPocketmagsPrices();

    public abstract void restorePurchases();

    /** A credit subscription was bought: the credits changed. */
    protected void creditPurchaseComplete(boolean success, boolean showSuccessScreen) {
        // Every completion closes the loading dialog first, even on failure or with no listener.
        hideLoading();
        if (success && mOnPurchaseComplete != null) {
            mOnPurchaseComplete.refreshSubscriptionData();
        }
        if (success && showSuccessScreen) {
            showToast(R.string.toast_subscription_purchased);
        }
    }

    /** An auto-renewing subscription was bought: the subscription and the issues it covers changed. */
    protected void purchaseAutoSubComplete(boolean showSuccessScreen) {
        hideLoading();
        if (mOnPurchaseComplete != null) {
            mOnPurchaseComplete.refreshSubscriptionData();
            mOnPurchaseComplete.refreshIssueData();
        }
        if (showSuccessScreen) {
            showToast(R.string.toast_subscription_purchased);
        }
    }

    /**
     * An issue became the user's (bought, from a credit, or free): the issues are reloaded, the
     * credits too when one was spent, and the issue opens when a success screen is wanted.
     */
    protected void purchaseIssueComplete(boolean success, boolean usedCredit, boolean isFree,
                                         boolean showSuccessScreen, @Nullable Issue issue) {
        hideLoading();
        // With no listener, a completion only closes the loading dialog.
        if (!success || mOnPurchaseComplete == null) {
            return;
        }
        MCLog.v(TAG, "Issue purchase complete (credit: " + usedCredit + ", free: " + isFree + ")");
        mOnPurchaseComplete.refreshIssueData();
        if (usedCredit) {
            mOnPurchaseComplete.refreshSubscriptionData();
        }
        // The issue opens only when a success screen is wanted and the issue is known.
        if (showSuccessScreen && issue != null) {
            mOnPurchaseComplete.startReading(issue);
        }
    }

    /** A restored purchase was recorded by the server: what the user owns may have changed. */
    protected void purchaseRestored() {
        if (mOnPurchaseComplete != null) {
            mOnPurchaseComplete.refreshIssueData();
            mOnPurchaseComplete.refreshSubscriptionData();
        }
    }

    private void purchaseFailed(int message) {
        hideLoading();
        BaseView view = view();
        if (view != null) {
            view.showDialog(R.string.error, message);
        }
    }

    private void showToast(int message) {
        BaseView view = view();
        if (view != null) {
            view.showToast(message, Toast.LENGTH_LONG);
        }
    }

    private void showLoading() {
        // Only these two callback types get a loading dialog here, while hideLoading works for any
        // BaseView.
        if (mOnPurchaseComplete instanceof GooglePurchasingCallback) {
            ((GooglePurchasingCallback) mOnPurchaseComplete).showLoadingDialog();
        } else if (mOnPurchaseComplete instanceof iAmazonPurchase) {
            ((iAmazonPurchase) mOnPurchaseComplete).showLoadingDialog();
        }
    }

    private void hideLoading() {
        BaseView view = view();
        if (view != null) {
            view.hideLoadingDialog();
        }
    }

    /** The screen being told, when it can show dialogs. */
    @Nullable
    private BaseView view() {
        // When the listener is not a BaseView, dialogs, toasts and loading changes are skipped.
        return mOnPurchaseComplete instanceof BaseView ? (BaseView) mOnPurchaseComplete : null;
    }
}

package com.dorvavo.magclonerbase.requests;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerreader.datamodel.GetSubscriptions;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.pocketmags.GetIssueMagazine;
import com.dorvavo.magclonerreader.datamodel.pocketmags.GetStoreCategories;
import com.dorvavo.magclonerreader.datamodel.pocketmags.GetStoreHomepage;
import com.dorvavo.magclonerreader.datamodel.v5.BaseJsonResponse;
import com.dorvavo.magclonerreader.datamodel.v5.GetIssues;
import com.dorvavo.magclonerreader.datamodel.v5.GetLogin;
import com.dorvavo.magclonerreader.datamodel.v5.GetMagazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetMagazines;
import com.dorvavo.magclonerreader.datamodel.v5.GetPrintSubs;
import com.dorvavo.magclonerreader.datamodel.v5.GetPublisherTitles;
import com.dorvavo.magclonerreader.datamodel.v5.PurchaseIssueResponse;
import com.dorvavo.magclonerreader.server.ReaderRequests;

/**
 * The app's calls to the back end (Volley): the store, the user's library and subscriptions,
 * accounts, purchases to record. Each call names the current user by guid; answers arrive on the
 * main thread, an HTTP error at the error listener.
 */
public class AppRequests extends ReaderRequests {

    /**
     * The queue and account data go to ReaderRequests, which supplies get, post, params and
     * userGuid.
     */
    public AppRequests(Context context, RequestQueue queue, AccountData accountData) {
        super(context, queue, accountData);
    }

    /**
     * Passes true as get's last argument, the same argument that refresh or resetCache fills in
     * elsewhere.
     */
    public void isServerAvailable(Response.Listener<BaseJsonResponse> listener, Response.ErrorListener errorListener) {
        get("Status/IsAvailable", params(), BaseJsonResponse.class, listener, errorListener, true);
    }

    /** Reports store products that the store does not know; nobody waits for the answer. */
    public void sendMissingIaps(String subject, String body) {
        // Both listeners are null, so neither the answer nor an error is handled.
        post("Report/MissingIaps", params("subject", subject, "body", body), BaseJsonResponse.class, null, null);
    }

    // ---- accounts --------------------------------------------------------------------------

    /** Registers this device (or store account) as a user, or finds the user it registered before. */
    public void register(String platformId, Response.Listener<GetLogin> listener, Response.ErrorListener errorListener) {
        // Sends only the platform id and no userguid, because no user may exist yet; the answer
        // names the user.
        post("Account/RegisterDevice", params("platformid", platformId), GetLogin.class, listener, errorListener);
    }

    /** Logs the known user in again. */
    public void login(String userGuid, Response.Listener<GetLogin> listener, Response.ErrorListener errorListener) {
        // Takes the guid as an argument instead of reading userGuid().
        post("Account/LoginUser", params("userguid", userGuid), GetLogin.class, listener, errorListener);
    }

    /** Logs in with an account's e-mail address and password. */
    public void readOnlyLogin(String email, String password, Response.Listener<GetLogin> listener,
                              Response.ErrorListener errorListener) {
        // Also sends no userguid; the user comes from the e-mail address and password.
        post("Account/Login", params("email", email, "password", password), GetLogin.class, listener, errorListener);
    }

    /**
     * Redeems the code for the current user.
     */
    public void activateGiftCode(String code, Response.Listener<BaseJsonResponse> listener,
                                 Response.ErrorListener errorListener) {
        post("Account/ActivateGiftCode", params("userguid", userGuid(), "code", code), BaseJsonResponse.class,
                listener, errorListener);
    }

    /** The issues a newly registered user may pick one free issue from (empty once one was picked). */
    public void getFreeIssueChoices(Response.Listener<GetIssueMagazine> listener, Response.ErrorListener errorListener) {
        get("Account/GetFreeIssueChoices", params("userguid", userGuid()), GetIssueMagazine.class, listener,
                errorListener, true);
    }

    /**
     * The issue id is meant to be one of the choices from getFreeIssueChoices.
     */
    public void registerFreeIssue(int issueId, Response.Listener<BaseJsonResponse> listener,
                                  Response.ErrorListener errorListener) {
        post("Account/RegisterFreeIssue", params("userguid", userGuid(), "issueid", issueId), BaseJsonResponse.class,
                listener, errorListener);
    }

    // ---- store -----------------------------------------------------------------------------

    public void getStoreHomepage(Response.Listener<GetStoreHomepage> listener, Response.ErrorListener errorListener,
                                 boolean refresh) {
        get("Store/GetHomepage", params("userguid", userGuid()), GetStoreHomepage.class, listener, errorListener, refresh);
    }

    /**
     * Sends no userguid, so the answer is the same for every user.
     */
    public void getStoreCategories(Response.Listener<GetStoreCategories> listener, Response.ErrorListener errorListener,
                                   boolean refresh) {
        get("Store/GetCategories", params(), GetStoreCategories.class, listener, errorListener, refresh);
    }

    /**
     * Sends no userguid, only the subcategory.
     */
    public void getSubCategoryTitles(int subCategoryId, Response.Listener<GetMagazines> listener,
                                     Response.ErrorListener errorListener, boolean refresh) {
        get("Store/GetSubCategoryTitles", params("subcategoryid", subCategoryId), GetMagazines.class, listener,
                errorListener, refresh);
    }

    /** Titles whose name or description holds query ("" for all titles). */
    public void searchTitles(String query, Response.Listener<GetMagazines> listener, Response.ErrorListener errorListener) {
        get("Store/SearchTitles", params("q", query), GetMagazines.class, listener, errorListener, false);
    }

    /** The title a store link names (its slug, or its name). */
    public void getMagazineForUrl(String titleName, Response.Listener<GetMagazine> listener,
                                  Response.ErrorListener errorListener) {
        get("Store/GetMagazineForUrl", params("title", titleName), GetMagazine.class, listener, errorListener, false);
    }

    /** The issue a store link names, marked owned for the current user. */
    public void getIssueForUrl(String link, Response.Listener<GetIssues> listener, Response.ErrorListener errorListener) {
        get("Store/GetIssueForUrl", params("url", link, "userguid", userGuid()), GetIssues.class, listener,
                errorListener, true);
    }

    /** Every title of the publisher of the given title. */
    public void getMoreFromPublisher(String titleGuid, Response.Listener<GetPublisherTitles> listener,
                                     Response.ErrorListener errorListener) {
        get("Publisher/GetTitles", params("titleguid", titleGuid), GetPublisherTitles.class, listener, errorListener,
                false);
    }

    /**
     * The magazine must not be null, since its title guid is read here.
     */
    public void getSubscriptions(Magazine magazine, Response.Listener<GetSubscriptions> listener,
                                 Response.ErrorListener errorListener, boolean resetCache) {
        get("Subscriptions/GetSubscriptions", params("titleguid", magazine.getTitleGuid(), "userguid", userGuid()),
                GetSubscriptions.class, listener, errorListener, resetCache);
    }

    /**
     * Sends no userguid, only the title.
     */
    public void getPrintSubsAvailability(String titleGuid, Response.Listener<GetPrintSubs> listener,
                                         Response.ErrorListener errorListener) {
        get("PrintSubs/GetAvailability", params("titleguid", titleGuid), GetPrintSubs.class, listener, errorListener,
                false);
    }

    // ---- the user's library ----------------------------------------------------------------

    /** The titles the user owns issues of. */
    public void getAllUserTitles(Response.Listener<GetMagazines> listener, Response.ErrorListener errorListener,
                                 boolean refresh) {
        get("Library/GetUserTitles", params("userguid", userGuid()), GetMagazines.class, listener, errorListener, refresh);
    }

    /** The newest owned issue of each title the user owns. */
    public void getUserLatestIssues(Response.Listener<GetIssueMagazine> listener, Response.ErrorListener errorListener,
                                    boolean refresh) {
        get("Library/GetUserLatestIssues", params("userguid", userGuid()), GetIssueMagazine.class, listener,
                errorListener, refresh);
    }

    /** The titles the user holds a subscription to. */
    public void getUserSubscriptions(Response.Listener<GetMagazines> listener, Response.ErrorListener errorListener,
                                     boolean refresh) {
        get("Library/GetUserSubscriptions", params("userguid", userGuid()), GetMagazines.class, listener, errorListener,
                refresh);
    }

    // ---- purchases -------------------------------------------------------------------------

    /** Records a Google Play issue purchase from its receipt; answers the issue as now owned. */
    public void purchaseVerifySingleIssueGoogle(String originalJson, String signature,
                                                Response.Listener<PurchaseIssueResponse> listener,
                                                Response.ErrorListener errorListener) {
        // Sends the receipt's original JSON and its signature exactly as given, together with the
        // user.
        post("Purchase/VerifyIssueGoogle", params("userguid", userGuid(), "receipt", originalJson, "signature", signature),
                PurchaseIssueResponse.class, listener, errorListener);
    }

    /** Records a renewing Google Play subscription (developerPayload is the subscription id). */
    public void purchaseAutoSubGoogle2(String developerPayload, String orderId, String token, String packageName,
                                       String sku, Response.Listener<BaseJsonResponse> listener,
                                       Response.ErrorListener errorListener) {
        // The token, package name and sku are sent with the payload that names the subscription.
        post("Purchase/AutoSubGoogle", params("userguid", userGuid(), "payload", developerPayload, "orderid", orderId,
                "token", token, "packagename", packageName, "sku", sku), BaseJsonResponse.class, listener, errorListener);
    }

    /** Records a bought bundle of issue credits for a title from its Google Play receipt. */
    public void purchaseCreditSubscription(String titleGuid, int subscriptionId, String originalJson, String signature,
                                           Response.Listener<BaseJsonResponse> listener,
                                           Response.ErrorListener errorListener) {
        // The subscription id names the credit bundle; the receipt and signature are sent as
        // given.
        post("Purchase/CreditSubscription", params("userguid", userGuid(), "titleguid", titleGuid,
                "subscriptionid", subscriptionId, "receipt", originalJson, "signature", signature),
                BaseJsonResponse.class, listener, errorListener);
    }

    /**
     * Sends the Amazon receipt and Amazon user id, along with the sku and the issue bought.
     */
    public void purchaseVerifySingleIssueAmazon(String receiptId, String amazonUserId, String sku, int issueId,
                                                Response.Listener<PurchaseIssueResponse> listener,
                                                Response.ErrorListener errorListener) {
        post("Purchase/VerifyIssueAmazon", params("userguid", userGuid(), "receiptid", receiptId,
                "amazonuserid", amazonUserId, "sku", sku, "issueid", issueId),
                PurchaseIssueResponse.class, listener, errorListener);
    }

    /**
     * Like the Amazon issue call, but sends the subscription id in place of the issue id.
     */
    public void purchaseAutoSubAmazon(String receiptId, String amazonUserId, String sku, int subscriptionId,
                                      Response.Listener<BaseJsonResponse> listener, Response.ErrorListener errorListener) {
        post("Purchase/AutoSubAmazon", params("userguid", userGuid(), "receiptid", receiptId,
                "amazonuserid", amazonUserId, "sku", sku, "subscriptionid", subscriptionId),
                BaseJsonResponse.class, listener, errorListener);
    }

    /** Spends one of the title's issue credits on the issue. */
    public void addCreditIssue(Issue issue, Response.Listener<BaseJsonResponse> listener,
                               Response.ErrorListener errorListener) {
        // The issue must not be null, since its id is read here.
        post("Purchase/UseCredit", params("userguid", userGuid(), "issueid", issue.getId()), BaseJsonResponse.class,
                listener, errorListener);
    }

    /** Adds a free issue to the user's library; answers the issue as now owned. */
    public void addFreeIssue(Issue issue, Response.Listener<PurchaseIssueResponse> listener,
                             Response.ErrorListener errorListener) {
        // The issue must not be null, since its id is read here.
        post("Purchase/AddFreeIssue", params("userguid", userGuid(), "issueid", issue.getId()),
                PurchaseIssueResponse.class, listener, errorListener);
    }
}

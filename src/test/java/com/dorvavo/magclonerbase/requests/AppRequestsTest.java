/*
 * Runs the app's Volley request classes and its Retrofit PmEndpoint against a BackendServer
 * started for each test. setUp points the app at that server through a system property before
 * reading the component, and tearDown clears the property and stops the server. Volley calls
 * report to an Answer, which is both the success and the error listener, and await pumps the main
 * looper until one of them fires. Retrofit calls go through call, which does the same with an
 * enqueued callback.
 */
package com.dorvavo.magclonerbase.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.components.AppComponentImpl;
import com.dorvavo.magclonerreader.datamodel.AppVersion;
import com.dorvavo.magclonerreader.datamodel.Gdpr;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetIssues;
import com.dorvavo.magclonerreader.datamodel.v5.GetLogin;
import com.dorvavo.magclonerreader.datamodel.v5.GetMagazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetMagazines;
import com.dorvavo.magclonerreader.datamodel.v5.PurchaseIssueResponse;
import com.dorvavo.magclonerreader.retrofit.PmEndpoint;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;
import com.dorvavo.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

/** The app's back-end calls (AppRequests, ReaderRequests, PmEndpoint) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppRequestsTest {

    /**
     * GUID of the server's catalogue title; the issue checks compare it with each issue's title
     * GUID.
     */
    private static final String HOME_DEFENDER = "b7c5e2a0-0001-4000-8000-000000000001";

    private BackendServer mServer;
    private AppComponentImpl mApp;

    /** What a call answered: its response, or its error. */
    private static class Answer<T> implements Response.Listener<T>, Response.ErrorListener {
        T response;
        VolleyError error;
        boolean done;

        @Override
        public void onResponse(T response) {
            this.response = response;
            done = true;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.error = error;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        mServer = new BackendServer().start();
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
        mApp = (AppComponentImpl) ((BaseApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAppInfo.SERVER_URL_PROPERTY);
        mServer.stop();
    }

    /**
     * Polls up to 1000 times, idling the main looper so Volley can deliver and sleeping 10 ms for
     * the network thread, about ten seconds in all before "no answer" fails the test. It returns
     * the response, which is null when the error listener fired, so callers read error from the
     * Answer.
     */
    private static <T> T await(Answer<T> answer) throws InterruptedException {
        for (int i = 0; i < 1000 && !answer.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", answer.done);
        return answer.response;
    }

    /**
     * Carries only the title GUID, the name and one int. The library check later compares the
     * server's entry against this object with equals.
     */
    private static Magazine homeDefender() {
        return new Magazine(HOME_DEFENDER, "Home Defender", "", "", 1, "", "", "", "", "");
    }

    /**
     * Fetches the title's issues, asking for a fresh copy when refresh is true, and returns the
     * one whose id matches, or null when none does.
     */
    private Issue issue(boolean refresh, int id) throws InterruptedException {
        Answer<GetIssues> issues = new Answer<>();
        mApp.readerRequests().getIssues(homeDefender(), issues, issues, refresh);
        for (Issue issue : await(issues).getIssuesArray(homeDefender())) {
            if (issue.getId() == id) {
                return issue;
            }
        }
        return null;
    }

    @Test
    public void registeredUserBuysAnIssueAndFindsItInTheLibrary() throws Exception {
        AppRequests requests = mApp.appRequests();
        Answer<GetLogin> login = new Answer<>();
        requests.register("android-id-1", login, login);
        // The registered login becomes the account's user details, and the ownership check after
        // the purchase looks for this same user GUID.
        mApp.accountData().setUserDetails(await(login));
        assertTrue(login.response.value.hasValidUserGuid());

        // A new user owns nothing: an empty list, not an error.
        Answer<GetMagazines> titles = new Answer<>();
        requests.getAllUserTitles(titles, titles, true);
        // Compared with an empty ArrayList, so the call must succeed with a list and not leave
        // value null.
        assertEquals(new ArrayList<Magazine>(), await(titles).value);
        Issue before = issue(false, 5002);
        assertFalse(before.isOwned());
        assertEquals(HOME_DEFENDER, before.getTitleGuid());

        // A minimal receipt whose productId is the issue's in-app product string. The second
        // submission below reuses this exact receipt.
        String receipt = "{\"orderId\":\"GPA.1\",\"productId\":\"" + before.getAndroidInAppPurchaseString()
                + "\",\"purchaseState\":0}";
        Answer<PurchaseIssueResponse> bought = new Answer<>();
        requests.purchaseVerifySingleIssueGoogle(receipt, "sig", bought, bought);
        assertTrue(await(bought).success);
        assertTrue(bought.response.getIssue().isOwned());
        assertTrue(mServer.owns(login.response.value.getUserGuid(), 5002));

        // The same order is recorded once only.
        Answer<PurchaseIssueResponse> again = new Answer<>();
        requests.purchaseVerifySingleIssueGoogle(receipt, "sig", again, again);
        assertFalse(await(again).success);

        // A cached answer stays as it was until the caller asks for a fresh one.
        assertFalse(issue(false, 5002).isOwned());
        assertTrue(issue(true, 5002).isOwned());
        titles = new Answer<>();
        requests.getAllUserTitles(titles, titles, true);
        // After a fresh fetch, the bought title is the first library entry.
        assertEquals(homeDefender(), await(titles).value.get(0));
    }

    @Test
    public void errorsReachTheErrorListener() throws Exception {
        AppRequests requests = mApp.appRequests();
        // No user registered yet: the library is refused.
        Answer<GetMagazines> titles = new Answer<>();
        requests.getAllUserTitles(titles, titles, true);
        // await returns null here because the error listener fired, so the status is read from the
        // error's network response.
        await(titles);
        assertNotNull(titles.error);
        assertEquals(401, titles.error.networkResponse.statusCode);

        Answer<GetMagazine> unknown = new Answer<>();
        requests.getMagazineForUrl("no-such-title", unknown, unknown);
        // An unknown URL name gives a 404, so no response is set.
        assertNull(await(unknown));
        assertEquals(404, unknown.error.networkResponse.statusCode);

        // A wrong password is an answer, not an error.
        Answer<GetLogin> login = new Answer<>();
        requests.readOnlyLogin("reader@example.com", "wrong", login, login);
        assertFalse(await(login).success);
        login = new Answer<>();
        requests.readOnlyLogin("reader@example.com", "reader1", login, login);
        assertTrue(await(login).success);

        // With the server stopped, the request fails at the connection and must still reach the
        // error listener within await's bound.
        mServer.stop();
        Answer<GetIssues> offline = new Answer<>();
        requests.getIssues(homeDefender(), offline, offline, true);
        await(offline);
        assertNotNull(offline.error);
    }

    /**
     * Retrofit version of await. It enqueues the call, polls the main looper the same way and
     * returns the body. A failure or an empty body both come back as null.
     */
    private static <T> T call(Call<T> call) throws InterruptedException {
        // Single-element arrays, because the anonymous callback can only capture effectively final
        // locals.
        final Object[] result = new Object[1];
        final boolean[] done = new boolean[1];
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, retrofit2.Response<T> response) {
                result[0] = response.body();
                done[0] = true;
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                done[0] = true;
            }
        });
        for (int i = 0; i < 1000 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // result holds an Object, so the cast back is unchecked; the value came from
        // response.body() of this Call<T>.
        @SuppressWarnings("unchecked") T body = (T) result[0];
        return body;
    }

    @Test
    public void pmEndpointAnswersVersionAndRemembersConsent() throws Exception {
        PmEndpoint endpoint = mApp.pmEndpoint();
        AppVersion version = call(endpoint.checkAppVersion(HOME_DEFENDER));
        assertTrue(version.getLatestVersion().matches("\\d+\\.\\d+\\.\\d+"));
        // The minimum OS version comes back as a string and is parsed before it is compared with
        // 21.
        assertEquals(21, Integer.parseInt(version.getLatestVersion_MinOSVersion()));

        // addUser returns the new user's GUID, which is passed straight to the endpoint as its
        // user argument.
        String user = mServer.addUser("gdpr@example.com", "pw");
        Gdpr gdpr = call(endpoint.getGdprSettings(user, HOME_DEFENDER));
        assertTrue(gdpr.showTermsAndConditions());
        // Accepting the terms event makes the next fetch stop asking for terms, while the
        // marketing question is still due.
        call(endpoint.setGdpr(user, gdpr.getTermsEventId(), true, HOME_DEFENDER));
        gdpr = call(endpoint.getGdprSettings(user, HOME_DEFENDER));
        assertFalse(gdpr.showTermsAndConditions());
        assertTrue(gdpr.showTitleMarketing());

        // The same user and issue give true on the first report and false on the second.
        assertTrue(call(endpoint.issueFirstRead(user, 5004)));
        assertFalse(call(endpoint.issueFirstRead(user, 5004)));
    }
}

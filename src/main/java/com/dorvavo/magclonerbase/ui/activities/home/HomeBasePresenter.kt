/*
 * Coordinates the home screen: on start it moves old stored data, runs a one-off app version check
 * and a terms check over the network, installs the login listener and sets the download service
 * callback. Each resume binds the download service and, if no login is done or running, starts
 * one. beginLogin either continues offline, asks Amazon for user data, or hands off to
 * LoginController, whose listener replies land in loginComplete. loginComplete loads the home page
 * or the free issue prompt, or schedules a retry. Flags such as isLoggingIn and hasLoggedIn carry
 * this state between lifecycle calls and callbacks.
 */
package com.dorvavo.magclonerbase.ui.activities.home

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.annotation.StringRes
import com.amazon.device.iap.PurchasingService
import com.crashlytics.android.Crashlytics
import com.dorvavo.base.mvp.BasePresenter
import com.dorvavo.base.mvp.BaseView
import com.dorvavo.magclonerbase.R
import com.dorvavo.magclonerbase.account.AccountData
import com.dorvavo.magclonerbase.account.LoginController
import com.dorvavo.magclonerbase.analytics.InstallReferrer
import com.dorvavo.magclonerbase.purchasing.PurchaseClickObserver
import com.dorvavo.magclonerbase.ui.activities.gdpr.PublisherMarketingActivity
import com.dorvavo.magclonerbase.ui.activities.gdpr.UpdatedTermsActivity
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite
import com.dorvavo.magclonerreader.datamodel.AppVersion
import com.dorvavo.magclonerreader.datamodel.Gdpr
import com.dorvavo.magclonerreader.debugTools.DebugSetup
import com.dorvavo.magclonerreader.downloaders.DownloadServiceTool
import com.dorvavo.magclonerreader.downloaders.interfaces.LibraryDownloadUpdate
import com.dorvavo.magclonerreader.downloaders.interfaces.UiProgressHandler
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation
import com.dorvavo.magclonerreader.retrofit.PmEndpoint
import com.dorvavo.magclonerreader.utils.AppInfo
import com.dorvavo.magclonerreader.utils.DeviceInfo
import com.dorvavo.magclonerreader.utils.MCLog
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Injected as a singleton, so one instance and its flags are shared by every home activity that
 * uses it.
 */
@Singleton
class HomeBasePresenter @Inject
constructor() : BasePresenter<HomeBasePresenter.View>() {


    // Contract the home activity implements; the presenter drives all UI through it and never
    // touches widgets directly.
    interface View : BaseView {
        fun setMenuLoginVisible(visible: Boolean)
        fun showRegisterFreeIssue()
        fun loadFragmentHomePage(refresh: Boolean)
        fun loadFragmentHomePage(refresh: Boolean, checkIntents: Boolean)
        fun showMoreFromPub()
        fun showSettings(isAmazon: Boolean)
        fun showHelp(url: String)
        fun sendPurchaseIntentToFragment(requestCode: Int, resultCode: Int, data: Intent?)
        fun setAmazonPurchaseListener(listener: PurchaseClickObserver.AmazonRegisterListener)
        fun getLibraryDownloadUpdate(): LibraryDownloadUpdate
        fun reloadApp()
    }

    // Filled by the injector after construction; being lateinit, reading one before injection
    // throws UninitializedPropertyAccessException.
    @Inject lateinit var analyticsSuite: AnalyticsSuite
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var loginController: LoginController
    @Inject lateinit var appInfo: AppInfo
    @Inject lateinit var deviceInfo: DeviceInfo
    @Inject lateinit var pmEndpoint: PmEndpoint
    @Inject lateinit var accountData: AccountData
    @Inject lateinit var contentResolver: ContentResolver
    @Inject lateinit var downloadServiceTool: DownloadServiceTool
    @Inject lateinit var installReferrer: InstallReferrer
    @Inject lateinit var storageLocation: StorageLocation


    // Set while a login is running or a retry is pending, so that onResume does not start a second
    // login.
    private var isLoggingIn: Boolean = false
    // Becomes true only on a successful loginComplete and is reset in onDestroy.
    var hasLoggedIn: Boolean = false
    // Guards the version request so it is sent at most once until onDestroy clears it.
    private var hasCheckedVersion: Boolean = false
    private var hasCheckedTerms: Boolean = false
    // Taken from beginLogin's argument and read in loginComplete to decide whether the free issue
    // prompt may replace the home page.
    private var showFreeIssues: Boolean = false
    // Set by checkActivityResult and consumed by the next onResume.
    private var shouldRestartApp: Boolean = false
    // Posts to the main looper, so retries run on the UI thread; retryLogin is kept as one
    // instance so onDestroy can cancel it with removeCallbacks.
    private val loginRetryHandler = Handler(Looper.getMainLooper())
    private val retryLogin = Runnable { beginLogin() }

    // Login is not started here; onResume starts it. The version and terms checks send requests
    // only when online and not already done.
    override fun start() {
        storageLocation.moveOldData()
        checkAppVersion()
        checkTermsAndConditions()
        loadLoginController()
        createDownloadService()
    }

    // A pushId above zero marks the app as opened from a notification; zero or less records only a
    // plain open.
    fun onNewInstance(pushId: Int) {
        analyticsSuite.appOpened()
        if (pushId > 0) {
            analyticsSuite.pressedPushNotification(pushId)
        }
    }

    override fun onResume() {
        super.onResume()

        // Both flags must be clear, so a resume during a login, or while a retry is waiting, does
        // nothing here.
        if (!hasLoggedIn && !isLoggingIn) {
            beginLogin()
        }
        downloadServiceTool.doBindService(mView.getActivityContext())

        // The flag is cleared after the reload, so each qualifying activity result triggers only
        // one reload.
        if (shouldRestartApp) {
            mView.reloadApp()
            shouldRestartApp = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the bind in onResume so the service is bound only while the screen is in
        // front.
        downloadServiceTool.doUnbindService(mView.getActivityContext())
        analyticsSuite.dispatch()
    }


    // Clears the flags because the presenter is a singleton and outlives the activity; without
    // this a new activity would skip login and the version check. hasCheckedTerms is not cleared,
    // so once a check has had an answer, terms are not checked again by this presenter.
    override fun onDestroy() {
        super.onDestroy()
        downloadServiceTool.doUnbindService(mView.getActivityContext())
        // Cancels any pending retry so that beginLogin does not run after the activity has gone.
        loginRetryHandler.removeCallbacks(retryLogin)
        hasCheckedVersion = false
        hasLoggedIn = false
        isLoggingIn = false
        showFreeIssues = false
        shouldRestartApp = false
    }


    // Returns false only for a user with no platform id on an offline device; that case shows a
    // dialog that ends the activity. A user who has a platform id may continue offline.
    fun checkInitialInternet(): Boolean {
        if (!accountData.userDetails.hasPlatformId()) {
            if (!deviceInfo.isOnline()) {
                noInitialInternetLoad()
                return false
            }
        }

        return true
    }

    private fun noInitialInternetLoad() {
        showFailedToStartDialog(
                R.string.toast_no_internet,
                R.string.dialog_startup_no_internet
        )
    }

    // For start-up failures that cannot be recovered: the only button dismisses the dialog and
    // finishes the activity.
    private fun showFailedToStartDialog(@StringRes title: Int, @StringRes message: Int) {
        mView.showDialog(title, message, DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            mView.finishActivity()
        })
    }

    fun startLogin(showDialog: Boolean, refreshHomepage: Boolean) {
        loginController.startLogin(showDialog, refreshHomepage)
    }

    // Proofing apps never log in, so hasLoggedIn stays false and every resume returns here again.
    private fun beginLogin() {
        if (appInfo.isProofingApp) {
            //nothing to do here
            return
        }

        beginLogin(true, true)
    }

    // isLoggingIn is set first and cleared on each exit path that ends the attempt. The Amazon
    // branch with no stored id returns with the flag still set; login then goes on when the Amazon
    // listener from loadLoginController passes a user id to registerAmazon.
    private fun beginLogin(showFreeIssues: Boolean, refreshHomepage: Boolean) {
        isLoggingIn = true
        MCLog.v("HomeBaseActivity", "Begin Login")
        // The parameter shadows the field of the same name, hence the explicit this.
        this.showFreeIssues = showFreeIssues
        if (!checkInitialInternet()) {
            isLoggingIn = false
            return
        }

        if (deviceInfo.isOnline()) {
            if (appInfo.isAmazon()) {
                if ("" == accountData.amazonId) {
                    //ANON user check
                    MCLog.v("HomeBaseActivity", "Get user data")
                    PurchasingService.getUserData()
                    return
                }
            }
            startLogin(true, refreshHomepage)
        } else {
            if (!accountData.userDetails.hasValidUserGuid()) {
                noInitialInternetLoad()
                isLoggingIn = false
            } else {
                // A user with a valid guid gets the home page from what is already stored, with
                // intent checking on, and no server login.
                mView.loadFragmentHomePage(false, true)
                installReferrer.sendInstallReferrer()
                isLoggingIn = false
            }
        }
    }

    // Returns true for HOME, MORE_FROM_PUB, SETTINGS and HELP; every other item, PRIVACY included,
    // returns false.
    fun onNavigation(navigationItem: NavigationDrawerBase.NAVIGATION): Boolean {
        if (navigationItem == NavigationDrawerBase.NAVIGATION.HOME) {
            mView.loadFragmentHomePage(false)
            return true
        } else if (navigationItem == NavigationDrawerBase.NAVIGATION.MORE_FROM_PUB) {

            mView.showMoreFromPub()
            return true
        } else if (navigationItem == NavigationDrawerBase.NAVIGATION.SETTINGS) {

            mView.showSettings(appInfo.isAmazon)
            return true
        } else if (navigationItem == NavigationDrawerBase.NAVIGATION.HELP) {

            // The store name is appended to the help page path and the title id goes in the query,
            // so Amazon and Google builds get different pages.
            val operator = if (appInfo.isAmazon) "amazon" else "google"
            val url = "https://www.magreader.example/information/android/android" + operator + ".aspx?titleid=" + appInfo.titleId
            mView.showHelp(url)
            return true
        } else if (navigationItem == NavigationDrawerBase.NAVIGATION.PRIVACY) {

            mView.gotoUrl("https://www.magreader.example/privacy.aspx")
        }
        return false
    }

    // Branch order matters. Request codes 2001 to 2003 are checked first, whatever the result, so
    // a cancelled purchase still reaches the fragment. Any other cancelled result, including a
    // cancelled account picker, hides loading and retries login with no dialog or refresh. The
    // account branch therefore only sees results other than RESULT_CANCELED.
    fun checkActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (2001 == requestCode || 2002 == requestCode || 2003 == requestCode) {
            // Purchase flow results go to the fragment
            mView.sendPurchaseIntentToFragment(requestCode, resultCode, data)
            return true
        } else if (3003 == resultCode || 3008 == resultCode) {
            // The app is reloaded on the next resume
            shouldRestartApp = true
            return true
        } else if (resultCode == Activity.RESULT_CANCELED) {
            mView.hideLoadingDialog()
            startLogin(false, false)
            return true
        } else if (requestCode == HomeBaseActivity.ACTIVITY_RESULT_ACCOUNT) {
            // Result of the Google account picker
            if (resultCode == Activity.RESULT_OK) {
                // An OK result with null data throws here because of the non-null assertion.
                val accountName = data!!.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                setGoogleAccountAndLogin(accountName)
            } else {
                //We failed to get a google account user ID.
                if (appInfo.isCloudTest) {
                    //Hardcode for test user
                    setGoogleAccountAndLogin("testclouduser@cloudtest.example")
                } else {
                    mView.hideLoadingDialog()
                    showFailedToStartDialog(R.string.error, R.string.dialog_no_google_account)
                }
            }
            return true
        }
        return false
    }


    // hasCheckedVersion is set before the request, so a failed or empty reply is not retried until
    // onDestroy. A forced update is checked first and returns after showing its dialog, so the
    // optional update check is skipped. The optional check only runs when there is no forced
    // update or it does not apply.
    private fun checkAppVersion() {
        if (deviceInfo.isOnline() && !hasCheckedVersion) {
            hasCheckedVersion = true
            pmEndpoint.checkAppVersion(appInfo.getTitleGuid()).enqueue(object : Callback<AppVersion> {
                override fun onResponse(call: Call<AppVersion>?, response: Response<AppVersion>?) {
                    if (response == null || !response.isSuccessful || response.body() == null) {
                        return
                    }

                    val appversion = response.body()!!
                    if (appversion.getLastForceUpdateVersion() != null) {
                        //check if we have a required update
                        val newVersion = appversion.getLastForceUpdateVersion()
                        val existingVersion = appInfo.getAppVersion()
                        if (isAppVersionNewer(newVersion, existingVersion)) {
                            val deviceSDK = deviceInfo.deviceSdkVersion
                            // The minimum OS version arrives as a string; a non-numeric value
                            // makes Integer.valueOf throw NumberFormatException.
                            if (deviceSDK >= Integer.valueOf(appversion.getLastForceUpdateVersion_MinOSVersion())) {
                                mView.showDialog(
                                        R.string.app_version_checker_dialog_title,
                                        R.string.app_version_checker_dialog_force_update,
                                        DialogInterface.OnClickListener { dialog, which ->
                                            gotoAppStore()
                                            mView.finishActivity()
                                            dialog.dismiss()
                                        })
                                return
                            }
                        }
                    }
                    if (appversion.getLatestVersion() != null) {
                        val newVersion = appversion.getLatestVersion()
                        val existingVersion = appInfo.getAppVersion()
                        if (isAppVersionNewer(newVersion, existingVersion)) {
                            val deviceSDK = deviceInfo.deviceSdkVersion
                            if (deviceSDK >= Integer.valueOf(appversion.getLatestVersion_MinOSVersion())) {
                                //User has optional version to download
                                val preferenceKey = APP_UPDATE_KEY + appversion.getLatestVersion()
                                var preferenceTime = sharedPreferences.getLong(preferenceKey, -1L)
                                // When a version is seen for the first time, only the reminder
                                // time is stored and nothing is shown. The dialog can appear once
                                // a week later, on a start where the version is still offered.
                                if (preferenceTime == -1L) {
                                    //-1 means no reminder time is stored yet.
                                    preferenceTime = System.currentTimeMillis() + APP_UPDATE_DISMISS_PERIOD.toLong()
                                    sharedPreferences.edit().putLong(preferenceKey, preferenceTime).apply()
                                    return
                                }

                                if (preferenceTime < System.currentTimeMillis()) {
                                    mView.showDialog(
                                            R.string.app_version_checker_dialog_title,
                                            R.string.app_version_checker_dialog_update,
                                            R.string.app_version_checker_dialog_download,
                                            R.string.app_version_checker_dialog_maybe_later,
                                            DialogInterface.OnClickListener { dialog, which ->
                                                //add a week
                                                preferenceTime += APP_UPDATE_DISMISS_PERIOD.toLong()
                                                sharedPreferences.edit().putLong(preferenceKey, preferenceTime).apply()
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    gotoAppStore()
                                                    mView.finishActivity()
                                                }
                                                dialog.dismiss()
                                            })
                                }

                            }
                        }
                    }
                }

                override fun onFailure(call: Call<AppVersion>?, t: Throwable?) {
                    Crashlytics.log("Error on app version checker")

                }
            })
        }
    }

    // Anonymous users return before the flag is set, so they are checked again on a later start
    // once they have an account.
    private fun checkTermsAndConditions() {
        if (deviceInfo.isOnline() && !hasCheckedTerms) {
            if (accountData.isUserAnon) {
                return
            }
            hasCheckedTerms = true
            val userGuid = accountData.userDetails.userGuid

            pmEndpoint.getGdprSettings(userGuid, appInfo.titleGuid).enqueue(object : Callback<Gdpr> {
                override fun onResponse(call: Call<Gdpr>?, response: Response<Gdpr>?) {
                    if (response != null && response.isSuccessful && response.body() != null) {
                        val gdprData = response.body()!!

                        var intent: Intent? = null
                        // Updated terms take priority over publisher marketing, and only one of
                        // the two activities is launched; the DebugSetup switches can force either
                        // one.
                        if (gdprData.showTermsAndConditions() || DebugSetup.showTermsAndConditions()) {
                            intent = UpdatedTermsActivity.getIntent(mView.getActivityContext(), gdprData)
                        } else if (gdprData.showTitleMarketing() || DebugSetup.showPublisherMarketing()) {
                            intent = PublisherMarketingActivity.getIntent(mView.getActivityContext(), gdprData)
                        }

                        if (intent != null) {
                            mView.goToIntent(intent)
                        }
                    }
                }

                override fun onFailure(call: Call<Gdpr>?, t: Throwable?) {
                    // Checked again on the next start
                    hasCheckedTerms = false
                }
            })
        }

    }


    // Opens the store listing for this app's own package name.
    fun gotoAppStore() {
        val context = mView.getActivityContext()
        val appStore = appInfo.getAppStoreIntent(context.getPackageName(), null)
        mView.goToIntent(appStore)
    }

    // Compares the major, minor and patch numbers in order, and the first part that differs
    // decides. "2.10.0" against "2.9.5" differs at index 1, and 10 > 9 gives true. "2.9.0" against
    // "2.10.0" breaks there and gives false, and equal versions give false. Any beta suffix is
    // ignored, so "3.0.0beta2" counts as equal to "3.0.0".
    fun isAppVersionNewer(versionNew: String, versionExisting: String): Boolean {
        val versionNewNumber = getVersionNumber(versionNew)
        val versionExistingNumber = getVersionNumber(versionExisting)

        for (x in versionNewNumber.indices) {
            if (versionNewNumber[x] != versionExistingNumber[x]) {
                if (versionNewNumber[x] > versionExistingNumber[x]) {
                    return true
                }
                break
            }
        }
        return false
    }

    // matches() needs the whole string to fit the pattern, so "1.2" or "v1.2.3" throws
    // IllegalArgumentException. The beta group is matched but never read, and exactly three
    // numbers are always returned.
    private fun getVersionNumber(version: String): IntArray {
        val pattern = "(\\d+)\\.(\\d+)\\.(\\d+)(beta(\\d*))?"

        val matcher = Pattern.compile(pattern).matcher(version)
        if (matcher.matches()) {
            val firstNumber = Integer.parseInt(matcher.group(1))
            val secondNumber = Integer.parseInt(matcher.group(2))
            val thirdNumber = Integer.parseInt(matcher.group(3))

            return intArrayOf(firstNumber, secondNumber, thirdNumber)

        } else {
            throw IllegalArgumentException("Malformed version number")
        }
    }


    private fun loadLoginController() {
        //Listener for the loginController.
        loginController.setListener(object : LoginController.LoginListener {

            // Registration always refreshes the home page. Both success callbacks send the install
            // referrer and hide loading before loginComplete.
            override fun onRegisterComplete(success: Boolean) {
                installReferrer.sendInstallReferrer()
                mView.hideLoadingDialog()
                loginComplete(success, true)
            }

            override fun onLoginComplete(success: Boolean, refreshHomepage: Boolean) {
                installReferrer.sendInstallReferrer()
                mView.hideLoadingDialog()
                loginComplete(success, refreshHomepage)
            }

            override fun onLoginFail(error: LoginController.LOGIN_ERROR) {
                isLoggingIn = false
                // Network and offline errors are treated as success without refresh, so the app
                // goes on with stored data. A server error goes through the failure path and so
                // schedules a retry.
                when (error) {
                    LoginController.LOGIN_ERROR.NETWORK_ERROR, LoginController.LOGIN_ERROR.OFFLINE -> loginComplete(true, false)
                    LoginController.LOGIN_ERROR.SERVER_ERROR -> loginComplete(false, false)
                }
            }

            @SuppressLint("HardwareIds")
            override fun getGoogleAccountName() {
                //The device's Android ID is used as the account name.
                val googleAccountName = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                setGoogleAccountAndLogin(googleAccountName)
            }

            override fun showLoadingDialog(text: Int) {
                mView.showLoadingDialog(text)
            }
        })

        // Only Amazon builds get this listener; it is how the Amazon branch of beginLogin gets a
        // user id into registerAmazon.
        if (appInfo.isAmazon) {
            mView.setAmazonPurchaseListener(object : PurchaseClickObserver.AmazonRegisterListener {
                override fun setCurrentUser(userId: String) {
                    MCLog.v("HomeBaseActivity", "Set current user")
                    loginController.registerAmazon(userId)
                }
            })
        }
    }

    // Goes through the argument-free beginLogin, so proofing apps stop there, and otherwise the
    // free issue prompt and a home page refresh are both requested.
    fun setGoogleAccountAndLogin(googleAccountName: String) {
        loginController.setGoogleAccountName(googleAccountName)
        beginLogin()
    }


    // On failure login starts again after LOGIN_RETRY_DELAY, so a failing server is not asked again
    // at once; isLoggingIn stays set meanwhile, so a resume does not start a second login.
    fun loginComplete(success: Boolean, refresh: Boolean) {
        isLoggingIn = false

        if (success) {
            hasLoggedIn = true

            // The free issue prompt appears only in the Pocketmags app when beginLogin asked for
            // it, and only for a signed-in user who has not had a free issue. In that case the
            // prompt is shown instead of the home page.
            if (appInfo.isPocketmagsApp && showFreeIssues) {
                if (accountData.isUserAnon) {
                    mView.loadFragmentHomePage(refresh, true)
                } else if (!accountData.userDetails.isHadFreeIssue) {
                    // Cleared so that a later completion not passing through beginLogin, such as
                    // one begun by startLogin, loads the home page instead.
                    showFreeIssues = false
                    mView.showRegisterFreeIssue()
                } else {
                    mView.loadFragmentHomePage(refresh, true)
                }

            } else {
                mView.loadFragmentHomePage(refresh, true)
            }
            //Set loginButton to visible now that we are sure we are logged in.
            if (accountData.shouldShowLoginOption()) {
                mView.setMenuLoginVisible(true)
            }
        } else {
            // Example: a server error at time t runs beginLogin again at t plus 5 seconds on the
            // main thread.
            isLoggingIn = true
            loginRetryHandler.postDelayed(retryLogin, LOGIN_RETRY_DELAY)
        }
    }


    // The progress handler is built anew on each request from the view's current
    // LibraryDownloadUpdate; no finish handler is supplied.
    private fun createDownloadService() {
        // Set the download service callback
        downloadServiceTool.setCallback(object : DownloadServiceTool.DownloadServiceCallback {
            override fun onServiceConnected() {
                //do nothing
            }

            override fun getProgressHandler(): Handler {
                return UiProgressHandler(
                        mView.getLibraryDownloadUpdate()
                )
            }

            override fun getFinishHandler(): Handler? {
                return null
            }
        })
    }

    companion object {
        /**
         * 5000 ms, the wait before a failed login is retried.
         */
        private const val LOGIN_RETRY_DELAY = 5000L

        /**
         * Prefix of the per-version reminder keys in shared preferences.
         */
        private const val APP_UPDATE_KEY = "app_update_"

        /**
         * 604,800,000 ms, which is seven days. This fits in an Int and is converted to Long
         * wherever it is added to a time.
         */
        private const val APP_UPDATE_DISMISS_PERIOD = 1000 * 60 * 60 * 24 * 7
    }
}

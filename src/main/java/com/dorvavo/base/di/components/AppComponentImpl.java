/*
 * Builds and holds the application-wide object graph. Each binding is a method that either returns
 * an instance cached by single() or builds a new object on every call. Factories call other
 * binding methods, so dependencies are resolved depth-first on first use. The constructor creates
 * nothing but the module objects and the map. Activity and view components are created on request
 * and read every shared binding back through this instance, and a few inject methods fill a
 * service, a dialog and a receiver.
 */
package com.dorvavo.base.di.components;

import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.di.modules.AppModule;
import com.dorvavo.base.di.modules.IssueCacheModule;
import com.dorvavo.base.di.modules.ViewModule;

import com.dorvavo.magclonerbase.databases.ArchivedItems;
import com.dorvavo.magclonerbase.databases.SpecialIssues;
import com.dorvavo.magclonerbase.pm.utils.Filtering;
import com.dorvavo.magclonerbase.ui.utils.GetCustomIssues;
import com.dorvavo.magclonerbase.indexing.PmAppIndexing;
import com.dorvavo.magclonerbase.ui.fragments.titlepage.BaseStoreIssuesPresenter;
import com.dorvavo.magclonerbase.ui.fragments.titlepage.BaseStoreIssuesPresenter_Factory;
import com.dorvavo.magclonerbase.ui.fragments.titlepage.BaseStoreIssuesPresenter_MembersInjector;
import com.dorvavo.magclonerbase.ui.fragments.titlepage.BaseStoreIssuesPresenterSubscriptions_Factory;
import com.dorvavo.magclonerbase.ui.fragments.titlepage.BaseStoreIssuesPresenterSubscriptions_MembersInjector;
import com.dorvavo.magclonerreader.utils.Share;
import com.dorvavo.magclonerbase.ui.utils.LibraryUtils;
import com.dorvavo.magclonerreader.downloaders.DownloadService;
import com.dorvavo.magclonerreader.downloaders.DownloadServiceTool;
import com.dorvavo.magclonerreader.utils.issueread.PathBuilderBase;
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;

import com.dorvavo.base.firebase.RemoteConfigImpl;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.account.LoginController;
import com.dorvavo.magclonerbase.account.LoginTools;
import com.dorvavo.magclonerbase.analytics.InstallReferrer;
import com.dorvavo.magclonerbase.mcutils.UserPreferences;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;
import com.dorvavo.magclonerreader.preferences.MCPreferences;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.FileTools;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * Hand-written implementation of {@link AppComponent} (what Dagger would generate as
 * DaggerAppComponent). Every binding is a public method named after its type, so an injector takes
 * it as a provider with a method reference ({@code app::appInfo}). Bindings that the app keeps one
 * of (@Singleton) go through {@link #single}.
 */
public class AppComponentImpl implements AppComponent {

    /**
     * Supplies the application, shared preferences, content resolver and resources. Only the first
     * two are cached here.
     */
    private final AppModule appModule;
    /**
     * Shared by the JSON DB, Gson and local issue cache factories below.
     */
    final IssueCacheModule issueCacheModule = new IssueCacheModule();

    /**
     * Cache for single(), keyed by class, so at most one cached instance exists per type, and two
     * bindings of the same type would share an entry. It is read and written only under this
     * object's lock.
     */
    private final Map<Class<?>, Object> singletons = new HashMap<>();

    /**
     * Only stores the module; every binding is built on its first request.
     */
    public AppComponentImpl(AppModule appModule) {
        this.appModule = appModule;
    }

    /** Returns the one instance of type, making it with factory the first time. */
    @SuppressWarnings("unchecked")
    protected synchronized <T> T single(Class<T> type, Provider<T> factory) {
        // Example: the first appInfo() call finds no AppInfo.class entry, runs the factory, stores
        // the result and returns it, and later calls return that object without running the
        // factory. Java locks are reentrant, so a factory that calls other cached bindings on the
        // same thread (appInfo calling application) does not block. The lock is held while a
        // factory runs, so slow construction delays other threads. A factory returning null leaves
        // the lookup null, so it runs again next time.
        Object instance = singletons.get(type);
        if (instance == null) {
            instance = factory.get();
            singletons.put(type, instance);
        }
        return (T) instance;
    }

    /**
     * A new component on each call; it keeps only this graph and the module.
     */
    @Override
    public ActivityComponent plusActivityComponent(ActivityModule activityModule) {
        return new ActivityComponentImpl(this, activityModule);
    }

    @Override
    public ViewComponent plusViewComponent(ViewModule viewModule) {
        return new ViewComponentImpl(this, viewModule);
    }

    //region AppModule (core)
    public Application application() {
        // Cached so that every binding built from it sees the same Application object.
        return single(Application.class, () -> appModule.provideApplication());
    }

    public SharedPreferences sharedPreferences() {
        return single(SharedPreferences.class, () -> appModule.provideSharedPreferences());
    }

    /**
     * Not cached: each call asks the module again.
     */
    public ContentResolver contentResolver() {
        return appModule.provideContentResolver();
    }

    public Resources resources() {
        return appModule.provideResources();
    }
    //endregion

    //region app-wide services, account and login
    public AppInfo appInfo() {
        return single(AppInfo.class, () -> new AppInfo(application()));
    }

    public DeviceInfo deviceInfo() {
        return single(DeviceInfo.class, () -> new DeviceInfo(application()));
    }

    public AnalyticsSuite analyticsSuite() {
        return single(AnalyticsSuite.class, () -> new AnalyticsSuite(application()));
    }

    public MCPreferences mcPreferences() {
        // MCPreferences, UserPreferences, AccountData and ArchivedItems are all built over the one
        // cached SharedPreferences.
        return single(MCPreferences.class, () -> new MCPreferences(sharedPreferences()));
    }

    public UserPreferences userPreferences() {
        return single(UserPreferences.class, () -> new UserPreferences(sharedPreferences()));
    }

    public StorageLocation storageLocation() {
        return single(StorageLocation.class, () -> new StorageLocation(application()));
    }

    public FileTools fileTools() {
        // Building FileTools builds StorageLocation first if it is absent, an example of the
        // depth-first order single() allows.
        return single(FileTools.class, () -> new FileTools(storageLocation()));
    }

    public AccountData accountData() {
        return single(AccountData.class, () -> new AccountData(sharedPreferences()));
    }

    public InstallReferrer installReferrer() {
        return single(InstallReferrer.class, () -> new InstallReferrer(application(), analyticsSuite(), sharedPreferences()));
    }

    public LoginTools loginTools() {
        return single(LoginTools.class, () -> new LoginTools(appInfo()));
    }

    public LoginController loginController() {
        // Its first build pulls in the network stack: appRequests needs requestQueue, which needs
        // application.
        return single(LoginController.class, () -> new LoginController(appRequests(), accountData(), deviceInfo()));
    }

    /** The presenter outlives its activity (@Singleton), so what it holds is app-wide. */
    public com.dorvavo.magclonerbase.ui.activities.home.HomeBasePresenter homeBasePresenter() {
        // The factory is made from a member injector over method references into this graph, get()
        // runs once inside single(), and the result is cached from then on.
        return single(com.dorvavo.magclonerbase.ui.activities.home.HomeBasePresenter.class, () -> com.dorvavo.magclonerbase.ui.activities.home.HomeBasePresenter_Factory.create(
                com.dorvavo.magclonerbase.ui.activities.home.HomeBasePresenter_MembersInjector.create(this::storageLocation, this::appInfo,
                        this::deviceInfo, this::accountData, this::loginController, this::installReferrer,
                        this::contentResolver, this::pmEndpoint, this::downloadServiceTool, this::analyticsSuite,
                        this::sharedPreferences)).get());
    }

    public com.dorvavo.magclonerbase.ui.activities.home.HomePmBasePresenter homePmBasePresenter() {
        // Not cached: every call yields a new HomePmBasePresenter.
        return com.dorvavo.magclonerbase.ui.activities.home.HomePmBasePresenter_Factory.create().get();
    }

    public RemoteConfigImpl remoteConfigImpl() {
        return single(RemoteConfigImpl.class, () -> new RemoteConfigImpl(application()));
    }
    //endregion

    //region back end, images and issue cache
    final com.dorvavo.base.di.modules.NetworkingModule networkingModule = new com.dorvavo.base.di.modules.NetworkingModule();

    public com.android.volley.RequestQueue requestQueue() {
        // One Volley queue for the app; AppRequests, ReaderRequests and the image loader all
        // receive this same queue.
        return single(com.android.volley.RequestQueue.class, () -> networkingModule.provideRequestQueue(application()));
    }

    public retrofit2.Retrofit retrofit() {
        return single(retrofit2.Retrofit.class, () -> networkingModule.provideRetrofit(application()));
    }

    public com.dorvavo.magclonerreader.retrofit.PmEndpoint pmEndpoint() {
        // Built from the cached Retrofit through the module's factory. The reader and GDPR screens
        // receive this same endpoint.
        return single(com.dorvavo.magclonerreader.retrofit.PmEndpoint.class,
                () -> com.dorvavo.base.di.modules.NetworkingModule_ProvidePmEndpointFactory.create(networkingModule, this::retrofit).get());
    }

    public com.dorvavo.magclonerbase.requests.AppRequests appRequests() {
        return single(com.dorvavo.magclonerbase.requests.AppRequests.class,
                () -> new com.dorvavo.magclonerbase.requests.AppRequests(application(), requestQueue(), accountData()));
    }

    public com.dorvavo.magclonerreader.server.ReaderRequests readerRequests() {
        return single(com.dorvavo.magclonerreader.server.ReaderRequests.class,
                () -> new com.dorvavo.magclonerreader.server.ReaderRequests(application(), requestQueue(), accountData()));
    }

    public com.dorvavo.magclonerreader.utils.ServerAppInfo serverAppInfo() {
        return single(com.dorvavo.magclonerreader.utils.ServerAppInfo.class,
                () -> new com.dorvavo.magclonerreader.utils.ServerAppInfo(application()));
    }

    public com.dorvavo.magclonerreader.server.ServerDataCustomBuild serverDataCustomBuild() {
        return single(com.dorvavo.magclonerreader.server.ServerDataCustomBuild.class,
                com.dorvavo.magclonerreader.server.ServerDataCustomBuild::new);
    }

    public com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic imageLoaderStatic() {
        // The MCImageLoader is created only inside the first factory run, so the cached loader
        // wraps the shared queue.
        return single(com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic.class,
                () -> new com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic(
                        new com.dorvavo.magclonerreader.server.volley.MCImageLoader(requestQueue())));
    }

    public com.dorvavo.magclonerreader.databases.json.JsonDB jsonDB() {
        return single(com.dorvavo.magclonerreader.databases.json.JsonDB.class,
                () -> com.dorvavo.base.di.modules.IssueCacheModule_ProvideJsonDbFactory.create(issueCacheModule, this::application).get());
    }

    public com.google.gson.Gson gson() {
        // Not cached: each call asks the module's factory again.
        return com.dorvavo.base.di.modules.IssueCacheModule_ProvideGsonFactory.create(issueCacheModule).get();
    }

    public com.dorvavo.magclonerreader.databases.LocalIssueCache localIssueCache() {
        // Needs jsonDB, gson and fileTools, handed over as method references. Once built, it is
        // the same cache that DownloadService and the store fragments get.
        return single(com.dorvavo.magclonerreader.databases.LocalIssueCache.class,
                () -> com.dorvavo.base.di.modules.IssueCacheModule_ProvideLocalIssueCacheFactory.create(issueCacheModule,
                        this::jsonDB, this::gson, this::fileTools).get());
    }
    //endregion

    //region purchasing
    private final com.dorvavo.base.di.modules.PurchasingModule purchasingModule = new com.dorvavo.base.di.modules.PurchasingModule();

    public com.dorvavo.magclonerbase.billingutils.IabHelper iabHelper() {
        // Cached, and shared by GooglePurchasing through the provider below.
        return single(com.dorvavo.magclonerbase.billingutils.IabHelper.class, () -> com.dorvavo.base.di.modules.PurchasingModule_ProvideIapHelperFactory
                .create(purchasingModule, this::application, this::appInfo).get());
    }

    public com.dorvavo.magclonerbase.purchasing.GooglePurchasing googlePurchasing() {
        // Pricing is cached, so Google and Amazon purchasing share one Pricing instance.
        return single(com.dorvavo.magclonerbase.purchasing.GooglePurchasing.class, () -> com.dorvavo.base.di.modules.PurchasingModule_ProvideGooglePurchasingFactory
                .create(purchasingModule, this::application, this::appRequests, this::iabHelper, this::analyticsSuite, this::pricing).get());
    }

    public com.dorvavo.magclonerbase.purchasing.AmazonPurchasing amazonPurchasing() {
        return single(com.dorvavo.magclonerbase.purchasing.AmazonPurchasing.class,
                () -> purchasingModule.provideAmazonPurchasing(application(), appRequests(), analyticsSuite(), pricing()));
    }

    public com.dorvavo.magclonerbase.purchasing.PurchaseClickObserver purchaseClickObserver() {
        return single(com.dorvavo.magclonerbase.purchasing.PurchaseClickObserver.class, () -> purchasingModule.providePurchaseClickObserver());
    }

    public com.dorvavo.magclonerbase.purchasing.Pricing pricing() {
        return single(com.dorvavo.magclonerbase.purchasing.Pricing.class, () -> purchasingModule.providePricing(application()));
    }

    public com.dorvavo.magclonerbase.purchasing.SubscriptionPricing subscriptionPricing() {
        // Not cached: each call asks the module. Each title page's subscriptions helper reaches it
        // through a method reference.
        return purchasingModule.provideSubscriptionPricing();
    }
    //endregion

    //region library, downloads and reading
    public DownloadServiceTool downloadServiceTool() {
        return single(DownloadServiceTool.class, () -> new DownloadServiceTool());
    }

    public PathBuilderBase pathBuilderBase() {
        // Not cached: the download service and each reader get separate builders.
        return new PathBuilderBase(fileTools());
    }

    /** Not single: each screen sets its own callback. */
    public StartReadMagazineUtil startReadMagazineUtil() {
        return new StartReadMagazineUtil(fileTools(), deviceInfo());
    }

    public ArchivedItems archivedItems() {
        return single(ArchivedItems.class, () -> new ArchivedItems(sharedPreferences()));
    }

    public LibraryUtils libraryUtils() {
        // A new LibraryUtils on each call, over the cached FileTools and ArchivedItems.
        return new LibraryUtils(application(), fileTools(), archivedItems());
    }

    @Override
    public void inject(DownloadService service) {
        // Fields are assigned directly. The cache is the same instance that the on-device and
        // title-page fragments receive.
        service.mLocalIssueCache = localIssueCache();
        service.mFileTools = fileTools();
        service.mPathBuilder = pathBuilderBase();
        service.mAccountData = accountData();
    }
    //endregion

    //region store and title page
    public SpecialIssues specialIssues() {
        // A new SpecialIssues on each call, over the shared preferences.
        return new SpecialIssues(sharedPreferences());
    }

    public Filtering filtering() {
        return new Filtering();
    }

    public GetCustomIssues getCustomIssues() {
        return new GetCustomIssues();
    }

    public Share share() {
        return new Share(application(), appInfo(), storageLocation());
    }

    public PmAppIndexing pmAppIndexing() {
        return new PmAppIndexing();
    }

    /** A new presenter, with its own subscriptions helper, for each title page. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BaseStoreIssuesPresenter baseStoreIssuesPresenter() {
        // The subscriptions helper's class is package-private, so its provider is handed on raw.
        Provider subscriptions = BaseStoreIssuesPresenterSubscriptions_Factory.create(
                BaseStoreIssuesPresenterSubscriptions_MembersInjector.create(
                        this::appRequests, this::remoteConfigImpl, this::resources, this::subscriptionPricing));
        // The raw subscriptions provider fills the last argument, and the unchecked conversion is
        // what lets it compile.
        dagger.MembersInjector<BaseStoreIssuesPresenter> injector = BaseStoreIssuesPresenter_MembersInjector.create(
                this::accountData, this::readerRequests, this::serverAppInfo, this::appInfo, this::deviceInfo,
                this::getCustomIssues, subscriptions);
        // The factory applies the injector and returns the presenter; nothing here caches it.
        return BaseStoreIssuesPresenter_Factory.create(injector).get();
    }
    //endregion

    //region help and push
    public com.dorvavo.magclonerbase.mcutils.MCHelp mcHelp() {
        // Not cached, so each injected screen and the help dialog get separate MCHelp objects.
        return new com.dorvavo.magclonerbase.mcutils.MCHelp(appInfo(), accountData());
    }

    public com.dorvavo.magclonerbase.push.google.GooglePushSetup googlePushSetup() {
        // Not cached. PushNotification captures the instance made during its first build, and
        // later calls here make separate ones.
        return new com.dorvavo.magclonerbase.push.google.GooglePushSetup(application(), sharedPreferences());
    }

    public com.dorvavo.magclonerbase.push.PushNotification pushNotification() {
        return single(com.dorvavo.magclonerbase.push.PushNotification.class, () ->
                new com.dorvavo.magclonerbase.push.PushNotification(application(), sharedPreferences(), appInfo(),
                        googlePushSetup()));
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.dialogs.HelpDialog dialog) {
        // The provider builds a new MCHelp each time it is called.
        com.dorvavo.magclonerbase.ui.dialogs.HelpDialog_MembersInjector.create(this::mcHelp).injectMembers(dialog);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.push.google.GcmBroadcastReceiver receiver) {
        // Each receiver gets the one cached PushNotification.
        com.dorvavo.magclonerbase.push.google.GcmBroadcastReceiver_MembersInjector.create(this::pushNotification)
                .injectMembers(receiver);
    }
    //endregion

    //region bookmarks
    public com.dorvavo.magclonerreader.databases.DBBookmarks dbBookmarks() {
        // A new database object on each call, built on the application context. Each bookmark
        // presenter calls this once.
        return new com.dorvavo.magclonerreader.databases.DBBookmarks(application());
    }
    //endregion
}

/*
 * Fills the fields of activities and fragments for one activity's lifetime by reading bindings
 * from the application graph it was created with. Most inject methods build that class's member
 * injector from method references into the app graph, and injectMembers then reads each binding. A
 * few instead cast the target to BaseActivity, inject the base fields through that overload, and
 * then assign their own extra fields directly. The bookmark fragments get the four BaseFragment
 * fields plus a presenter that is built here through setters. Only context() and what is built
 * from it are specific to the activity.
 */
package com.dorvavo.base.di.components;

import android.content.Context;

import com.dorvavo.base.di.modules.ActivityModule;

/**
 * Hand-written implementation of {@link ActivityComponent}. App-wide bindings come from
 * {@code app} ({@code app::appInfo}); bindings that need the activity are methods here and use
 * {@link #context()}. Each inject method goes through the class's existing X_MembersInjector.
 */
public class ActivityComponentImpl implements ActivityComponent {

    /**
     * All bindings except those built from context() come from here, so whatever it caches is the
     * same instance in every activity component.
     */
    final AppComponentImpl app;
    /**
     * Held only to answer context().
     */
    private final ActivityModule module;

    /**
     * Package-private: AppComponentImpl.plusActivityComponent builds it and passes itself as app.
     */
    ActivityComponentImpl(AppComponentImpl app, ActivityModule module) {
        this.app = app;
        this.module = module;
    }

    /**
     * Not cached, so each call gets whatever the module returns at that moment. It feeds the
     * bookmark pages inflater and the reader's bookmarks database.
     */
    public Context context() {
        return module.provideContext();
    }

    //region activity-level bindings
    // The bookmark presenters (Kotlin, no generated factories)
    public com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkBrandedPresenter bookmarkBrandedPresenter() {
        // A new presenter on each call, filled through setters. dbBookmarks() builds a new
        // DBBookmarks each time, so each presenter has its own database object, while
        // ReaderRequests and AppInfo are the app-wide cached instances.
        com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkBrandedPresenter presenter =
                new com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkBrandedPresenter();
        presenter.setReaderRequests(app.readerRequests());
        presenter.setDbBookmarks(app.dbBookmarks());
        presenter.setAppInfo(app.appInfo());
        return presenter;
    }

    public com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkPmPresenter bookmarkPmPresenter() {
        // Same setter pattern as the branded presenter, with AppRequests and AnalyticsSuite added.
        // Nothing here sets these fields later, so all four calls must run before the presenter
        // reaches the fragment.
        com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkPmPresenter presenter =
                new com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkPmPresenter();
        presenter.setAppRequests(app.appRequests());
        presenter.setReaderRequests(app.readerRequests());
        presenter.setAnalyticsSuite(app.analyticsSuite());
        presenter.setDbBookmarks(app.dbBookmarks());
        return presenter;
    }

    public com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkPagesPresenter bookmarkPagesPresenter() {
        com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkPagesPresenter presenter =
                new com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkPagesPresenter();
        presenter.setDbBookmarks(app.dbBookmarks());
        presenter.setImageLoader(app.imageLoaderStatic());
        // The inflater comes from this activity's context, not the application's.
        presenter.setLayoutInflater(android.view.LayoutInflater.from(context()));
        // startReadMagazineUtil() is not cached, so this presenter holds its own instance,
        // separate from anything the fragment obtains through injectBookmarkFragment.
        presenter.setStartReadMagazineUtil(app.startReadMagazineUtil());
        return presenter;
    }

    /**
     * Sets only the four BaseFragment fields, each through its static per-field injector with a
     * method reference into the app graph. The bookmark inject methods call this first and then
     * assign mPresenter, which these four calls do not set.
     */
    private void injectBookmarkFragment(com.dorvavo.base.ui.BaseFragment fragment) {
        com.dorvavo.base.ui.BaseFragment_MembersInjector.injectMReaderRequests(fragment, app::readerRequests);
        com.dorvavo.base.ui.BaseFragment_MembersInjector.injectMImageLoaderStatic(fragment, app::imageLoaderStatic);
        com.dorvavo.base.ui.BaseFragment_MembersInjector.injectMStorageLocation(fragment, app::storageLocation);
        com.dorvavo.base.ui.BaseFragment_MembersInjector.injectMStartReadMagazineUtil(fragment, app::startReadMagazineUtil);
    }
    //endregion

    //region inject methods
    @Override
    public void inject(com.dorvavo.magclonerbase.pm.readonly.FragmentReadOnlyLogin fragment) {
        // A fresh injector is built on every call from method references, so each binding is
        // looked up through the app graph when the injector reads it. Arguments are positional and
        // must follow the create signature. Every fragment injector created in this class starts
        // with the same four BaseFragment providers in this order.
        com.dorvavo.magclonerbase.pm.readonly.FragmentReadOnlyLogin_MembersInjector.create(
                app::readerRequests, app::imageLoaderStatic, app::storageLocation, app::startReadMagazineUtil,
                app::appRequests, app::appInfo, app::deviceInfo, app::analyticsSuite, app::accountData)
            .injectMembers(fragment);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.pm.readonly.PMLibraryTitles fragment) {
        // Library titles add the library, archive, file and preference bindings plus help.
        // libraryUtils is not cached, so each injection can yield a new LibraryUtils over the
        // shared FileTools and ArchivedItems.
        com.dorvavo.magclonerbase.pm.readonly.PMLibraryTitles_MembersInjector.create(
                app::readerRequests, app::imageLoaderStatic, app::storageLocation, app::startReadMagazineUtil,
                app::libraryUtils, app::appRequests, app::appInfo, app::deviceInfo, app::archivedItems,
                app::fileTools, app::mcPreferences, app::analyticsSuite, app::mcHelp)
            .injectMembers(fragment);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.pm.readonly.PMLibraryIssuesFragment fragment) {
        // Starts with the same fourteen providers as the base library list, then appends analytics
        // and help.
        com.dorvavo.magclonerbase.pm.readonly.PMLibraryIssuesFragment_MembersInjector.create(
                app::readerRequests, app::imageLoaderStatic, app::storageLocation, app::startReadMagazineUtil,
                app::libraryUtils, app::appRequests, app::appInfo, app::deviceInfo, app::archivedItems,
                app::fileTools, app::mcPreferences, app::serverAppInfo, app::serverDataCustomBuild, app::accountData,
                app::analyticsSuite, app::mcHelp)
            .injectMembers(fragment);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmOnDevice fragment) {
        // The same fourteen providers, then localIssueCache and analytics. localIssueCache is the
        // cached instance that DownloadService also receives.
        com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmOnDevice_MembersInjector.create(
                app::readerRequests, app::imageLoaderStatic, app::storageLocation, app::startReadMagazineUtil,
                app::libraryUtils, app::appRequests, app::appInfo, app::deviceInfo, app::archivedItems,
                app::fileTools, app::mcPreferences, app::serverAppInfo, app::serverDataCustomBuild, app::accountData,
                app::localIssueCache, app::analyticsSuite)
            .injectMembers(fragment);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibraryIssues fragment) {
        // The base library list has fourteen providers, and the PM issue and on-device injectors
        // above begin with exactly these. Keep them aligned when a field moves between the base
        // class and a subclass.
        com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibraryIssues_MembersInjector.create(
                app::readerRequests, app::imageLoaderStatic, app::storageLocation, app::startReadMagazineUtil,
                app::libraryUtils, app::appRequests, app::appInfo, app::deviceInfo, app::archivedItems,
                app::fileTools, app::mcPreferences, app::serverAppInfo, app::serverDataCustomBuild, app::accountData)
            .injectMembers(fragment);
    }


    // The one-title app's home and its title page
    @Override
    public void inject(com.dorvavo.magclonerbase.ui.activities.home.HomeBrandedActivity activity) {
        // homeBasePresenter is cached in the app graph, so every home activity injected here reads
        // the same presenter instance. The first nine providers match the HomeBaseActivity list.
        com.dorvavo.magclonerbase.ui.activities.home.HomeBrandedActivity_MembersInjector.create(app::imageLoaderStatic,
                app::deviceInfo, app::appInfo, app::analyticsSuite, app::startReadMagazineUtil, app::storageLocation,
                app::accountData, app::purchaseClickObserver, app::homeBasePresenter, app::userPreferences, app::mcHelp)
                .injectMembers(activity);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.fragments.BrandedFragmentHomeBase fragment) {
        // Twenty-four providers. The Google and Amazon home variants and the store title fragments
        // begin with this same list and append their store-specific bindings at the end.
        com.dorvavo.magclonerbase.ui.fragments.BrandedFragmentHomeBase_MembersInjector.create(app::readerRequests, app::imageLoaderStatic, app::storageLocation,
                app::startReadMagazineUtil, app::localIssueCache, app::serverAppInfo, app::filtering, app::deviceInfo,
                app::userPreferences, app::share, app::appInfo, app::libraryUtils, app::serverDataCustomBuild,
                app::appRequests, app::analyticsSuite, app::pricing, app::accountData, app::specialIssues,
                app::getCustomIssues, app::fileTools, app::loginTools, app::mcPreferences, app::baseStoreIssuesPresenter,
                app::remoteConfigImpl).injectMembers(fragment);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.fragments.BrandedFragmentGoogleHome fragment) {
        // Appends googlePurchasing, which is cached, and googlePushSetup, which is not cached and
        // so is built anew here, separate from the instance held inside PushNotification.
        com.dorvavo.magclonerbase.ui.fragments.BrandedFragmentGoogleHome_MembersInjector.create(app::readerRequests, app::imageLoaderStatic, app::storageLocation,
                app::startReadMagazineUtil, app::localIssueCache, app::serverAppInfo, app::filtering, app::deviceInfo,
                app::userPreferences, app::share, app::appInfo, app::libraryUtils, app::serverDataCustomBuild,
                app::appRequests, app::analyticsSuite, app::pricing, app::accountData, app::specialIssues,
                app::getCustomIssues, app::fileTools, app::loginTools, app::mcPreferences, app::baseStoreIssuesPresenter,
                app::remoteConfigImpl,
                app::googlePurchasing, app::googlePushSetup).injectMembers(fragment);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.fragments.BrandedFragmentAmazonHome fragment) {
        // Appends the purchase click observer and Amazon purchasing. Both are cached, so this
        // fragment and the home activities share one observer.
        com.dorvavo.magclonerbase.ui.fragments.BrandedFragmentAmazonHome_MembersInjector.create(app::readerRequests, app::imageLoaderStatic, app::storageLocation,
                app::startReadMagazineUtil, app::localIssueCache, app::serverAppInfo, app::filtering, app::deviceInfo,
                app::userPreferences, app::share, app::appInfo, app::libraryUtils, app::serverDataCustomBuild,
                app::appRequests, app::analyticsSuite, app::pricing, app::accountData, app::specialIssues,
                app::getCustomIssues, app::fileTools, app::loginTools, app::mcPreferences, app::baseStoreIssuesPresenter,
                app::remoteConfigImpl,
                app::purchaseClickObserver, app::amazonPurchasing).injectMembers(fragment);
    }
    @Override
    public void inject(com.dorvavo.magclonerbase.ui.fragments.titlepage.FragmentBaseStoreIssues fragment) {
        // The title page base takes the plain twenty-four-provider list.
        com.dorvavo.magclonerbase.ui.fragments.titlepage.FragmentBaseStoreIssues_MembersInjector.create(app::readerRequests, app::imageLoaderStatic, app::storageLocation,
                app::startReadMagazineUtil, app::localIssueCache, app::serverAppInfo, app::filtering, app::deviceInfo,
                app::userPreferences, app::share, app::appInfo, app::libraryUtils, app::serverDataCustomBuild,
                app::appRequests, app::analyticsSuite, app::pricing, app::accountData, app::specialIssues,
                app::getCustomIssues, app::fileTools, app::loginTools, app::mcPreferences, app::baseStoreIssuesPresenter,
                app::remoteConfigImpl).injectMembers(fragment);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmStoreTitle fragment) {
        // Adds pmAppIndexing, which is built new for each injection.
        com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmStoreTitle_MembersInjector.create(app::readerRequests, app::imageLoaderStatic, app::storageLocation,
                app::startReadMagazineUtil, app::localIssueCache, app::serverAppInfo, app::filtering, app::deviceInfo,
                app::userPreferences, app::share, app::appInfo, app::libraryUtils, app::serverDataCustomBuild,
                app::appRequests, app::analyticsSuite, app::pricing, app::accountData, app::specialIssues,
                app::getCustomIssues, app::fileTools, app::loginTools, app::mcPreferences, app::baseStoreIssuesPresenter,
                app::remoteConfigImpl, app::pmAppIndexing).injectMembers(fragment);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmStoreTitleGoogle fragment) {
        // The PM title list followed by googlePurchasing.
        com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmStoreTitleGoogle_MembersInjector.create(app::readerRequests, app::imageLoaderStatic, app::storageLocation,
                app::startReadMagazineUtil, app::localIssueCache, app::serverAppInfo, app::filtering, app::deviceInfo,
                app::userPreferences, app::share, app::appInfo, app::libraryUtils, app::serverDataCustomBuild,
                app::appRequests, app::analyticsSuite, app::pricing, app::accountData, app::specialIssues,
                app::getCustomIssues, app::fileTools, app::loginTools, app::mcPreferences, app::baseStoreIssuesPresenter,
                app::remoteConfigImpl, app::pmAppIndexing, app::googlePurchasing).injectMembers(fragment);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmStoreTitleAmazon fragment) {
        // The PM title list followed by the same Amazon tail as the branded Amazon home.
        com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmStoreTitleAmazon_MembersInjector.create(app::readerRequests, app::imageLoaderStatic, app::storageLocation,
                app::startReadMagazineUtil, app::localIssueCache, app::serverAppInfo, app::filtering, app::deviceInfo,
                app::userPreferences, app::share, app::appInfo, app::libraryUtils, app::serverDataCustomBuild,
                app::appRequests, app::analyticsSuite, app::pricing, app::accountData, app::specialIssues,
                app::getCustomIssues, app::fileTools, app::loginTools, app::mcPreferences, app::baseStoreIssuesPresenter,
                app::remoteConfigImpl, app::pmAppIndexing, app::purchaseClickObserver, app::amazonPurchasing)
                .injectMembers(fragment);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmHome fragment) {
        // The four base providers, then appRequests, appInfo, deviceInfo, analytics and
        // mcPreferences. FragmentPmBase below takes this list without mcPreferences.
        com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmHome_MembersInjector.create(
                app::readerRequests, app::imageLoaderStatic, app::storageLocation, app::startReadMagazineUtil,
                app::appRequests, app::appInfo, app::deviceInfo, app::analyticsSuite, app::mcPreferences)
            .injectMembers(fragment);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmBase fragment) {
        com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmBase_MembersInjector.create(
                app::readerRequests, app::imageLoaderStatic, app::storageLocation, app::startReadMagazineUtil,
                app::appRequests, app::appInfo, app::deviceInfo, app::analyticsSuite)
            .injectMembers(fragment);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.activities.home.HomePmAmazonActivity activity) {
        // The PM home activities take the nine-provider HomeBaseActivity list, then appRequests,
        // homePmBasePresenter, mcHelp and pushNotification. This one appends amazonPurchasing.
        // Unlike homeBasePresenter, homePmBasePresenter is not cached, so each activity gets its
        // own.
        com.dorvavo.magclonerbase.ui.activities.home.HomePmAmazonActivity_MembersInjector.create(app::imageLoaderStatic,
                app::deviceInfo, app::appInfo, app::analyticsSuite, app::startReadMagazineUtil, app::storageLocation,
                app::accountData, app::purchaseClickObserver, app::homeBasePresenter, app::appRequests,
                app::homePmBasePresenter, app::mcHelp, app::pushNotification, app::amazonPurchasing).injectMembers(activity);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.activities.home.HomePmGoogleActivity activity) {
        // The Google counterpart, which appends googlePurchasing instead.
        com.dorvavo.magclonerbase.ui.activities.home.HomePmGoogleActivity_MembersInjector.create(app::imageLoaderStatic,
                app::deviceInfo, app::appInfo, app::analyticsSuite, app::startReadMagazineUtil, app::storageLocation,
                app::accountData, app::purchaseClickObserver, app::homeBasePresenter, app::appRequests,
                app::homePmBasePresenter, app::mcHelp, app::pushNotification, app::googlePurchasing).injectMembers(activity);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity activity) {
        // The shared PM home list with no store-specific tail.
        com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity_MembersInjector.create(app::imageLoaderStatic,
                app::deviceInfo, app::appInfo, app::analyticsSuite, app::startReadMagazineUtil, app::storageLocation,
                app::accountData, app::purchaseClickObserver, app::homeBasePresenter, app::appRequests,
                app::homePmBasePresenter, app::mcHelp, app::pushNotification).injectMembers(activity);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.activities.home.HomeBaseActivity activity) {
        // The first five providers match BaseActivity's list in the same order.
        com.dorvavo.magclonerbase.ui.activities.home.HomeBaseActivity_MembersInjector.create(app::imageLoaderStatic,
                app::deviceInfo, app::appInfo, app::analyticsSuite, app::startReadMagazineUtil, app::storageLocation,
                app::accountData, app::purchaseClickObserver, app::homeBasePresenter).injectMembers(activity);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.activities.gdpr.GdprActivity activity) {
        // The cast selects the BaseActivity overload; without it the call would resolve to this
        // same method and recurse forever. The Gdpr injector below is given only two providers, so
        // the base fields come from this call.
        inject((com.dorvavo.base.ui.BaseActivity) activity);
        com.dorvavo.magclonerbase.ui.activities.gdpr.GdprActivity_MembersInjector.create(app::pmEndpoint, app::accountData)
                .injectMembers(activity);
    }

    @Override
    public void inject(com.dorvavo.base.ui.BaseActivity activity) {
        com.dorvavo.base.ui.BaseActivity_MembersInjector.create(app::imageLoaderStatic, app::deviceInfo, app::appInfo,
                app::analyticsSuite, app::startReadMagazineUtil).injectMembers(activity);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkBrandedFragment fragment) {
        // Sets the base fields before the presenter; the presenter is built by
        // bookmarkBrandedPresenter for this fragment alone.
        injectBookmarkFragment(fragment);
        fragment.mPresenter = bookmarkBrandedPresenter();
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkPmFragment fragment) {
        injectBookmarkFragment(fragment);
        fragment.mPresenter = bookmarkPmPresenter();
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkPagesFragment fragment) {
        injectBookmarkFragment(fragment);
        fragment.mPresenter = bookmarkPagesPresenter();
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.activities.gifting.GiftActivationActivity activity) {
        // Base fields first through the cast overload. The one extra field then gets an
        // AppRequests instance resolved now, not a provider.
        inject((com.dorvavo.base.ui.BaseActivity) activity);
        com.dorvavo.magclonerbase.ui.activities.gifting.GiftActivationActivity_MembersInjector.injectMAppRequests(activity, app.appRequests());
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.pm.ui.activities.ActivityPmRegisterIssueSelect activity) {
        // Same two-step pattern as gift activation.
        inject((com.dorvavo.base.ui.BaseActivity) activity);
        com.dorvavo.magclonerbase.pm.ui.activities.ActivityPmRegisterIssueSelect_MembersInjector.injectMAppRequests(activity, app.appRequests());
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibraryInject fragment) {
        // Eleven providers: the first eleven of the base library list, without the server,
        // account, analytics or help bindings.
        com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibraryInject_MembersInjector.create(
                app::readerRequests, app::imageLoaderStatic, app::storageLocation, app::startReadMagazineUtil,
                app::libraryUtils, app::appRequests, app::appInfo, app::deviceInfo, app::archivedItems,
                app::fileTools, app::mcPreferences)
            .injectMembers(fragment);
    }

    @Override
    public void inject(com.dorvavo.magclonerreader.reader.ActivityReader activity) {
        // Base fields first. The reader's own fields are then assigned directly, without a member
        // injector.
        inject((com.dorvavo.base.ui.BaseActivity) activity);
        // pathBuilderBase() is not cached, so each reader gets its own builder over the shared
        // FileTools.
        activity.mPathBuilder = app.pathBuilderBase();
        // A new bookmarks database for each injection, built on the activity context rather than
        // the application context that dbBookmarks() uses.
        activity.mDBBookmarks = new com.dorvavo.magclonerreader.databases.DBBookmarks(context());
        activity.mPmEndpoint = app.pmEndpoint();
        activity.mAccountData = app.accountData();
        // The same cached SharedPreferences that backs AccountData, MCPreferences and the other
        // preference-based bindings.
        activity.mSharedPreferences = app.sharedPreferences();
    }

    // The title search
    @Override
    public void inject(com.dorvavo.magclonerreader.search.ActivitySearchBase activity) {
        // Search takes the five BaseActivity providers plus readerRequests through one injector,
        // not through the cast-then-add pattern.
        com.dorvavo.magclonerreader.search.ActivitySearchBase_MembersInjector.create(
                app::imageLoaderStatic, app::deviceInfo, app::appInfo, app::analyticsSuite, app::startReadMagazineUtil,
                app::readerRequests)
            .injectMembers(activity);
    }
    //endregion
}

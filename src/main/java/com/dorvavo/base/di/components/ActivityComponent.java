/*
 * Declares the injection points for a per-activity graph built over ActivityModule, with one
 * inject overload for each activity or fragment that takes its dependencies from that graph. Java
 * picks the overload by the argument's static type. An object passed with a declared overload's
 * type gets that overload's injector, while the same object cast to BaseActivity gets only the
 * base fields. The component is obtained from AppComponent.plusActivityComponent, which hands it
 * the application graph, so everything it injects beyond the module's context comes from that
 * shared graph.
 */
package com.dorvavo.base.di.components;

import com.dorvavo.base.di.modules.ActivityModule;

import dagger.Subcomponent;

/**
 * Injects activities and their fragments; implemented by hand in {@link ActivityComponentImpl}.
 */
@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {

    // inject methods (each one implemented in ActivityComponentImpl)
    void inject(com.dorvavo.magclonerbase.pm.readonly.FragmentReadOnlyLogin fragment);
    void inject(com.dorvavo.magclonerbase.pm.readonly.PMLibraryTitles fragment);
    void inject(com.dorvavo.magclonerbase.pm.readonly.PMLibraryIssuesFragment fragment);
    void inject(com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmOnDevice fragment);
    void inject(com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibraryIssues fragment);
    void inject(com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmHome fragment);
    void inject(com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmBase fragment);
    void inject(com.dorvavo.magclonerbase.ui.activities.home.HomePmAmazonActivity activity);
    void inject(com.dorvavo.magclonerbase.ui.activities.home.HomePmGoogleActivity activity);
    void inject(com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity activity);
    void inject(com.dorvavo.magclonerbase.ui.activities.home.HomeBaseActivity activity);
    /**
     * The base overload. Four activity overloads in the implementation call it first and then add
     * their own fields, so its field set must stay the BaseActivity one.
     */
    void inject(com.dorvavo.base.ui.BaseActivity activity);
    void inject(com.dorvavo.magclonerbase.ui.activities.gdpr.GdprActivity activity);
    void inject(com.dorvavo.magclonerreader.reader.ActivityReader activity);
    void inject(com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibraryInject fragment);
    void inject(com.dorvavo.magclonerbase.ui.activities.gifting.GiftActivationActivity activity);
    void inject(com.dorvavo.magclonerbase.pm.ui.activities.ActivityPmRegisterIssueSelect activity);
    /**
     * The bookmark overloads each receive a presenter built for that call rather than a shared
     * one.
     */
    void inject(com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkBrandedFragment fragment);
    void inject(com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkPmFragment fragment);
    void inject(com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkPagesFragment fragment);
    void inject(com.dorvavo.magclonerreader.search.ActivitySearchBase activity);
    void inject(com.dorvavo.magclonerbase.ui.fragments.titlepage.FragmentBaseStoreIssues fragment);
    void inject(com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmStoreTitle fragment);
    void inject(com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmStoreTitleGoogle fragment);
    void inject(com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmStoreTitleAmazon fragment);
    void inject(com.dorvavo.magclonerbase.ui.activities.home.HomeBrandedActivity activity);
    void inject(com.dorvavo.magclonerbase.ui.fragments.BrandedFragmentHomeBase fragment);
    void inject(com.dorvavo.magclonerbase.ui.fragments.BrandedFragmentGoogleHome fragment);
    void inject(com.dorvavo.magclonerbase.ui.fragments.BrandedFragmentAmazonHome fragment);
}

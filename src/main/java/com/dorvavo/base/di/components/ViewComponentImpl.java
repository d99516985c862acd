/*
 * Fills the fields of drawers, cards and adapters that inject themselves, with no generated
 * component behind it. Each inject method passes method references as providers to that type's
 * members injector: references to the app component for app-wide objects, and this::layoutInflater
 * for the inflater of the view's own context. Because they are references, nothing is fetched
 * until the injector calls get(), and whether two calls share an instance is up to the app
 * component's method. The constructor is package-private, so only code in this package can build
 * one.
 */
package com.dorvavo.base.di.components;

import android.content.Context;
import android.view.LayoutInflater;

import com.dorvavo.base.di.modules.ViewModule;
import com.dorvavo.magclonerbase.views.IssuePinProgress;
import com.dorvavo.magclonerbase.views.IssuePinProgress_MembersInjector;

/**
 * Hand-written implementation of {@link ViewComponent}. App-wide bindings come from {@code app};
 * the view's context and inflater from its {@link ViewModule}.
 */
public class ViewComponentImpl implements ViewComponent {

    /**
     * Source of every app-wide binding these injectors receive.
     */
    final AppComponentImpl app;
    private final ViewModule module;

    ViewComponentImpl(AppComponentImpl app, ViewModule module) {
        this.app = app;
        this.module = module;
    }

    public Context context() {
        return module.provideContext();
    }

    /**
     * Not cached: ViewModule builds it from the view's context on each call, so every get() on
     * this::layoutInflater asks again.
     */
    public LayoutInflater layoutInflater() {
        return module.provideLayoutInflater();
    }

    //region inject methods
    @Override
    public void inject(com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerPM drawer) {
        // The arguments follow the order of the injector's create parameters; this drawer takes
        // the base drawer's six app bindings plus device info and the inflater.
        com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerPM_MembersInjector.create(app::serverAppInfo,
                app::appInfo, app::userPreferences, app::appRequests, app::accountData, app::loginTools,
                app::deviceInfo, this::layoutInflater).injectMembers(drawer);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase drawer) {
        com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase_MembersInjector.create(app::serverAppInfo,
                app::appInfo, app::userPreferences, app::appRequests, app::accountData, app::loginTools)
                .injectMembers(drawer);
    }

    @Override
    public void inject(IssuePinProgress view) {
        // Only the file tools field is set, through the injector's static per-field method rather
        // than create.
        IssuePinProgress_MembersInjector.injectMFileTools(view, app::fileTools);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.adapters.MCBaseAdapter adapter) {
        com.dorvavo.magclonerbase.adapters.MCBaseAdapter_MembersInjector.injectMembers(adapter, this::layoutInflater,
                app::deviceInfo, app::getCustomIssues, app::archivedItems, app::imageLoaderStatic, app::pathBuilderBase);
    }
    // The store home page's rating card and the title search suggestions
    @Override
    public void inject(com.dorvavo.magclonerbase.pm.views.PmRatingCard view) {
        com.dorvavo.magclonerbase.pm.views.PmRatingCard_MembersInjector.create(app::mcHelp, app::appInfo,
                app::mcPreferences, this::layoutInflater).injectMembers(view);
    }

    @Override
    public void inject(com.dorvavo.magclonerbase.pm.search.SearchSuggestionsAdapter adapter) {
        com.dorvavo.magclonerbase.pm.search.SearchSuggestionsAdapter_MembersInjector.create(app::imageLoaderStatic,
                this::layoutInflater).injectMembers(adapter);
    }
    //endregion
}

package com.dorvavo.base.di.components;

import com.dorvavo.base.di.modules.ViewModule;

import com.dorvavo.magclonerbase.views.IssuePinProgress;

import dagger.Subcomponent;

/**
 * Injects views and adapters (the navigation drawers, cards, suggestion lists); implemented by hand
 * in {@link ViewComponentImpl}.
 */
@Subcomponent(modules = ViewModule.class)
public interface ViewComponent {

    // inject methods (each one implemented in ViewComponentImpl)
    void inject(com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerPM drawer);
    void inject(com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase drawer);
    /**
     * IssuePinProgress only gets its file tools; the two drawers and the rating card also get an
     * inflater for their own context.
     */
    void inject(IssuePinProgress view);
    void inject(com.dorvavo.magclonerbase.adapters.MCBaseAdapter adapter);
    void inject(com.dorvavo.magclonerbase.pm.views.PmRatingCard view);
    void inject(com.dorvavo.magclonerbase.pm.search.SearchSuggestionsAdapter adapter);
}

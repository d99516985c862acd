/*
 * Fills HelpDialog's mHelp field from a Provider, either through an instance made by create and
 * then injectMembers, or directly through the static injectMHelp.
 */
package com.dorvavo.magclonerbase.ui.dialogs;

import com.dorvavo.magclonerbase.mcutils.MCHelp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpDialog_MembersInjector implements MembersInjector<HelpDialog> {
    private final Provider<MCHelp> mHelpProvider;

    public HelpDialog_MembersInjector(Provider<MCHelp> mHelpProvider) {
        this.mHelpProvider = mHelpProvider;
    }

    public static MembersInjector<HelpDialog> create(Provider<MCHelp> mHelpProvider) {
        return new HelpDialog_MembersInjector(mHelpProvider);
    }

    @Override
    public void injectMembers(HelpDialog instance) {
        // A null dialog is rejected with an explicit message before the provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mHelp = mHelpProvider.get();
    }

    /**
     * Sets only mHelp without building an injector instance; there is no null check on the dialog
     * here.
     */
    public static void injectMHelp(HelpDialog instance, Provider<MCHelp> mHelpProvider) {
        instance.mHelp = mHelpProvider.get();
    }
}

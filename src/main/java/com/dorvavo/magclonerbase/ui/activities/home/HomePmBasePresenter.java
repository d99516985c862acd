/*
 * Turns a navigation-drawer choice into a call on its View: four choices load a fragment by tag,
 * and two open the gift-activation or restore dialog. init must run before onNavigation, because
 * mView starts null and every handled branch calls through it.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase;

import javax.inject.Inject;

public class HomePmBasePresenter {

    /**
     * Set only by init and null until then; calling init again replaces the earlier View.
     */
    private View mView;

    /**
     * Declared without a modifier, so only classes in this package can implement it.
     */
    interface View {

        void loadFragment(String fragmentName, boolean setCurrentNavigationOption);

        void showGiftActivation();

        void showRestoreDialog();
    }

    /**
     * Needs no dependencies, so creating it does nothing beyond allocation; the View arrives
     * afterward through init.
     */
    @Inject
    public HomePmBasePresenter(){}

    public void init(View view){
        mView = view;
    }

    /**
     * Returns true when the choice was handled here and false for any other value, null included,
     * so the caller can take over. Only LIBRARY loads its fragment with
     * setCurrentNavigationOption set to true.
     */
    boolean onNavigation(NavigationDrawerBase.NAVIGATION navigation){
        if(navigation == NavigationDrawerBase.NAVIGATION.LIBRARY){
            mView.loadFragment(HomeBaseActivity.TAG_LIBRARY, true);
            return true;
        }else if(navigation == NavigationDrawerBase.NAVIGATION.ON_DEVICE){
            mView.loadFragment(HomePmBaseActivity.TAG_ON_DEVICE,false);
            return true;
        }else if(navigation == NavigationDrawerBase.NAVIGATION.BOOKMARKS){
            mView.loadFragment(HomeBaseActivity.TAG_BOOKMARKS,false);
            return true;
        }else if(navigation == NavigationDrawerBase.NAVIGATION.MY_POCKETMAGS){
            mView.loadFragment(HomePmBaseActivity.TAG_MY_POCKETMAGS,false);
            return true;
        }else if(navigation == NavigationDrawerBase.NAVIGATION.VOUCHER){
            mView.showGiftActivation();
            return true;
        }else if(navigation == NavigationDrawerBase.NAVIGATION.RESTORE){
            mView.showRestoreDialog();
            return true;
        }
        return false;
    }
}

package com.dorvavo.magclonerbase.ui.activities.home;

import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase;

import javax.inject.Inject;

/**
 * Maps a navigation drawer choice to an action on the view. It keeps no state apart from the view.
 */
public class HomePmBasePresenter {

    private View mView;

    interface View {

        void loadFragment(String fragmentName, boolean addToBackStack);

        void showGiftActivation();

        void showRestoreDialog();
    }

    @Inject
    public HomePmBasePresenter(){}

    /**
     * Has to run before onNavigation. Calling it again replaces the old view.
     */
    public void init(View view){
        mView = view;
    }

    /**
     * Returns true when the choice was handled here and false for any other value, null included,
     * so the caller can take over. Only LIBRARY loads its fragment with addToBackStack set to
     * true.
     */
    boolean onNavigation(NavigationDrawerBase.NAVIGATION navigation){
        if(navigation == NavigationDrawerBase.NAVIGATION.LIBRARY){
            mView.loadFragment("LIBRARY", true);
            return true;
        }else if(navigation == NavigationDrawerBase.NAVIGATION.ON_DEVICE){
            mView.loadFragment("ON_DEVICE",false);
            return true;
        }else if(navigation == NavigationDrawerBase.NAVIGATION.BOOKMARKS){
            mView.loadFragment("BOOKMARKS",false);
            return true;
        }else if(navigation == NavigationDrawerBase.NAVIGATION.MY_POCKETMAGS){
            // The fragment name "MYPOCKETMAGS" differs from the enum name MY_POCKETMAGS. The view
            // has to match the name as written here.
            mView.loadFragment("MYPOCKETMAGS",false);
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

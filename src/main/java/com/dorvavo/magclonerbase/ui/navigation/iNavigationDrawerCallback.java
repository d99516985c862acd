/*
 * Receives the NAVIGATION option the user picked in the drawer.
 */
package com.dorvavo.magclonerbase.ui.navigation;

public interface iNavigationDrawerCallback {

	boolean onNavigation(final NavigationDrawerBase.NAVIGATION navigation);

}

/*
 * Callbacks for switching main screens, exiting, and returning to authentication or delivery
 * login.
 */
package com.solrelor.register.navigation;

import com.solrelor.register.components.enums.MainScreen;

public interface MainNavigator {
    void showScreen(MainScreen mainScreen);

    void onExitClick();

    void backToAuth();

    void backToDeliveryLogin();
}

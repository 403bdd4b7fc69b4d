/*
 * Navigator implementation whose start action has an empty body.
 */
package com.solrelor.register.ui.navigation;

public class TabletNavigator implements Navigator {
    @Override
    public void toStart() {

    }
}

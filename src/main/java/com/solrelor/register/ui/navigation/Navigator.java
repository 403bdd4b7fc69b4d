/*
 * Contract for one navigation action that returns to the start screen.
 */
package com.solrelor.register.ui.navigation;

public interface Navigator {
    void toStart();
}

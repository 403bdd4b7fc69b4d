/*
 * Callback contract with one no-argument method that a page implements to update itself.
 */
package com.solrelor.register.ui.pages;

public interface OnUpdatePageListener {
    void update();
}

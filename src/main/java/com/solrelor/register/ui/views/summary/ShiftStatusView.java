/*
 * Contract for views that show shift hint, status and value text.
 */
package com.solrelor.register.ui.views.summary;

public interface ShiftStatusView {

    void setHint(String text);

    void setStatus(String text);

    void setValue(String text);
}

/*
 * Operations a code entry field offers: listener, focus, value get and set, error display,
 * clearing and enabling.
 */
package com.solrelor.register.ui.views.fields;

public interface IInput {

    void setCodeInputListener(OnCodeInputListener codeInputListener);

    void focus();

    String getValue();

    void setWrong(String string);

    void clear();

    void setValue(String string);

    void setEditable(boolean isEditable);
}

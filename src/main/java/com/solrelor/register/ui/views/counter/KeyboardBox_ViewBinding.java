/*
 * Finds the count field and keyboard view of a KeyboardBox by resource id and assigns them to its
 * fields. On unbind it sets them back to null. A binder can be unbound only once.
 */
package com.solrelor.register.ui.views.counter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.keyboard.KeyboardView;
import com.privevex.common.ui.views.customfont.CustomFontEditText;

public class KeyboardBox_ViewBinding implements Unbinder {
    private KeyboardBox target;

    @UiThread
    public KeyboardBox_ViewBinding(KeyboardBox target) {
        // With one argument, the box itself is the view tree that is searched.
        this(target, target);
    }

    @UiThread
    public KeyboardBox_ViewBinding(KeyboardBox target, View source) {
        this.target = target;

        // The lookup fails with an error naming the given field if the id is absent or the view
        // has a different type.
        target.mCountView = Utils.findRequiredViewAsType(source, R.id.countView, "field 'mCountView'", CustomFontEditText.class);
        target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'mKeyboardView'", KeyboardView.class);
    }

    @Override
    public void unbind() {
        KeyboardBox target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCountView = null;
        target.mKeyboardView = null;
    }
}

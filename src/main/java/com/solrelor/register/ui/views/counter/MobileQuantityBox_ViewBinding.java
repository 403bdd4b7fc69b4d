/*
 * Finds the count field and keyboard view of a MobileQuantityBox by resource id and fills its
 * fields. On unbind it sets them to null. After the first unbind the binder holds no target, and a
 * second call throws.
 */
package com.solrelor.register.ui.views.counter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.keyboard.KeyboardView;
import com.privevex.common.ui.views.customfont.CustomFontEditText;

public class MobileQuantityBox_ViewBinding implements Unbinder {
    private MobileQuantityBox target;

    @UiThread
    public MobileQuantityBox_ViewBinding(MobileQuantityBox target) {
        // With one argument, the box is both the target and the root that is searched for the ids.
        this(target, target);
    }

    @UiThread
    public MobileQuantityBox_ViewBinding(MobileQuantityBox target, View source) {
        this.target = target;

        target.mCountView = Utils.findRequiredViewAsType(source, R.id.countView, "field 'mCountView'", CustomFontEditText.class);
        // A missing id or a view of the wrong type fails here with an error naming the field.
        target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'mKeyboardView'", KeyboardView.class);
    }

    @Override
    public void unbind() {
        MobileQuantityBox target = this.target;
        // Clearing target before the fields makes any repeated unbind fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCountView = null;
        target.mKeyboardView = null;
    }
}

/*
 * Binds the LauncherViewHolder fields to views found by id in the item view, and resolves the
 * white colour from that view's context. Each view must exist and have the expected type. unbind
 * clears the three view fields and refuses a second call.
 */
package com.solrelor.register.ui.adapters.launcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public final class LauncherViewHolder_ViewBinding implements Unbinder {

    private LauncherViewHolder target;

    @UiThread
    public LauncherViewHolder_ViewBinding(LauncherViewHolder target, View source) {
        this.target = target;

        // The quoted field name is used only in the exception raised when the view is missing or
        // of the wrong type.
        target.rootLayout = Utils.findRequiredViewAsType(
                source, R.id.ll_launcher_dashboard_root,
                "field 'rootLayout'",
                LinearLayout.class
        );
        target.circleBorderImage = Utils.findRequiredViewAsType(
                source, R.id.iv_launcher_item_circle,
                "field 'circleBorderImage'", ImageView.class
        );
        target.controlTitleText = Utils.findRequiredViewAsType(
                source, R.id.cftv_launcher_item_title,
                "field 'controlTitleText'",
                CustomFontTextView.class
        );
        target.whiteColor = ContextCompat.getColor(source.getContext(), R.color.white);
    }

    @CallSuper
    @Override
    public void unbind() {
        final LauncherViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared first, so any later call is detected as a repeat.
        this.target = null;

        target.rootLayout = null;
        target.circleBorderImage = null;
        target.controlTitleText = null;
    }
}

/*
 * Assigns the views of a CategoryItemView to its annotated fields and clears them again. The name
 * label and drag handle are looked up as required views, while the checkbox is optional, so only a
 * missing checkbox is tolerated. unbind sets all three fields to null and can succeed only once.
 */
package com.solrelor.register.ui.pages.categories.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CategoryItemView_ViewBinding implements Unbinder {
    private CategoryItemView target;

    @UiThread
    public CategoryItemView_ViewBinding(CategoryItemView target) {
        // The single-argument form searches the item view itself for the child views.
        this(target, target);
    }

    @UiThread
    public CategoryItemView_ViewBinding(CategoryItemView target, View source) {
        this.target = target;

        target.categoryNameTextView = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryNameTextView'", CustomFontTextView.class);
        target.dragHandle = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'dragHandle'", ImageView.class);
        target.checkBox = Utils.findOptionalViewAsType(source, R.id.category_checkbox, "field 'checkBox'", AppCompatCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryItemView target = this.target;
        // A second unbind finds target already null and throws, so each binding is released at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryNameTextView = null;
        target.dragHandle = null;
        target.checkBox = null;
    }
}

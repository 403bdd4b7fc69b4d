/*
 * Binds CategoryEditFragment's required name input and save button and its optional back button,
 * each with a debouncing click listener that calls the fragment's handler; unbind clears them
 * once.
 */
package com.solrelor.register.ui.pages.categories;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;

public class CategoryEditFragment_ViewBinding implements Unbinder {
  private CategoryEditFragment target;

  private View view2131362062;

  private View view2131362044;

  public CategoryEditFragment_ViewBinding(final CategoryEditFragment target, View source) {
    this.target = target;

    View view;
    target.groupNameEdit = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupNameEdit'", TextInput.class);
    // findRequiredView throws when the save button is missing, so this field is never null and
    // unbind detaches it without a check.
    view = Utils.findRequiredView(source, R.id.button_save, "method 'onSaveButtonClicked'");
    view2131362062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
    // The back button is bound only when the layout has one.
    view = source.findViewById(R.id.button_back);
    if (view != null) {
      view2131362044 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    CategoryEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameEdit = null;

    view2131362062.setOnClickListener(null);
    view2131362062 = null;
    if (view2131362044 != null) {
      view2131362044.setOnClickListener(null);
      view2131362044 = null;
    }
  }
}

/*
 * Binds a TwoButtonDialogFragment to its layout. The title, message, two buttons and a message
 * container are looked up in source and assigned to the fragment's fields. Both buttons get
 * debouncing listeners that hand the clicked view to onViewClicked. unbind clears those fields and
 * listeners, and it throws if called again.
 */
package com.solrelor.register.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class TwoButtonDialogFragment_ViewBinding implements Unbinder {
  private TwoButtonDialogFragment target;

  private View leftButtonView;

  private View rightButtonView;

  public TwoButtonDialogFragment_ViewBinding(final TwoButtonDialogFragment target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CustomFontTextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    // castView throws if the found view is not a Button, so a change of widget type in the layout
    // fails at bind time rather than later.
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", Button.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_button, "field 'rightButton' and method 'onViewClicked'");
    target.rightButton = Utils.castView(view, R.id.right_button, "field 'rightButton'", Button.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound after the listeners are set; a missing view aborts the constructor with an exception,
    // and the fields assigned earlier stay assigned.
    target.messageContainer = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'messageContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TwoButtonDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.messageView = null;
    target.leftButton = null;
    target.rightButton = null;
    target.messageContainer = null;

    // The button views are unhooked after the fragment fields are cleared; this binding keeps its
    // own references, so the order of the two steps does not matter.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}

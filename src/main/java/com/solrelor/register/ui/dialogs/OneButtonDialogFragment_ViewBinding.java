/*
 * Points OneButtonDialogFragment's three view fields at the views of its layout and routes confirm
 * button clicks to onViewClicked; unbind undoes both. unbind works only once per binding.
 */
package com.solrelor.register.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class OneButtonDialogFragment_ViewBinding implements Unbinder {
  private OneButtonDialogFragment target;

  /**
   * The confirm button, kept so unbind can remove its click listener.
   */
  private View view7f0a00e3;

  public OneButtonDialogFragment_ViewBinding(final OneButtonDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CustomFontTextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.but_confirm, "field 'confirmButton' and method 'onViewClicked'");
    target.confirmButton = Utils.castView(view, R.id.but_confirm, "field 'confirmButton'", CustomFontButton.class);
    view7f0a00e3 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OneButtonDialogFragment target = this.target;
    // A null target means unbind already ran; a second call fails here rather than touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.messageView = null;
    target.confirmButton = null;

    // Detaching the listener keeps a late click from reaching a fragment whose view fields are
    // already null.
    view7f0a00e3.setOnClickListener(null);
    view7f0a00e3 = null;
  }
}

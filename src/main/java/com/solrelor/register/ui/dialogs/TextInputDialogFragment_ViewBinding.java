/*
 * Binds the text input dialog's input, title, description and two buttons with ButterKnife. Both
 * buttons send their debounced clicks to one onViewClicked(View). unbind() nulls every field and
 * drops both listeners. PaymentAmountDialog_ViewBinding extends this class and replaces the button
 * listeners.
 */
package com.solrelor.register.ui.dialogs;

import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;

public class TextInputDialogFragment_ViewBinding implements Unbinder {
  private TextInputDialogFragment target;
  private View viewleft_button;
  private View viewright_button;

  public TextInputDialogFragment_ViewBinding(final TextInputDialogFragment target, View source) {
    this.target = target;

    target.mInputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'mInputView'", CustomFontEditText.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomFontTextView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'mDescriptionView'", CustomFontTextView.class);
    // left_button and right_button are each looked up twice, as typed Button fields and again as
    // click views. Both lookups return the same view.
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'mBtnLeft'", Button.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'mBtnRight'", Button.class);
    View viewleft_button_ = Utils.findRequiredView(source, R.id.left_button, "method 'onViewClicked'");
    viewleft_button = viewleft_button_;
    viewleft_button_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets one handler tell the two buttons apart.
        target.onViewClicked(p0);
      }
    });
    View viewright_button_ = Utils.findRequiredView(source, R.id.right_button, "method 'onViewClicked'");
    viewright_button = viewright_button_;
    viewright_button_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TextInputDialogFragment target = this.target;
    // Clearing target first makes any later unbind() throw, including a second call through a
    // subclass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputView = null;
    target.mTitleView = null;
    target.mDescriptionView = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    viewleft_button.setOnClickListener(null);
    viewleft_button = null;
    viewright_button.setOnClickListener(null);
    viewright_button = null;
  }
}

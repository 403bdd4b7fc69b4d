/*
 * Binds FiveButtonDialogFragment's title, message and five buttons, and routes a click on any
 * button to the fragment's onViewClicked with the tapped view, so one method handles all five by
 * the view's id. unbind nulls the fields and detaches the listeners.
 */
package com.solrelor.register.ui.dialogs;

import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;

public class FiveButtonDialogFragment_ViewBinding implements Unbinder {
  private FiveButtonDialogFragment target;
  private View viewbutton_1;
  private View viewbutton_2;
  private View viewbutton_3;
  private View viewbutton_4;
  private View viewbutton_5;

  public FiveButtonDialogFragment_ViewBinding(final FiveButtonDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not a
    // CustomFontTextView.
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", CustomFontTextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CustomFontTextView.class);
    // Buttons are bound as plain Button; a subclass in the layout still passes the type check.
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button_1, "field 'button1'", Button.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button_2, "field 'button2'", Button.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button_3, "field 'button3'", Button.class);
    target.button4 = Utils.findRequiredViewAsType(source, R.id.button_4, "field 'button4'", Button.class);
    target.button5 = Utils.findRequiredViewAsType(source, R.id.button_5, "field 'button5'", Button.class);
    // Each button is looked up again as a plain View and held in its own field, so unbind can
    // remove the listener even after the typed fields are nulled.
    View viewbutton_1_ = Utils.findRequiredView(source, R.id.button_1, "method 'onViewClicked'");
    viewbutton_1 = viewbutton_1_;
    // The debouncing listener ignores a click that comes right after another, so a double tap
    // gives a single onViewClicked call.
    viewbutton_1_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewbutton_2_ = Utils.findRequiredView(source, R.id.button_2, "method 'onViewClicked'");
    viewbutton_2 = viewbutton_2_;
    viewbutton_2_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewbutton_3_ = Utils.findRequiredView(source, R.id.button_3, "method 'onViewClicked'");
    viewbutton_3 = viewbutton_3_;
    viewbutton_3_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewbutton_4_ = Utils.findRequiredView(source, R.id.button_4, "method 'onViewClicked'");
    viewbutton_4 = viewbutton_4_;
    viewbutton_4_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the fifth button; all five share the one handler.
    View viewbutton_5_ = Utils.findRequiredView(source, R.id.button_5, "method 'onViewClicked'");
    viewbutton_5 = viewbutton_5_;
    viewbutton_5_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FiveButtonDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind throws at the check above instead of running twice.
    this.target = null;

    target.messageView = null;
    target.titleView = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.button4 = null;
    target.button5 = null;
    // Removing the listeners lets the buttons drop the anonymous listeners that capture the
    // fragment.
    viewbutton_1.setOnClickListener(null);
    viewbutton_1 = null;
    viewbutton_2.setOnClickListener(null);
    viewbutton_2 = null;
    viewbutton_3.setOnClickListener(null);
    viewbutton_3 = null;
    viewbutton_4.setOnClickListener(null);
    viewbutton_4 = null;
    viewbutton_5.setOnClickListener(null);
    viewbutton_5 = null;
  }
}

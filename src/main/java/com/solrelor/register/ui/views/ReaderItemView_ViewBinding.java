/*
 * Wires a ReaderItemView to its layout. Six child views are found by id under source and cast to
 * their field types. The connect and access code buttons get click listeners that call
 * onViewClicked and onAccessCodeClick on the target. Both buttons are also kept in fields of this
 * binding, so unbind can detach their listeners after nulling the target's fields.
 */
package com.solrelor.register.ui.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ReaderItemView_ViewBinding implements Unbinder {
  private ReaderItemView target;

  /**
   * Connect button, held so unbind can remove its click listener.
   */
  private View view2131362194;

  /**
   * Access code button, held for the same reason.
   */
  private View view2131362040;

  @UiThread
  public ReaderItemView_ViewBinding(ReaderItemView target) {
    this(target, target);
  }

  @UiThread
  public ReaderItemView_ViewBinding(final ReaderItemView target, View source) {
    this.target = target;

    View view;
    target.checkBoxSelected = Utils.findRequiredViewAsType(source, R.id.check_box_selected, "field 'checkBoxSelected'", CheckBox.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.connect_button, "field 'connectButton' and method 'onViewClicked'");
    target.connectButton = Utils.castView(view, R.id.connect_button, "field 'connectButton'", CustomFontButton.class);
    view2131362194 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap
    // results in a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_access_code, "field 'accessCodeButton' and method 'onAccessCodeClick'");
    target.accessCodeButton = Utils.castView(view, R.id.button_access_code, "field 'accessCodeButton'", CustomFontButton.class);
    view2131362040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccessCodeClick();
      }
    });
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderItemView target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxSelected = null;
    target.imageView = null;
    target.titleView = null;
    target.connectButton = null;
    target.accessCodeButton = null;
    target.layoutRoot = null;

    // Removing the listeners lets go of the anonymous classes, which hold a reference to the
    // target.
    view2131362194.setOnClickListener(null);
    view2131362194 = null;
    view2131362040.setOnClickListener(null);
    view2131362040 = null;
  }
}

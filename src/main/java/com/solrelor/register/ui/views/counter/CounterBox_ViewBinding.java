/*
 * Wires CounterBox's annotated fields to views found by id and sends clicks on both buttons to
 * onViewClicked. The button views are kept in their own fields so that unbind can remove the click
 * listeners after the target's fields are cleared.
 */
package com.solrelor.register.ui.views.counter;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CounterBox_ViewBinding implements Unbinder {
  private CounterBox target;

  private View btnDecView;
  private View btnIncView;

  public CounterBox_ViewBinding(CounterBox target) {
    this(target, target);
  }

  public CounterBox_ViewBinding(CounterBox target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnDec, "field 'mBtnDec' and method 'onViewClicked'");
    target.mBtnDec = Utils.castView(view, R.id.btnDec, "field 'mBtnDec'", ImageButton.class);
    btnDecView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap changes the count
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCountEdit = Utils.findRequiredViewAsType(source, R.id.countEdit, "field 'mCountEdit'", CustomFontEditText.class);
    view = Utils.findRequiredView(source, R.id.btnInc, "field 'mBtnInc' and method 'onViewClicked'");
    target.mBtnInc = Utils.castView(view, R.id.btnInc, "field 'mBtnInc'", ImageButton.class);
    btnIncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHintView'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    CounterBox target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnDec = null;
    target.mCountEdit = null;
    target.mBtnInc = null;
    target.mHintView = null;

    // The listeners are removed so the buttons no longer call into the cleared target.
    btnDecView.setOnClickListener(null);
    btnDecView = null;
    btnIncView.setOnClickListener(null);
    btnIncView = null;
  }
}

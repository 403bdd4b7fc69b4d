/*
 * Connects a ModifierAdapter2.ModifierViewHolder to its row: the name, price, minus button, count
 * input and plus button are found and stored in the holder's fields, taps on the two buttons call
 * minus() and plus(), and every edit of the count input calls textChanged. unbind reverses all of
 * it, nulling the fields and detaching each listener, and may run only once.
 */
package com.solrelor.register.ui.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class ModifierAdapter2$ModifierViewHolder_ViewBinding implements Unbinder {
  private ModifierAdapter2.ModifierViewHolder target;

  /**
   * The minus button, kept so unbind can remove its click listener.
   */
  private View view2131362993;

  /**
   * Kept so unbind can remove this exact watcher instance from the count input.
   */
  private TextWatcher view2131362217TextWatcher;

  private View view2131362217;

  private View view2131363114;

  public ModifierAdapter2$ModifierViewHolder_ViewBinding(
      final ModifierAdapter2.ModifierViewHolder target, View source) {
    this.target = target;

    View view;
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.minus_button, "field 'minusButton' and method 'minus'");
    target.minusButton = Utils.castView(view, R.id.minus_button, "field 'minusButton'", Button.class);
    view2131362993 = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a fast
    // double tap does not call minus() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.minus();
      }
    });
    view = Utils.findRequiredView(source, R.id.count_input, "field 'countInput' and method 'textChanged'");
    target.countInput = Utils.castView(view, R.id.count_input, "field 'countInput'", EditText.class);
    view2131362217 = view;
    view2131362217TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.textChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131362217TextWatcher);
    view = Utils.findRequiredView(source, R.id.plus_button, "field 'plusButton' and method 'plus'");
    target.plusButton = Utils.castView(view, R.id.plus_button, "field 'plusButton'", Button.class);
    view2131363114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.plus();
      }
    });
  }

  @Override
  public void unbind() {
    ModifierAdapter2.ModifierViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemPrice = null;
    target.minusButton = null;
    target.countInput = null;
    target.plusButton = null;

    // Listeners are detached as well as fields nulled, so the views no longer call into a holder
    // that has been released.
    view2131362993.setOnClickListener(null);
    view2131362993 = null;
    ((TextView) view2131362217).removeTextChangedListener(view2131362217TextWatcher);
    view2131362217TextWatcher = null;
    view2131362217 = null;
    view2131363114.setOnClickListener(null);
    view2131363114 = null;
  }
}

/*
 * Fills OrderEditDialog's eight input, text and button fields from its inflated layout and clears
 * them in unbind(). No click listeners are bound here. The dialog attaches its own to these fields
 * in onViewCreated, so binding has to happen before that.
 */
package com.solrelor.register.ui.pages.orders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.TextInput;

public class OrderEditDialog_ViewBinding implements Unbinder {
  private OrderEditDialog target;

  public OrderEditDialog_ViewBinding(OrderEditDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or has another view type. The quoted
    // text names the field in that error.
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.ti_dg_order_edit_name, "field 'nameInput'", TextInput.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.ti_dg_order_edit_phone, "field 'phoneInput'", TextInput.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.ti_dg_order_edit_email, "field 'emailInput'", TextInput.class);
    target.addressInput = Utils.findRequiredViewAsType(source, R.id.ti_dg_order_edit_address, "field 'addressInput'", TextInput.class);
    target.descriptionInput = Utils.findRequiredViewAsType(source, R.id.ti_dg_order_edit_description, "field 'descriptionInput'", TextInput.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.tv_dg_order_edit_date, "field 'dateView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.tv_dg_order_edit_time, "field 'timeView'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.bt_dg_order_edit_save, "field 'saveButton'", CustomButton.class);
  }

  @Override
  public void unbind() {
    OrderEditDialog target = this.target;
    // Guards against a second unbind() on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the dialog's references to a view tree that is no longer shown.
    target.nameInput = null;
    target.phoneInput = null;
    target.emailInput = null;
    target.addressInput = null;
    target.descriptionInput = null;
    target.dateView = null;
    target.timeView = null;
    target.saveButton = null;
  }
}

/*
 * Binds PrintingItemView's three text views to their layout views and clears them on unbind. All
 * three ids are required, and no listeners are attached.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class PrintingItemView_ViewBinding implements Unbinder {
  private PrintingItemView target;

  @UiThread
  public PrintingItemView_ViewBinding(PrintingItemView target) {
    // The item view itself is the root that is searched.
    this(target, target);
  }

  @UiThread
  public PrintingItemView_ViewBinding(PrintingItemView target, View source) {
    this.target = target;

    // A missing id, or a view at that id that is not a TextView, fails here with a message that
    // names the field.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintingItemView target = this.target;
    // Throws if unbind already ran, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textTime = null;
    target.textStatus = null;
  }
}

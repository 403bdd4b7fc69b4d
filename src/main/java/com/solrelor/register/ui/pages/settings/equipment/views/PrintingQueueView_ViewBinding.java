/*
 * Binds PrintingQueueView's list, empty message and test switch to their layout views, and clears
 * them on unbind. The list and the message are required. The switch is optional and stays null
 * when the layout lacks it.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class PrintingQueueView_ViewBinding implements Unbinder {
  private PrintingQueueView target;

  @UiThread
  public PrintingQueueView_ViewBinding(PrintingQueueView target) {
    // The queue view itself is the root that is searched.
    this(target, target);
  }

  @UiThread
  public PrintingQueueView_ViewBinding(PrintingQueueView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textViewEmpty = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'textViewEmpty'", AppCompatTextView.class);
    // An optional lookup returns null for a missing id instead of failing, which is why the view
    // checks the switch for null.
    target.testSwitch = Utils.findOptionalViewAsType(source, R.id.queue_test_switch, "field 'testSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintingQueueView target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textViewEmpty = null;
    target.testSwitch = null;
  }
}

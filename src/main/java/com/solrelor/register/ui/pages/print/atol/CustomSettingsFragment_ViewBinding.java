/*
 * Binds CustomSettingsFragment's main layout, recycler list, save button and cancel button from
 * its view tree, and nulls them in unbind(). Three ids come from com.solrelor.register.R; the
 * cancel button's comes from the imported com.obnolor R class.
 */
package com.solrelor.register.ui.pages.print.atol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.obnolor.R;

public class CustomSettingsFragment_ViewBinding implements Unbinder {
  private CustomSettingsFragment target;

  public CustomSettingsFragment_ViewBinding(final CustomSettingsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, naming the field from the
    // quoted text.
    target.mLayoutMain = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.layout_main, "field 'mLayoutMain'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.btnSave, "field 'mBtnSave'", Button.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mBtnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    CustomSettingsFragment target = this.target;
    // Guards against a second unbind() on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutMain = null;
    target.mRecyclerView = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;
  }
}

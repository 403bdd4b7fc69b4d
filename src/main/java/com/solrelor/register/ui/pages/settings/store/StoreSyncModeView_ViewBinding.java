/*
 * Assigns StoreSyncModeView's bound fields from views looked up by id in the given source view,
 * and nulls them again on unbind. ButterKnife.bind on a StoreSyncModeView resolves to this class
 * by its name. Each lookup is required: findRequiredViewAsType throws if the id is absent or the
 * view has another type, naming the field in the message.
 */
package com.solrelor.register.ui.pages.settings.store;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontRadioButton;

public class StoreSyncModeView_ViewBinding implements Unbinder {
  private StoreSyncModeView target;

  public StoreSyncModeView_ViewBinding(StoreSyncModeView target) {
    this(target, target);
  }

  public StoreSyncModeView_ViewBinding(StoreSyncModeView target, View source) {
    this.target = target;

    target.mBtnRealTime = Utils.findRequiredViewAsType(source, R.id.btnRealTime, "field 'mBtnRealTime'", CustomFontRadioButton.class);
    target.mBtnScheduler = Utils.findRequiredViewAsType(source, R.id.btnSheduler, "field 'mBtnScheduler'", CustomFontRadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mScheduleSpinner = Utils.findRequiredViewAsType(source, R.id.shedulerBox, "field 'mScheduleSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    StoreSyncModeView target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRealTime = null;
    target.mBtnScheduler = null;
    target.mRadioGroup = null;
    target.mScheduleSpinner = null;
  }
}

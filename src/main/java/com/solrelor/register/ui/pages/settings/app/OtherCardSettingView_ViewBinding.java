/*
 * Binds an OtherCardSettingView to its layout: title, two-line description and allow switch are
 * found by the same ids CreditSettingView uses and stored in fields of the same names, and unbind
 * nulls them. A missing id, or a view of another class, throws while binding.
 */
package com.solrelor.register.ui.pages.settings.app;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class OtherCardSettingView_ViewBinding implements Unbinder {
  private OtherCardSettingView target;

  public OtherCardSettingView_ViewBinding(final OtherCardSettingView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomFontTextView.class);
    target.mTwoLineDescription = Utils.findRequiredViewAsType(source, R.id.two_line_description, "field 'mTwoLineDescription'", TwoLineVerticalTextView.class);
    target.mAllowSwitch = Utils.findRequiredViewAsType(source, R.id.allow_switch, "field 'mAllowSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    OtherCardSettingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first turns a repeated unbind into an IllegalStateException instead of a
    // second pass.
    this.target = null;

    target.mTitle = null;
    target.mTwoLineDescription = null;
    target.mAllowSwitch = null;
  }
}

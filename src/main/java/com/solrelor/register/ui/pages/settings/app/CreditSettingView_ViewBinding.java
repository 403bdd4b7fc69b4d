/*
 * Binds a CreditSettingView to its own layout: a two-line description, an allow switch and a title
 * are looked up in the source view and stored in the view's fields, then nulled by unbind. The
 * same three ids serve OtherCardSettingView and the first three fields of InventorySettingView.
 */
package com.solrelor.register.ui.pages.settings.app;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class CreditSettingView_ViewBinding implements Unbinder {
  private CreditSettingView target;

  public CreditSettingView_ViewBinding(final CreditSettingView target, View source) {
    this.target = target;

    // findRequiredViewAsType casts to TwoLineVerticalTextView and throws if the view found has
    // another class.
    target.mTwoLineDescription = Utils.findRequiredViewAsType(source, R.id.two_line_description, "field 'mTwoLineDescription'", TwoLineVerticalTextView.class);
    target.mAllowSwitch = Utils.findRequiredViewAsType(source, R.id.allow_switch, "field 'mAllowSwitch'", SwitchCompat.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    CreditSettingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTwoLineDescription = null;
    target.mAllowSwitch = null;
    target.mTitle = null;
  }
}

/*
 * ButterKnife-style binding that fills the holder's icon and name fields from the row view by id,
 * and clears them again on unbind.
 */
package com.solrelor.register.ui.adapters.settings.main_menu;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class MainSettingsMenuViewHolder_ViewBinding implements Unbinder {

  private MainSettingsMenuViewHolder target;

  public MainSettingsMenuViewHolder_ViewBinding(MainSettingsMenuViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when the id is missing or the view has another
    // type.
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.iv_it_settings_main_menu_icon, "field 'iconImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.cftv_it_settings_main_menu_name, "field 'nameText'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    MainSettingsMenuViewHolder target = this.target;
    // Guards against unbinding twice: the second call throws because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImage = null;
    target.nameText = null;
  }
}

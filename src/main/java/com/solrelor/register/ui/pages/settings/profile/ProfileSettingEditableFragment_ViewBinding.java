/*
 * Binds a ProfileSettingEditableFragment to its layout: the toolbar and the toolbar title text
 * found in the root view are stored in the fragment's fields, and unbind clears both. Two R
 * classes are in use here: the toolbar id comes from the imported one, and the title id comes from
 * the app's own, written out in full.
 */
package com.solrelor.register.ui.pages.settings.profile;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.esafirm.rximagepicker.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ProfileSettingEditableFragment_ViewBinding implements Unbinder {
  private ProfileSettingEditableFragment target;

  public ProfileSettingEditableFragment_ViewBinding(final ProfileSettingEditableFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.toolbar_title, "field 'toolbarTitleText'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    ProfileSettingEditableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitleText = null;
  }
}

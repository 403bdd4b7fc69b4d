/*
 * Binds a MainSettingsMenuFragment to its layout: the toolbar, its title text and the menu's
 * RecyclerView are looked up in the root view and stored in the fragment, and unbind nulls them
 * once. Each lookup is required and typed, so a missing id or a view of a different class throws
 * during binding.
 */
package com.solrelor.register.ui.pages.settings.main_menu;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;

public class MainSettingsMenuFragment_ViewBinding implements Unbinder {
  private MainSettingsMenuFragment target;

  public MainSettingsMenuFragment_ViewBinding(final MainSettingsMenuFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleText'", CustomFontTextView.class);
    // The list is found by its own id, rv_fr_main_settings_menu, not the shared recycler_view id
    // used by ShiftChooseDialog and ReaderListView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fr_main_settings_menu, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainSettingsMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitleText = null;
    target.recyclerView = null;
  }
}

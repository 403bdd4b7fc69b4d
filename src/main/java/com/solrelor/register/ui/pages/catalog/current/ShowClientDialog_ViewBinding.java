/*
 * Connects views in a ShowClientDialog layout to the dialog's fields and sends clicks on four
 * buttons to its handler methods; unbind undoes all of it. The constructor looks views up by id in
 * two ways. Required lookups go through Utils and fail when the view is missing. Optional lookups
 * use plain findViewById and may leave a field null. Each button that got a listener is also kept
 * in a private field, so unbind can detach it later. unbind works only once: it clears target, and
 * a second call finds it null and throws.
 */
package com.solrelor.register.ui.pages.catalog.current;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrelor.register.R;
import com.solrelor.register.ui.pages.clients.views.ClientInfoListView;

public class ShowClientDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value means the bindings were already
   * cleared.
   */
  private ShowClientDialog target;

  private View view7f0a0105;

  private View view7f0a00f9;

  private View view7f0a00fe;

  private View view7f0a0101;

  public ShowClientDialog_ViewBinding(ShowClientDialog target, View source) {
    this.target = target;

    View view;
    // The edit button is optional, so a layout without it leaves buttonEdit null and attaches no
    // listener.
    view = source.findViewById(R.id.button_edit);
    target.buttonEdit = Utils.castView(view, R.id.button_edit, "field 'buttonEdit'", FloatingActionButton.class);
    if (view != null) {
      view7f0a0105 = view;
      // Each click listener is a ButterKnife DebouncingOnClickListener, which calls the dialog's
      // handler from doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEditClicked();
        }
      });
    }
    target.clientInfoListView = Utils.findRequiredViewAsType(source, R.id.client_info_list_view, "field 'clientInfoListView'", ClientInfoListView.class);
    target.mAppBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findOptionalViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.dialogTitleText = Utils.findOptionalViewAsType(source, R.id.dialog_title_text, "field 'dialogTitleText'", TextView.class);
    // The add and delete buttons are required, so these views are never null after construction,
    // and unbind detaches their listeners without a null check.
    view = Utils.findRequiredView(source, R.id.button_add, "field 'buttonAdd'");
    target.buttonAdd = Utils.castView(view, R.id.button_add, "field 'buttonAdd'", Button.class);
    view7f0a00f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
    // The cancel button is optional in the same way as the edit button.
    view = source.findViewById(R.id.button_cancel);
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    if (view != null) {
      view7f0a00fe = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelClicked();
        }
      });
    }
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'buttonDelete'");
    target.buttonDelete = Utils.castView(view, R.id.button_delete, "field 'buttonDelete'", Button.class);
    view7f0a0101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the dialog's view fields can
    // still be cleared below.
    ShowClientDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonEdit = null;
    target.clientInfoListView = null;
    target.mAppBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.dialogTitleText = null;
    target.buttonAdd = null;
    target.buttonCancel = null;
    target.buttonDelete = null;

    // These null checks match the optional lookups in the constructor. A view field is set only
    // when a listener was attached to it.
    if (view7f0a0105 != null) {
      view7f0a0105.setOnClickListener(null);
      view7f0a0105 = null;
    }
    view7f0a00f9.setOnClickListener(null);
    view7f0a00f9 = null;
    if (view7f0a00fe != null) {
      view7f0a00fe.setOnClickListener(null);
      view7f0a00fe = null;
    }
    view7f0a0101.setOnClickListener(null);
    view7f0a0101 = null;
  }
}

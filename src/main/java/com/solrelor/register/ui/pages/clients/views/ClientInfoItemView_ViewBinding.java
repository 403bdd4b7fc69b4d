/*
 * Fills ClientInfoItemView's icon and two-line text fields with child views found by id, and nulls
 * them again on unbind. The one-argument constructor uses the view itself as the search root,
 * matching ButterKnife.bind(this, this).
 */
package com.solrelor.register.ui.pages.clients.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

@UiThread
public class ClientInfoItemView_ViewBinding implements Unbinder {
  private ClientInfoItemView target;

  @UiThread
  public ClientInfoItemView_ViewBinding(ClientInfoItemView target) {
    this(target, target);
  }

  @UiThread
  public ClientInfoItemView_ViewBinding(ClientInfoItemView target, View source) {
    this.target = target;

    // Both lookups are required. A layout without these ids, or with views of another type, throws
    // here instead of failing later in setData.
    target.iInfoIcon = Utils.findRequiredViewAsType(source, R.id.info_icon, "field 'iInfoIcon'", ImageView.class);
    target.twoLineClientInfoView = Utils.findRequiredViewAsType(source, R.id.two_line_client_info_view, "field 'twoLineClientInfoView'", TwoLineVerticalTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientInfoItemView target = this.target;
    // Unbind works only once. The cleared target turns a repeated call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iInfoIcon = null;
    target.twoLineClientInfoView = null;
  }
}

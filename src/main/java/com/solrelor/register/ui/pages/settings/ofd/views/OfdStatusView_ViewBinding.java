/*
 * Connects an OfdStatusView to its upload button and three status rows; ButterKnife.bind on that
 * view creates this class. The button gets a debounced listener that calls onUploadDataClicked.
 * unbind nulls the four fields, removes the listener and throws if it is called again.
 */
package com.solrelor.register.ui.pages.settings.ofd.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontButton;

public class OfdStatusView_ViewBinding implements Unbinder {
  private OfdStatusView target;

  /**
   * Holds the upload button view so unbind can remove its listener after the target field is
   * nulled.
   */
  private View viewSource;

  public OfdStatusView_ViewBinding(OfdStatusView target) {
    this(target, target);
  }

  public OfdStatusView_ViewBinding(final OfdStatusView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_upload_data, "field 'buttonUploadData' and method 'onUploadDataClicked'");
    target.buttonUploadData = Utils.castView(view, R.id.button_upload_data, "field 'buttonUploadData'", CustomFontButton.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadDataClicked();
      }
    });
    // The status rows are bound after the button. A missing id or wrong view type throws while
    // this object is being built.
    target.viewStatusConnection = Utils.findRequiredViewAsType(source, R.id.view_status_connection, "field 'viewStatusConnection'", TwoLineVerticalTextView.class);
    target.viewStatusReading = Utils.findRequiredViewAsType(source, R.id.view_status_reading, "field 'viewStatusReading'", TwoLineVerticalTextView.class);
    target.viewUnsentCount = Utils.findRequiredViewAsType(source, R.id.view_unsent_count, "field 'viewUnsentCount'", TwoLineVerticalTextView.class);
  }

  @Override
  public void unbind() {
    OfdStatusView target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonUploadData = null;
    target.viewStatusConnection = null;
    target.viewStatusReading = null;
    target.viewUnsentCount = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}

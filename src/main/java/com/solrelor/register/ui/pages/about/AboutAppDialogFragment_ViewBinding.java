/*
 * Binds the views of AboutAppDialogFragment's layout to its fields and wires the log-id and upload
 * clicks, following ButterKnife's Unbinder pattern. The constructor looks up each view in the
 * inflated source, casts it to the field's type, and fails at once if a view is absent or has
 * another type. unbind releases every field and listener and may run only once.
 */
package com.solrelor.register.ui.pages.about;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontButton;

public class AboutAppDialogFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and the null check on it is what rejects a second call.
   */
  private AboutAppDialogFragment target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View logIdView;

  /**
   * Kept for the same reason as logIdView, for the upload button.
   */
  private View uploadLogView;

  public AboutAppDialogFragment_ViewBinding(AboutAppDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view's type differs, so a layout change that drops a view fails here instead of
    // later.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.ll_about_app_progress, "field 'progressLayout'", LinearLayout.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.sv_about_app_progress, "field 'contentFrame'", ScrollView.class);
    target.companyNameText = Utils.findRequiredViewAsType(source, R.id.tlvtv_about_app_company_name, "field 'companyNameText'", TwoLineVerticalTextView.class);
    target.warehouseIdText = Utils.findRequiredViewAsType(source, R.id.tlvtv_about_app_warehouse_id, "field 'warehouseIdText'", TwoLineVerticalTextView.class);
    target.iboxIdText = Utils.findRequiredViewAsType(source, R.id.tlvtv_about_app_ibox_id, "field 'iboxIdText'", TwoLineVerticalTextView.class);
    View view;
    // Views with both a field and a click method are found once, cast separately and kept for
    // unbind; the description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.tlvtv_about_app_log_id, "field 'logIdText' and method 'onLogIdClick'");
    target.logIdText = Utils.castView(view, R.id.tlvtv_about_app_log_id, "field 'logIdText'", TwoLineVerticalTextView.class);
    logIdView = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, so a quick double
    // tap calls onLogIdClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogIdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_app_upload_log_button, "field 'uploadLogButton' and method 'onUploadLogClick'");
    target.uploadLogButton = Utils.castView(view, R.id.about_app_upload_log_button, "field 'uploadLogButton'", CircularProgressButton.class);
    uploadLogView = view;
    // The same debouncing on the upload button keeps one double tap from starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadLogClick();
      }
    });
    target.appVersionText = Utils.findRequiredViewAsType(source, R.id.tlvtv_about_app_company_app_version, "field 'appVersionText'", TwoLineVerticalTextView.class);
    target.installDateText = Utils.findRequiredViewAsType(source, R.id.tlvv_about_app_install_date, "field 'installDateText'", TwoLineVerticalTextView.class);
    target.deviceWarehouseText = Utils.findRequiredViewAsType(source, R.id.tlvtv_about_app_device_from_warehouse, "field 'deviceWarehouseText'", TwoLineVerticalTextView.class);
    target.deviceModelText = Utils.findRequiredViewAsType(source, R.id.tlvtv_about_app_device_model, "field 'deviceModelText'", TwoLineVerticalTextView.class);
    target.licensesButton = Utils.findRequiredViewAsType(source, R.id.cfb_about_app_licenses, "field 'licensesButton'", CustomFontButton.class);
  }

  @Override
  public void unbind() {
    AboutAppDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the fragment holding no references to the released view
    // hierarchy.
    target.progressLayout = null;
    target.contentFrame = null;
    target.companyNameText = null;
    target.warehouseIdText = null;
    target.iboxIdText = null;
    target.logIdText = null;
    target.uploadLogButton = null;
    target.appVersionText = null;
    target.installDateText = null;
    target.deviceWarehouseText = null;
    target.deviceModelText = null;
    target.licensesButton = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // fragment.
    logIdView.setOnClickListener(null);
    logIdView = null;
    uploadLogView.setOnClickListener(null);
    uploadLogView = null;
  }
}

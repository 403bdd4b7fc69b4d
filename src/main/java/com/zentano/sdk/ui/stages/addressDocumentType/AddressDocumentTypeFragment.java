/*
 * Shows the address-document-type step: a spinner of document types and a free-text detail field.
 * The layout, validation rules, field registration and action timing are set up here, while the
 * presenter owns the data. Edits go out to the presenter through listeners attached in onResume.
 * The presenter pushes the type list, current selection, detail text and detail visibility back
 * through the view interface. The presenter field is assigned inside createPresenter, and both the
 * listeners and onNextClicked rely on it.
 */
package com.zentano.sdk.ui.stages.addressDocumentType;

import android.os.Bundle;
import android.view.View;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.dto.DocumentTypeInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.ui.custom.SmartEditText;
import com.zentano.sdk.ui.custom.SmartSpinner;
import com.zentano.sdk.ui.custom.SmartTextView;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.verification.ValidationRules;

import java.util.List;

public class AddressDocumentTypeFragment extends StageFragment implements AddressDocumentTypePresenter.AddressDocumentTypeView {
  private SmartSpinner<DocumentTypeInfo> typeSpinner;
  private SmartEditText nameInput;
  private AddressDocumentTypePresenter presenter;
  private SmartTextView tipsView;

  /**
   * Stores source, step and stage data as serializable arguments, so StageData and StageStep have
   * to be Serializable types for putSerializable to accept them.
   */
  public static AddressDocumentTypeFragment newInstance(RequestSource source, StageStep step, StageData stageData) {
    Bundle args = new Bundle();
    args.putSerializable("KEY_REQUEST_SOURCE", source);
    args.putSerializable("KEY_STEP", step);
    args.putSerializable("KEY_DATA", stageData);
    AddressDocumentTypeFragment fragment = new AddressDocumentTypeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void onNextClicked() {
    presenter.goNext();
  }

  @Override
  protected void setupViews() {
    typeSpinner = (SmartSpinner<DocumentTypeInfo>) findView(R.id.idntDocumentTypeInput);
    nameInput = (SmartEditText) findView(R.id.idntDocumentNameInput);
    tipsView = (SmartTextView) findView(R.id.idntDocumentTypeTips);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.zn__fragment_address_document_type;
  }

  @Override
  protected void restoreState(Bundle arguments) {
    // Each spinner entry is labelled with its detail string, and each input gets its own rule set
    // before any validation runs.
    typeSpinner.setTitle(item -> item.detail);
    typeSpinner.setRules(ValidationRules.addressDocumentTypeRules());
    nameInput.setRules(ValidationRules.addressDocumentDetailRules());

    tipsView.setText(R.string.zn__document_type_tips_address);

    // Each input is registered under the ActionType for its document field, and bindActions gives
    // each its own timing key, so type and detail are tracked separately.
    registerField(ActionType.forField(ActionType.DocumentField.ADDRESS_DOCUMENT_TYPE), typeSpinner);
    registerField(ActionType.forField(ActionType.DocumentField.ADDRESS_DOCUMENT_TYPE_DETAILED), nameInput);

    bindActions(typeSpinner, "ADDRESS_DOCUMENT_TYPE_TIME");
    bindActions(nameInput, "ADDRESS_DOCUMENT_TYPE_DETAILED_TIME");
  }

  @Override
  public void onResume() {
    super.onResume();
    trackScreen("ADDRESS_DOCUMENT_TYPE");
    // These listeners are attached on every resume and feed edits straight into the presenter's
    // document, so presenter must exist by then.
    nameInput.setOnTextChangedListener(s -> presenter.setDetailedName(s));
    typeSpinner.setOnItemSelectedListener(item -> presenter.onTypeSelected(item));
  }

  @Override
  protected int getColorRes() {
    return R.string.zn__screen_title_type_address_document;
  }

  @Override
  protected BasePresenter createPresenter() {
    // Assigns the typed field as a side effect so the view can call presenter-specific methods,
    // and hands the same instance to the base class.
    return presenter = new AddressDocumentTypePresenter(stageData);
  }

  @Override
  protected void onFieldSelected(ActionType source) {
    // Selecting any field re-validates the whole document, so errors refresh as the user moves
    // between inputs.
    presenter.validate();
  }

  @Override
  public void attachView(DocumentTypeInfo item) {
    typeSpinner.selectValue(item, false);
  }

  @Override
  public void showTypes(List<DocumentTypeInfo> types) {
    typeSpinner.setItems(types);
  }

  @Override
  public void showDetailedName(String name) {
    nameInput.applyText(name, false);
  }

  @Override
  public void setDetailedVisible(boolean visible) {
    // GONE rather than INVISIBLE, so the hidden detail field takes no layout space.
    nameInput.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}

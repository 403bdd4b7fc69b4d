/*
 * Lets the user view and edit VAT settings. These cover whether VAT is used, a list of rates shown
 * as deletable radio buttons with one checked as the default, and a special taxation type picked
 * from a spinner. The constructor inflates and binds the layout and creates a
 * VatSettingsPresenter, which then drives the view through callbacks such as showVatList,
 * changeState and the spinner methods. The radio group holds the working list: typed rates are
 * added as buttons and deletes remove them. On save, the list and default are read back from the
 * group's children into a VatSetting for the presenter, and validation failures are
 * IllegalArgumentExceptions whose message is toasted.
 */
package com.solrelor.register.ui.pages.settings.profile;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.vat.VatNode;
import com.solrelor.register.components.vat.VatSetting;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.pages.registration.views.CustomRadioGroup;
import com.solrelor.register.ui.pages.registration.views.RadioButtonWithDelete;
import com.solrelor.register.ui.pages.registration.views.VatRateInputFilterProvider;
import com.solrelor.register.ui.presenters.settings.VatSettingsPresenter;
import com.solrelor.register.ui.viewimpl.settings.VatSettingsEditableView;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.viewimpl.SuccessView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the presenter's view, takes its error, success and progress callbacks, and handles
 * delete taps on its own rate buttons.
 */
public class VatSettingsView extends LinearLayout implements
        VatSettingsEditableView,
        ErrorView,
        SuccessView,
        ProgressView,
        RadioButtonWithDelete.OnDeleteListener {

    private static final double MIN_VALUE = 0d;
    private static final double MAX_VALUE = 99.999d;

    /**
     * Created in the constructor and detached in onDetachedFromWindow.
     */
    private VatSettingsPresenter presenter;

    @BindView(R.id.check_box_use_vat)
    CheckBox checkBoxVatUsed;
    @BindView(R.id.radio_group_vat)
    CustomRadioGroup radioGroupVat;
    @BindView(R.id.text_input_new_vat)
    TextInput textInputNewVat;
    @BindView(R.id.layout_vat_settings)
    LinearLayout layoutVatSettings;
    @BindView(R.id.vat_info_message)
    CustomFontTextView vatInfoMessage;

    @BindView(R.id.taxation_type_selector)
    SpinnerWithHintView spinnerSpecialTaxationType;

    @BindView(R.id.btnSave)
    CustomFontButton btnSave;
    @BindView(R.id.btnEdit)
    CustomFontButton btnEdit;
    @BindView(com.obnolor.R.id.cancel_button)
    CustomFontButton btnCancel;
    /**
     * Replaced by a new adapter on each showSpecialTaxationSpinner call.
     */
    private SpinnerAdapterArrowRight<SpecialTaxationType> taxationTypeAdapter;

    private TextWatcher textWatcher;

    public VatSettingsView(Context context) {
        this(context, null);
    }

    public VatSettingsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views must be inflated and bound before initTextInputNewVat touches textInputNewVat. The
     * checkbox listener is set only after onFirstViewAttach, so a synchronous checkbox change made
     * during attach is not reported back through onCheckVatUsed.
     */
    public VatSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_setting_vat_editable, this);
        ButterKnife.bind(this, this);
        initTextInputNewVat();
        presenter = new VatSettingsPresenter();
        presenter.onFirstViewAttach(this);
        checkBoxVatUsed.setOnCheckedChangeListener((buttonView, isChecked) -> {
            presenter.onCheckVatUsed(isChecked);
        });
        checkBoxVatUsed.setEnabled(true);

        // In the delivery group flavor the taxation spinner is hidden here, and the later methods
        // that could show it check the flavor again.
        if (AppFlavors.isDeliveryGroup()) {
            spinnerSpecialTaxationType.setVisibility(GONE);
        }

    }

    /**
     * Detaches the presenter before the superclass detach handling runs.
     */
    @Override
    protected void onDetachedFromWindow() {
        presenter.detachView();
        super.onDetachedFromWindow();
    }


    @Override
    public void showSpecialTaxationSpinner(List<SpecialTaxationType> taxationList, SpecialTaxationType specialTaxationType) {

        if (AppFlavors.isDeliveryGroup()) {
            spinnerSpecialTaxationType.setVisibility(GONE);
            return;
        }

        spinnerSpecialTaxationType.setVisibility(VISIBLE);
        // The adapter is built from the same taxationList that the listener below indexes, so a
        // spinner position maps straight to a list entry.
        taxationTypeAdapter = new SpinnerAdapterArrowRight<>(spinnerSpecialTaxationType.getSpinner(), taxationList);
        spinnerSpecialTaxationType.setAdapter(taxationTypeAdapter);

        spinnerSpecialTaxationType.setSelection(Util.getIndex(spinnerSpecialTaxationType.getSpinner(), specialTaxationType));
        spinnerSpecialTaxationType.setSelectionChangeListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                final SpecialTaxationType specType = taxationList.get(position);
                presenter.saveSpecialTaxationType(specType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void hideSpecialTaxationSpinner() {

        spinnerSpecialTaxationType.setVisibility(GONE);
    }


    /**
     * Adds the rate input filter and the leading-zero watcher, then treats any editor action, such
     * as pressing done, as a request to add the typed rate.
     */
    private void initTextInputNewVat() {
        this.textInputNewVat.addFilter(VatRateInputFilterProvider.getDefault());
        this.textInputNewVat.addTextChangedListener(getZeroReplacerTextWatcher());

        final EditText editText = this.textInputNewVat.getEditText();
        editText.setOnEditorActionListener((v, i, keyEvent) -> {
            // The field is cleared only when the add does not throw. On a duplicate or invalid
            // rate the text stays and the exception message is toasted, and returning true
            // consumes the action either way.
            try {
                addNewVatIfNotExists(editText.getText().toString().trim());
                editText.setText("");
            } catch (IllegalArgumentException e) {
                Util.showToast(e.getMessage());
            }

            return true;
        });
    }

    private SimpleTextWatcher getZeroReplacerTextWatcher() {

        return new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String correction = s.toString();
                // Strips one leading zero from whole numbers, so "05" becomes "5", while "0" and
                // "0.5" are left alone. Deleting from s runs afterTextChanged again, so "007"
                // loses one zero per pass until it is "7".
                if (correction.startsWith("0") && correction.length() > 1 && !correction.contains(".")) {
                    s.delete(0, 1);
                }
            }
        };
    }


    /**
     * Rebuilds the group from scratch with one button per node, checking the node equal to
     * vatDefault. If vatDefault matches none, no button is checked and getVatDefault will throw on
     * save.
     */
    @Override
    public void showVatList(boolean isVatUsed, List<VatNode> vatList, VatNode vatDefault) {
        // A real change of the checkbox fires the listener set in the constructor, so
        // presenter.onCheckVatUsed runs here too.
        checkBoxVatUsed.setChecked(isVatUsed);
        AppLogger.log("vatList = " + vatList);
        radioGroupVat.removeAllViews();
        for (VatNode vatNode : vatList) {
            final RadioButtonWithDelete view = new RadioButtonWithDelete(radioGroupVat.getContext());
            // Each button needs a unique id, because the group tracks the checked button by id and
            // getVatDefault looks it up with findViewById.
            view.setId(View.generateViewId());
            view.setVatNode(vatNode);
            view.setChecked(vatNode.equals(vatDefault));
            view.setOnDeleteListener(this);
            radioGroupVat.addView(view, -1,
                    new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Empty input is ignored without a message. The duplicate check runs before the presenter's
     * validity check, so a rate that is both duplicate and invalid reports "already exists". The
     * new button is appended unchecked, so adding a rate never changes the default.
     */
    private void addNewVatIfNotExists(String vatString) throws IllegalArgumentException {

        if (TextUtils.isEmpty(vatString)) return;

        final VatNode node = VatNode.createFromString(vatString);
        if (getVatList().contains(node)) {
            throw new IllegalArgumentException(Util.getString(R.string.error_registration_vat_already_exists));
        }
        if (!presenter.isVatValid(node)) {
            throw new IllegalArgumentException(Util.getString(R.string.error_registration_vat_not_valid));
        }

        final RadioButtonWithDelete view = new RadioButtonWithDelete(radioGroupVat.getContext());
        view.setId(View.generateViewId());
        view.setVatNode(node);
        view.setOnDeleteListener(this);
        radioGroupVat.addView(view, -1,
                new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public boolean isVatUsed() {
        // The null check lets this be called before binding or after unbind without failing.
        return checkBoxVatUsed != null && checkBoxVatUsed.isChecked();
    }

    /**
     * Reads the rates from the group's children in display order, skipping any child that is not a
     * rate button, so the result reflects every add and delete made on screen.
     */
    public List<VatNode> getVatList() {
        final int amount = radioGroupVat.getChildCount();
        final List<VatNode> list = new ArrayList<>(amount);
        for (int i = 0; i < amount; i++) {
            final View child = radioGroupVat.getChildAt(i);
            if (child instanceof RadioButtonWithDelete) {
                list.add(((RadioButtonWithDelete) child).getVatNode());
            }
        }
        return list;
    }

    /**
     * Throws when nothing is checked, when the checked id does not resolve to a rate button, or
     * when that button has no node. Otherwise it returns the node's string value.
     */
    public String getVatDefault() throws IllegalArgumentException {
        int id = radioGroupVat.getCheckedRadioButtonId();
        if (id == View.NO_ID) {
            throw new IllegalArgumentException(Util.getString(R.string.error_select_default_vat));
        }
        final View child = radioGroupVat.findViewById(id);
        if (child == null || !(child instanceof RadioButtonWithDelete)) {
            throw new IllegalArgumentException(Util.getString(R.string.error_select_default_vat));
        }
        final VatNode vatNode = ((RadioButtonWithDelete)child).getVatNode();
        if (vatNode == null) {
            throw new IllegalArgumentException("vatNode is null");
        }
        return vatNode.getStringValue();
    }

    /**
     * isViewFormat shows the rate group and info message. The input, cancel and save appear only
     * when the view is also editable, and edit only when it is not. A hidden input is GONE on
     * mobile but INVISIBLE otherwise, so it keeps its space on larger layouts.
     */
    @Override
    public void changeState(boolean isViewFormat, boolean isEditable, boolean isShowSpecialComboBox) {
        // Going to a scene of the settings layout first lets the visibility changes below be
        // animated.
        TransitionManager.go(new Scene(layoutVatSettings));
        radioGroupVat.setVisibility(isViewFormat ? VISIBLE : GONE);
        vatInfoMessage.setVisibility(isViewFormat ? VISIBLE : GONE);
        radioGroupVat.setEnabled(isEditable);
        textInputNewVat.setVisibility(isViewFormat && isEditable ? VISIBLE : Util.isMobile() ? GONE : INVISIBLE);
        btnCancel.setVisibility(isViewFormat && isEditable ? VISIBLE : GONE);
        btnSave.setVisibility(isViewFormat && isEditable ? VISIBLE : GONE);
        btnEdit.setVisibility(isViewFormat && !isEditable ? VISIBLE : GONE);


        // The spinner is shown only when requested and outside the delivery group flavor, and it
        // can be changed only in editable view mode.
        if (isShowSpecialComboBox && !AppFlavors.isDeliveryGroup()) {
            spinnerSpecialTaxationType.setVisibility(VISIBLE);
            spinnerSpecialTaxationType.setEnabled(isViewFormat && isEditable);
        } else {
            spinnerSpecialTaxationType.setVisibility(GONE);
        }
    }

    @OnClick(com.obnolor.R.id.cancel_button)
    public void onCancelButtonClicked() {
        presenter.onCancelClick();
    }

    /**
     * If getVatSettings throws, its message is toasted and nothing is sent to the presenter.
     */
    @OnClick(R.id.btnSave)
    public void onBtnSaveClicked() {

        final VatSetting vatSettings;
        try {
            vatSettings = getVatSettings();
            AppLogger.log("ndsSetting = " + vatSettings);
        } catch (IllegalArgumentException e) {
            Util.showToast(e.getMessage());
            return;
        }
        this.presenter.saveVatSettings(vatSettings);
    }

    /**
     * With VAT on, an empty list fails first with the empty-list message. A checked default is
     * needed in every case, even with VAT off, because getVatDefault throws before the isVatUsed
     * test is reached.
     */
    private VatSetting getVatSettings() throws IllegalArgumentException {

        final boolean isVatUsed = isVatUsed();
        final List<VatNode> vatList = getVatList();
        if (isVatUsed && vatList.isEmpty()) {
            throw new IllegalArgumentException(Util.getString(R.string.error_empty_vat_list));
        }
        final String vatDefault = getVatDefault();
        if (TextUtils.isEmpty(vatDefault) && isVatUsed) {
            throw new IllegalArgumentException(Util.getString(R.string.error_select_default_vat));
        }
        return new VatSetting.Builder()
                .defaultValue(vatDefault)
                .vatNodeList(vatList)
                .isVatUsed(isVatUsed)
                .build();
    }

    @OnClick(R.id.btnEdit)
    public void onBtnEditClicked() {
        presenter.onEditClick();
    }

    @Override
    public void showProgressBar(Presenter sender) {
        // The view draws no progress indicator itself; it posts show and hide events on the
        // default EventBus for a subscriber to handle.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR));
    }

    @Override
    public void hideProgressBar(Presenter sender) {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR));
    }

    @Override
    public void showError(Presenter sender, MessageItem error) {
        Util.showToast(error.getMessage());
    }

    @Override
    public void networkError(Presenter sender, MessageItem exception) {
        Util.showToast(exception.getMessage());
    }

    @Override
    public void showSuccess(Presenter sender, MessageItem message) {
        Util.showToast(message.getMessage());
    }

    /**
     * A node whose isDeletable() is false keeps its button and a toast explains why. Any other
     * button is removed, with the removal animated through a scene of the radio group.
     */
    @Override
    public void onDeleteRadioButton(RadioButtonWithDelete view) {
        if (!view.getVatNode().isDeletable()) {
            Util.showToast(R.string.error_delete_vat_without_vat);
            return;
        }
        TransitionManager.go(new Scene(radioGroupVat));
        radioGroupVat.removeView(view);
    }

}

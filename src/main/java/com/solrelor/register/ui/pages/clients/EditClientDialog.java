/*
 * Lets the user create a loyal client or edit an existing one; a null client means a new profile.
 * On view creation it builds an EditClientInfoPresenter for the client and attaches itself, so the
 * presenter can push stored values back through the show* methods. It then installs input filters
 * and shows the scan button only when a camera exists. The birthday comes from a date picker and
 * the loyalty card number from a camera scanner; both dialogs are shown by posting events on the
 * default EventBus. Save copies every field into the presenter before asking it to save. The
 * presenter answers through clientAdded, clientUpdated or showErrorUpdate, and the listener is
 * notified before the dialog dismisses.
 */
package com.solrelor.register.ui.pages.clients;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTouch;
import butterknife.Optional;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.google.zxing.Result;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.dialogs.DateRangePickerDialogFragment;
import com.solrelor.register.ui.presenters.clients.EditClientInfoPresenter;
import com.solrelor.register.ui.viewimpl.EditClientInfoView;
import com.solrelor.register.ui.views.CameraScannerView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.NumberDecimalTextWatcher;
import com.solrelor.register.ui.views.input.PhoneInput;
import com.solrelor.register.ui.views.input.TextInput;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.views.customfont.DoubleFormatInputFilter;
import com.privevex.common.ui.views.customfont.DoubleInputFilterMinMax;
import com.privevex.common.ui.views.customfont.EmailFormatInputFilter;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class EditClientDialog extends BaseDialogFragmentWithToolbar implements EditClientInfoView, ErrorView, ProgressView {

	/**
	 * Length limits are read from integer resources once, when the class is loaded, and are reused
	 * by the LengthFilters in initFields.
	 */
	private static final int LENGTH_NAME = Util.getInteger(R.integer.length_client_name);
	private static final int LENGTH_EMAIL = Util.getInteger(R.integer.length_client_email);
	private static final int LENGTH_ADDRESS = Util.getInteger(R.integer.length_client_address);
	private static final int LENGTH_VAT = Util.getInteger(R.integer.length_client_tin);

	/**
	 * Bounds handed to DoubleInputFilterMinMax for the discount field, in percent.
	 */
	private static final double MIN_DISCOUNT_IN_PERCENTAGE = 0.0;
	private static final double MAX_DISCOUNT_IN_PERCENTAGE = 99.99;
	private static final String ARG_CLIENT = "ARG_CLIENT";
	private static final String FORMAT_DATE = "dd MMMM yyyy";

	/**
	 * The listener is assigned directly to the instance instead of the bundle. A fragment the
	 * system recreates gets a fresh instance with a null listener, which is why every callback
	 * site checks it for null.
	 */
	public static EditClientDialog newInstance(LoyalClient loyalClient, OnEditClientListener listener) {
		EditClientDialog dialog = new EditClientDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("arg_title_id", (loyalClient == null ? R.string.client_title_new_profile : R.string.client_title_edit_profile));
		if (loyalClient != null) {
			bundle.putParcelable(ARG_CLIENT, loyalClient);
		}
		dialog.setArguments(bundle);
		dialog.onEditClientListener = listener;
		return dialog;
	}

	@BindView(R.id.button_save)
	CustomButton buttonSave;

	@BindView(R.id.dialog_title_text)
	TextView dialogTitleText;

	@BindView(R.id.name_input)
	TextInput nameInput;

	@BindView(R.id.email_input_profile)
	TextInput emailInput;

	@BindView(R.id.card_loyal_input)
	TextInput cardLoyalInput;

	@BindView(R.id.address_input)
	TextInput addressInput;

	@BindView(R.id.tin_input)
	TextInput tinInput;

	@BindView(R.id.discount_input)
	TextInput discountInput;

	@BindView(R.id.phone_input_profile)
	PhoneInput phoneInput;

	@BindView(R.id.birthday_input)
	TextInput birthdayInput;

	@BindView(R.id.button_scan)
	ImageButton buttonScan;

	protected EditClientInfoPresenter clientInfoPresenter;
	protected OnEditClientListener onEditClientListener;

	protected LoyalClient loyalClient;

	@Override
	protected void onArguments(Bundle arguments) {
		super.onArguments(arguments);
		// getParcelable gives null when newInstance stored no client, which puts the dialog in
		// new-profile mode here and in the presenter.
		loyalClient = arguments.getParcelable(ARG_CLIENT);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The mask is set before the presenter is attached, so a phone pushed through showPhone
		// arrives after masking is configured.
		phoneInput.setMask(SettingProvider.getPhoneMask());
		// The presenter must be assigned before onFirstViewAttach, because showBirthday calls
		// setDate, which writes back through clientInfoPresenter.
		clientInfoPresenter = new EditClientInfoPresenter(loyalClient);
		clientInfoPresenter.onFirstViewAttach(this);
		initFields();
		initScan();
	}

	protected void initScan() {
		// The scan button and the title text are null-checked, so a layout may omit them;
		// button_cancel is likewise @Optional.
		if (buttonScan == null) {
			return;
		}

		boolean cameraExists = Util.isCameraExists();
		buttonScan.setVisibility(cameraExists ? View.VISIBLE : View.GONE);
	}

	protected void initFields() {
		if (dialogTitleText != null) {
			dialogTitleText.setText(loyalClient == null ? R.string.client_title_new_profile : R.string.client_title_edit_profile);
		}
		nameInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH_NAME)});

		EditText discountEditText = discountInput.getEditText();
		// The discount field gets a format filter built from the current currency formatter's
		// percentage format, followed by the 0.0 to 99.99 range filter.
		discountEditText.setFilters(new InputFilter[]{
				new DoubleFormatInputFilter(CurrencyFormatter.createWithCurrent().getPercentageDecimalFormat()),
				new DoubleInputFilterMinMax(MIN_DISCOUNT_IN_PERCENTAGE, MAX_DISCOUNT_IN_PERCENTAGE),
		});


		discountEditText.addTextChangedListener(new NumberDecimalTextWatcher());
		emailInput.getEditText().setFilters(new InputFilter[]{
				new EmailFormatInputFilter(),
				new InputFilter.LengthFilter(LENGTH_EMAIL)
		});
		addressInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH_ADDRESS)});
		tinInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH_VAT)});
		phoneInput.getEditText().setFocusableInTouchMode(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaching in onDestroy stops the presenter from calling back into a dialog that is being
		// torn down.
		clientInfoPresenter.detachView();
	}

	@Override
	public int getHomeUpIconId() {
		// Only mobile layouts get the close icon; other devices get 0 instead of an icon resource.
		return Util.isMobile() ? HomeIcon.CLOSE_BLACK.getIconRes() : 0;
	}

	@Override
	public void onNavigationClick() {
		// The listener hears about the cancel before the base class handles the navigation click.
		if (onEditClientListener != null) {
			onEditClientListener.onCancel();
		}
		super.onNavigationClick();
	}

	@OnFocusChange(R.id.birthday_input)
	void OnFocusChangeLocation(View view, boolean onFocus) {
		if (onFocus) {
			showDateChooser();
		}
	}

	@OnTouch(R.id.birthday_input)
	public boolean onTouch(View view, MotionEvent event) {
		// Every touch event is consumed, so the field never starts normal editing. Only ACTION_UP
		// opens the chooser, which gives one picker per tap rather than one per DOWN or MOVE
		// event.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		showDateChooser();
		return true;
	}

	private void setDate(Date date) {
		clientInfoPresenter.setDateBirthday(date);
		// Keeps the presenter and the visible field in step; the date is shown with the "dd MMMM
		// yyyy" pattern, with the month as a full name.
		birthdayInput.setText(TimeUtil.convertDate(date, FORMAT_DATE));
	}

	private void showDateChooser() {
		SublimeOptions options = new SublimeOptions();
		options.setCanPickDateRange(false);
		options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);
		Calendar calendar = Calendar.getInstance();
		// The earliest selectable date is 1 January 1900.
		calendar.set(1900, Calendar.JANUARY, 1);
		Date dateMin = calendar.getTime();
		calendar.setTime(new Date());
		// clients must be at least 18 years old
		calendar.add(Calendar.YEAR, -18);
		// maxDate is today's calendar moved back 18 years; it keeps the current time of day and is
		// fixed when the picker opens.
		Date maxDate = calendar.getTime();
		options.setDateRange(dateMin.getTime(), maxDate.getTime());
		// The picker starts on the stored birthday, or on the latest allowed date when none is set
		// yet.
		calendar.setTime(clientInfoPresenter.getDateBirthday() != null ?
				clientInfoPresenter.getDateBirthday() :
				maxDate);
		SelectedDate selectedDate = new SelectedDate(calendar);
		options.setDateParams(selectedDate);
		DateRangePickerDialogFragment dialog = DateRangePickerDialogFragment.createInstanceForDate(options,
				null,
				new DateRangePickerDialogFragment.DatePickListener() {
					@Override
					public void onDatePick(SelectedDate selectedDate, int hourofDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
						Calendar calendar = selectedDate.getFirstDate();
						// A picked date later than maxDate is rejected with a toast and nothing is
						// stored, as a check on top of the picker's own range.
						if (calendar.getTime().after(maxDate)) {
							Util.showToast(R.string.error_client_age_less_18);
							return;
						}
						setDate(calendar.getTime());
					}

					@Override
					public void onDatePickCancelled() {

					}
				});
		// The picker is not shown directly; a DialogMessageEvent carries it to whichever EventBus
		// subscriber displays dialogs.
		EventBus.getDefault().post(new DialogMessageEvent(dialog));
	}


	@Override
	public void showName(String name) {
		nameInput.setText(name);
	}

	@Override
	public void showPhone(String phone) {
		phoneInput.setText(phone);
	}

	@Override
	public void showDiscount(String discount, double discountValue) {
		discountInput.setText(discount);
	}

	@Override
	public void showCardLoyal(String cardLoyal) {
		cardLoyalInput.setText(cardLoyal);
	}

	@Override
	public void showBirthday(String birthdayString, Date birthday) {
		// The incoming string is ignored; the Date is reformatted through setDate, which also
		// stores it back in the presenter.
		setDate(birthday);
	}

	@Override
	public void showEmail(String email) {
		emailInput.setText(email);
	}

	@Override
	public void showAddress(String address) {
		addressInput.setText(address);
	}

	@Override
	public void showVat(String vat) {
		tinInput.setText(vat);
	}

	@Override
	public void hideVat() {
		// Used when the presenter decides the VAT (tin) field does not apply; the field is removed
		// from the layout with GONE.
		tinInput.setVisibility(View.GONE);
	}

	@Override
	public void clientUpdated(LoyalClient loyalClient) {
		// dismissAllowingStateLoss avoids the exception a normal dismiss raises when the host's
		// state has already been saved.
		if (onEditClientListener != null) {
			onEditClientListener.onClientUpdated(loyalClient);
		}
		dismissAllowingStateLoss();
	}

	@Override
	public void clientAdded(LoyalClient loyalClient) {
		// Only the add path shows a success toast; the update path just informs the listener.
		Util.showToast(R.string.message_client_added_success);
		if (onEditClientListener != null) {
			onEditClientListener.onNewClient(loyalClient);
		}
		dismissAllowingStateLoss();
	}

	@Override
	public void showErrorUpdate() {
		Util.showToast(R.string.error_update_data);
	}

	// 508 is the camera permission request code
	@OnClick(R.id.button_scan)
	public void onScanClicked() {
		// With the camera permission already granted, the scanner opens at once. Otherwise a
		// request is made, and onPermissionsGranted continues to the scanner after the grant.
		if (isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_CAMERA)) {
			showScanDialog();
		} else {
			checkPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_CAMERA);
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode) {
		super.onPermissionsGranted(requestCode);
		showScanDialog();
	}

	protected void showScanDialog() {
		CameraScannerDialog cameraScannerDialog = CameraScannerDialog.newBarcodeInstance(new CameraScannerView.CameraScannerViewListener() {
			@Override
			public void onBarcodeScanned(Result code) {
				// The scanned text goes both to the presenter and to the card field, so a later
				// getFields reads the same value back.
				clientInfoPresenter.setCardLoyal(code.getText());
				showCardLoyal(code.getText());
			}

			@Override
			public void onCloseScannerButtonClick() {

			}
		});

		DialogMessageEvent event = new DialogMessageEvent(cameraScannerDialog);
		// Posting the event as sticky keeps it on the bus, so a subscriber that registers after
		// the post still receives the scanner dialog.
		event.setSticky(true);
		EventBus
				.getDefault()
				.postSticky(event);
	}

	@OnClick(R.id.button_save)
	public void onSaveClicked() {
		// Fields are copied first so the presenter saves what is currently on screen rather than
		// the values it last pushed.
		getFields();
		clientInfoPresenter.onSavedClicked();
	}

	@Optional
	@OnClick(R.id.button_cancel)
	public void onCancelClicked() {
		if (onEditClientListener != null) {
			onEditClientListener.onCancel();
		}
		dismissAllowingStateLoss();
	}

	protected void getFields() {
		// Name, email, address and tin are trimmed, while the phone is taken unmasked and the card
		// number is passed as typed.
		clientInfoPresenter.setName(nameInput.getText().trim());
		clientInfoPresenter.setEmail(emailInput.getText().trim());
		clientInfoPresenter.setAddress(addressInput.getText().trim());
		clientInfoPresenter.setTin(tinInput.getText().trim());
		double discount = SysTools.parseDouble(discountInput.getText());
		clientInfoPresenter.setDiscount(discount);
		clientInfoPresenter.setPhone(phoneInput.getUnmaskedText());
		clientInfoPresenter.setCardLoyal(cardLoyalInput.getText());
	}


	@Override
	public void showProgressBar(Presenter p) {
		// Progress is not drawn here; SHOW and HIDE codes go out on the EventBus to whatever owns
		// the progress bar.
		EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR));
	}

	@Override
	public void hideProgressBar(Presenter p) {
		EventBus.getDefault().post(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR));
	}

	@Override
	public void showError(Presenter p, MessageItem message) {
		Util.showToast(message.getMessage());
	}

	@Override
	public void networkError(Presenter p, MessageItem message) {
		Util.showToast(message.getMessage());
	}

	@Override
	protected int getWidth() {
		// Tablets use the fixed dialog size from Util; other devices fill the screen with
		// MATCH_PARENT.
		return Util.isTablet() ?
				Util.getDialogWidth() :
				WindowManager.LayoutParams.MATCH_PARENT;
	}

	@Override
	protected int getHeight() {
		return Util.isTablet() ?
				Util.getDialogHeight() :
				WindowManager.LayoutParams.MATCH_PARENT;
	}

	@Override
	public int getTitleToolbarResId() {
		return R.id.toolbar_title;
	}

	@Override
	public int getToolbarResId() {
		return R.id.toolbar;
	}

	@Override
	protected int getViewLayoutID() {
		return R.layout.dialog_client_edit;
	}

	/**
	 * onCancel is raised by the navigation and cancel buttons. onNewClient follows a successful
	 * add and onClientUpdated a successful update, and each is called before the dialog dismisses.
	 */
	public interface OnEditClientListener {
		void onCancel();

		void onNewClient(LoyalClient loyalClient);

		void onClientUpdated(LoyalClient loyalClient);
	}
}

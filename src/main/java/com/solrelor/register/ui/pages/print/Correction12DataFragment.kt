/*
 * Collects the data for a correction: operation type, correction type, payment type, taxation, a
 * reason date, a reason document number, a tag 1192 string and any number of item rows. Spinners
 * and field limits are filled in through the Correction12DataView callbacks that the presenter
 * calls. The continue click sends the main fields to presenter.checkMainData. onMainDataCorrect
 * then gathers every item row and passes everything to presenter.checkItemsData, and onDataCorrect
 * hands the finished Correction12Data to the listener. The reason date exists only in the date
 * field, which is set from the picker dialog. A keyboard observer hides the button row on phones
 * while the keyboard is open.
 */
package com.solrelor.register.ui.pages.print

import android.os.Bundle
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.transition.Scene
import androidx.transition.TransitionManager

import butterknife.BindView
import butterknife.OnClick
import butterknife.OnTouch
import butterknife.Optional

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker
import com.solrelor.register.R
import com.solrelor.register.components.enums.HomeIcon
import com.solrelor.register.components.enums.Taxation
import com.solrelor.register.components.events.DialogMessageEvent
import com.solrelor.register.drivers.correction.Correction12Data
import com.solrelor.register.drivers.correction.CorrectionItem
import com.solrelor.register.drivers.correction.CorrectionPaymentType
import com.solrelor.register.drivers.correction.CorrectionRecType
import com.solrelor.register.drivers.correction.RecType12
import com.solrelor.register.ui.dialogs.DateRangePickerDialogFragment
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar
import com.solrelor.register.ui.pages.print.views.CorrectionItemView
import com.solrelor.register.ui.pages.print.views.OnDeleteCorrectionItemListener
import com.solrelor.register.ui.pages.print.views.spinners.CorrectionPaymentTypeSpinner
import com.solrelor.register.ui.pages.print.views.spinners.CorrectionRecType12Spinner
import com.solrelor.register.ui.pages.print.views.spinners.CorrectionTypeSpinner
import com.solrelor.register.ui.pages.print.views.spinners.TaxationSpinner
import com.solrelor.register.ui.presenters.print.Correction12DataPresenter
import com.solrelor.register.ui.viewimpl.print.Correction12DataView
import com.solrelor.register.ui.views.input.TextInput
import com.privevex.common.ui.views.customfont.LengthInputFilter
import com.privevex.common.util.AppLogger
import com.privevex.common.util.KeyboardObserver
import com.privevex.common.util.TimeUtil
import com.privevex.common.util.Util

import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

class Correction12DataFragment : BaseFragmentWithToolbar(),
    DateRangePickerDialogFragment.DatePickListener,
    KeyboardObserver.KeyboardListener, Correction12DataView,
    OnDeleteCorrectionItemListener {

    /**
     * Created with the fragment, attached in onViewCreated and detached in onDestroyView.
     */
    private val presenter = Correction12DataPresenter()

    /**
     * The receiver of the checked result, called from onDataCorrect.
     */
    interface Correction12DataListener {
        fun onCorrection12Data(correctionData: Correction12Data)
    }

    @BindView(R.id.spinner_correction_type)
    @JvmField var spinnerCorrectionType: CorrectionTypeSpinner? = null

    @BindView(R.id.spinner_operation_type)
    @JvmField var spinnerOperationType: CorrectionRecType12Spinner? = null

    @BindView(R.id.swhv_fr_correction_payment_type)
    @JvmField var spinnerPaymentType: CorrectionPaymentTypeSpinner? = null

    @BindView(R.id.swhv_fr_correction_taxation)
    @JvmField var spinnerTaxation: TaxationSpinner? = null

    @BindView(R.id.correction_item_view)
    @JvmField var correctionItemView: CorrectionItemView? = null

    @BindView(R.id.correction_reason_date)
    @JvmField var correctionReasonDate: TextInput? = null

    @BindView(R.id.correction_reason_doc_number)
    @JvmField var correctionReasonDocNumber: TextInput? = null

    /**
     * Its trimmed text is sent to the presenter as the tag 1192 data, and it comes back in
     * onMainDataCorrect as correctionAdditionData.
     */
    @BindView(R.id.tag_1192)
    @JvmField var tag1192Input: TextInput? = null

    @BindView(R.id.continue_button)
    @JvmField var continueButton: AppCompatButton? = null

    @BindView(R.id.add_button)
    @JvmField var addButton: AppCompatButton? = null

    /**
     * Holds the added item rows; onMainDataCorrect reads every CorrectionItemView child from here
     * in order.
     */
    @BindView(R.id.items_linear_layout)
    @JvmField var itemsLinearLayout: LinearLayout? = null

    /**
     * Hidden while the soft keyboard is shown on phones so the keyboard does not cover it.
     */
    @BindView(R.id.buttons_layout)
    @JvmField var buttonsLayout: LinearLayout? = null

    /**
     * Built in initDateField and passed to the picker as its second options object next to the
     * per-call options from showDateChooser.
     */
    private var optionsDefault = SublimeOptions()

    /**
     * Stays null until a date is picked, and is passed to checkMainData as is, so a form sent
     * without a date carries null.
     */
    private var date: Date? = null

    /**
     * Set only in newInstance and not stored in the arguments, so a fragment that the system
     * recreates has it null, and onDataCorrect then notifies no one.
     */
    private var correctionDataListener: Correction12DataListener? = null

    /**
     * Like correctionDataListener, set only by newInstance; both close paths tolerate null.
     */
    private var onCancelListener: OnCancelSettingsListener? = null

    private var keyboardObserver: KeyboardObserver? = null


    public override fun getToolbarResId(): Int {
        return R.id.toolbar
    }

    public override fun getTitleToolbarResId(): Int {
        return R.id.toolbar_title
    }

    override fun getHomeUpIconId(): Int {
        return HomeIcon.CLOSE_WHITE.iconRes
    }

    /**
     * Reports a cancel with false before the base class handles the toolbar navigation.
     */
    override fun onNavigationClick() {
        if (onCancelListener != null) {
            onCancelListener!!.onCancelSettings(false)
        }
        super.onNavigationClick()
    }

    override fun getViewLayoutID(): Int {
        return R.layout.fragment_correction12_data
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onFirstViewAttach(this)

        keyboardObserver = KeyboardObserver(view)
        keyboardObserver!!.setKeyboardListener(this)

        val onEditorActionListener = TextView.OnEditorActionListener { _, _, _ -> true }
        // Return false so the action is not consumed; focus moves from the document number to the
        // tag 1192 field.
        correctionReasonDocNumber?.editText
            ?.setOnEditorActionListener { _, _, _ ->
                tag1192Input?.requestFocus()
                false
            }

        // The tag 1192 field is shown whatever the layout default is.
        tag1192Input?.visibility = View.VISIBLE
        // From the last text field, focus moves to the item list.
        tag1192Input?.editText
            ?.setOnEditorActionListener { _, _, _ ->
                itemsLinearLayout?.requestFocus()
                false
            }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /**
     * Tablets keep the buttons visible because of their screen size.
     */
    override fun onSoftKeyboardShow() {
        if (!Util.isTablet()) {
            buttonsLayout?.visibility = View.GONE
        }
    }

    override fun onSoftKeyboardHide() {
        if (!Util.isTablet()) {
            buttonsLayout?.visibility = View.VISIBLE
        }
    }

    override fun showErrorTaxationMessage() {
        Util.showToast(getString(R.string.error_loading_taxation))
    }

    override fun showError(message: String?) {
        Util.hideSoftKeyboard(activity)
        Util.showToast(message)
    }

    /**
     * Arrives with the main fields already non-null. Children that are not CorrectionItemView are
     * skipped, so a layout with three children, one of them something else, gives a list of two. A
     * layout that is not bound or has no rows gives an empty list. Any exception from a row's
     * getData or from checkItemsData is shown as a toast with its message instead of leaving the
     * fragment.
     */
    override fun onMainDataCorrect(operationType: RecType12, correctionType: CorrectionRecType,
                                   paymentType: CorrectionPaymentType, correctionReasonDate: Date,
                                   correctionReasonDocNumber: String,
                                   taxation: Taxation, correctionAdditionData: String) {
        AppLogger.log("onMainDataCorrect")
        try {
            val childCount = itemsLinearLayout?.childCount ?: 0
            val dataList = ArrayList<CorrectionItem>(childCount)
            for (i in 0 until childCount) {
                val child = itemsLinearLayout?.getChildAt(i)
                if (child is CorrectionItemView) {
                    dataList.add(child.getData())
                }
            }

            presenter.checkItemsData(operationType, correctionType,
                paymentType, correctionReasonDate, correctionReasonDocNumber,
                taxation, correctionAdditionData, dataList)
        } catch (e: Exception) {
            showError(e.message)
        }
    }

    override fun onDataCorrect(correction12Data: Correction12Data) {
        if (correctionDataListener != null) {
            correctionDataListener!!.onCorrection12Data(correction12Data)
        }
    }

    override fun showDocumentNumberError(message: String?) {
        correctionReasonDocNumber?.setError(message)
    }

    override fun initOperationTypeSpinner(list: List<RecType12>, defaultValue: RecType12) {
        spinnerOperationType?.init(list, defaultValue)
    }

    /**
     * Null leaves the visibility unchanged. INDEPENDENT hides the document number, and
     * onContinueClicked then sends an empty string, so any text left in the hidden field is
     * ignored.
     */
    fun updateReasonDocNumberVisibility(correctionType: CorrectionRecType?) {
        AppLogger.log("updateReasonDocNumberVisibility = $correctionType")
        if (correctionType == null) return

        correctionReasonDocNumber?.visibility =
            if (correctionType == CorrectionRecType.INDEPENDENT) View.GONE else View.VISIBLE
    }

    /**
     * Visibility is set once for the default selection and then kept in step by the selection
     * listener.
     */
    override fun initCorrectionTypeSpinner(list: List<CorrectionRecType>, defaultValue: CorrectionRecType) {
        spinnerCorrectionType?.init(list, defaultValue)

        updateReasonDocNumberVisibility(spinnerCorrectionType?.selectedItem)

        spinnerCorrectionType?.setSelectionChangeListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
                updateReasonDocNumberVisibility(spinnerCorrectionType?.selectedItem)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        })
    }

    override fun initPaymentTypeSpinner(hint: String, list: List<CorrectionPaymentType>) {
        spinnerPaymentType?.init(hint, list)
    }

    override fun initTaxationTypeSpinner(hint: String, list: List<Taxation>) {
        spinnerTaxation?.init(hint, list)
    }

    /**
     * Builds the single-date options that go to the picker as its defaults, and makes the date
     * field read-only so that only the picker can fill it.
     */
    override fun initDateField() {
        optionsDefault = SublimeOptions()
        optionsDefault.setCanPickDateRange(false)

        val options = SublimeOptions.ACTIVATE_DATE_PICKER

        optionsDefault.setDisplayOptions(options)

        val dateCalendar = Calendar.getInstance()

        optionsDefault.setDateParams(SelectedDate(dateCalendar))

        // a separate calendar marks the start of the allowed range
        val startCalendar = Calendar.getInstance()
        // Calendar.set changes only the year, month and day, so the lower bound keeps the current
        // time of day.
        startCalendar.set(2000, Calendar.JANUARY, 1)
        val startDate = startCalendar.timeInMillis

        // Here the upper bound is the current moment, while showDateChooser uses the end of today.
        optionsDefault.setDateRange(startDate, Date().time)

        correctionReasonDate?.setNotEditable()
    }

    /**
     * Caps the document number at the length the presenter supplies.
     */
    override fun initDocumentNumberField(length: Int) {
        correctionReasonDocNumber?.editText?.setFilters(arrayOf<InputFilter>(LengthInputFilter(length)))
    }

    override fun initAdditionalDetailField(length: Int) {
        tag1192Input?.editText?.setFilters(arrayOf<InputFilter>(LengthInputFilter(length)))
    }

    /**
     * Every event is consumed, so the field's own touch handling never runs and the keyboard does
     * not open; only ACTION_UP opens the chooser.
     */
    @OnTouch(R.id.correction_reason_date)
    fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        val action = motionEvent.action
        when (action) {
            MotionEvent.ACTION_UP -> {
                showDateChooser()
                return true
            }
        }

        return true
    }

    /**
     * Fresh options are built for each opening. The preselected day is the last picked date, or
     * today if none was picked. The dialog is handed off by posting a DialogMessageEvent instead
     * of being shown here, and its result returns to onDatePick because this fragment is passed as
     * its listener.
     */
    private fun showDateChooser() {
        val options = SublimeOptions()
        options.setCanPickDateRange(false)

        val displayOptions = SublimeOptions.ACTIVATE_DATE_PICKER

        options.setDisplayOptions(displayOptions)

        val startCalendar = Calendar.getInstance()
        startCalendar.set(2000, Calendar.JANUARY, 1)
        val startDate = startCalendar.timeInMillis

        // Ends the range at the value TimeUtil gives for the end of today, so today can be picked
        // at any hour.
        val endDate = TimeUtil.getEndOfDayLong(Date())

        options.setDateRange(startDate, endDate)

        val dateCalendar = Calendar.getInstance()

        dateCalendar.time = if (date == null) Date() else date

        options.setDateParams(SelectedDate(dateCalendar))

        val pickerFragment = DateRangePickerDialogFragment.createInstanceForDate(
            options,
            optionsDefault,
            this)

        EventBus.getDefault().post(DialogMessageEvent(pickerFragment))
    }

    /**
     * ButterKnife's Optional lets the binding pass when the layout has no such button.
     */
    @OnClick(R.id.turn_off_button)
    @Optional
    fun onCancelClicked() {
        onCancelListener?.onCancelSettings(false)

        onParentHome()
    }

    /**
     * Reads the form and hands it to the presenter unchecked; spinner selections may be null, and
     * the presenter checks them. The !! reads throw if the text fields are not bound.
     */
    @OnClick(R.id.continue_button)
    fun onContinueClicked() {
        Util.hideSoftKeyboard(activity)

        // The predicate trim strips spaces and all control characters at both ends, so "  12\t"
        // becomes "12".
        val docNumber = if (spinnerCorrectionType?.selectedItem == CorrectionRecType.INDEPENDENT)
            ""
        else  correctionReasonDocNumber!!.text.trim { it <= ' ' }

        val operationTypeItem = spinnerOperationType?.selectedItem
        val correctionTypeItem = spinnerCorrectionType?.selectedItem
        val paymentTypeItem = spinnerPaymentType?.selectedItem
        val taxationItem = spinnerTaxation?.getSelectedItem()

        val tag1192Data = tag1192Input!!.text.trim { it <= ' ' }

        presenter.checkMainData(operationTypeItem, correctionTypeItem,
                paymentTypeItem, date, docNumber, taxationItem, tag1192Data
        )
    }

    /**
     * Adds a deletable item row at the end of the list and focuses it.
     */
    @OnClick(R.id.add_button)
    fun onAddClicked() {
        val parent = itemsLinearLayout!!.context
        val itemView = CorrectionItemView(parent)
        // A generated id keeps each added row distinct from the others and from ids in the layout.
        itemView.id = View.generateViewId()
        itemView.onDeleteCorrectionItemListener = this
        itemView.deleteButtonVisibility(true)
        // The scene transition is started before the change so that the insertion is animated.
        TransitionManager.go(Scene(itemsLinearLayout!!))

        // Index -1 appends the row. RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so
        // the LinearLayout accepts it.
        itemsLinearLayout!!.addView(itemView,
            -1,
            RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
        )

        itemView.requestFocus()
    }

    /**
     * Called by a row's delete button; the removal is animated the same way as an addition.
     */
    override fun onDeleteCorrectionItem(correctionItemView: CorrectionItemView) {
        TransitionManager.go(Scene(itemsLinearLayout!!))
        itemsLinearLayout!!.removeView(correctionItemView)
    }

    /**
     * The field keeps the moment for the presenter, and the text input shows it in FORMAT_DATE.
     */
    private fun setDate(date: Date) {
        this.date = date
        correctionReasonDate?.setText(
            TimeUtil.convertDate(date, FORMAT_DATE))
    }

    /**
     * Only the first date of the selection is used, and the hourOfDay and minute arguments are
     * ignored. Hours, minutes and seconds are set to zero but milliseconds are not, so
     * 14:37:22.512 becomes 00:00:00.512 on the same day.
     */
    override fun onDatePick(selectedDate: SelectedDate, hourOfDay: Int, minute: Int,
                            recurrenceOption: SublimeRecurrencePicker.RecurrenceOption?,
                            recurrenceRule: String?) {
        val calendar = selectedDate.firstDate
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        setDate(calendar.time)
    }

    /**
     * Cancelling keeps any previously picked date.
     */
    override fun onDatePickCancelled() {}

    companion object {

        /**
         * Two-digit day, full month name, four-digit year.
         */
        private const val FORMAT_DATE = "dd MMMM yyyy"

        /**
         * Stores the title string id under "ARG_TITLE_STRING_ID" in the arguments and sets both
         * listeners directly on the new instance.
         */
        @JvmStatic
        fun newInstance(correctionDataListener: Correction12DataListener?,
                        onCancelListener: OnCancelSettingsListener?): Correction12DataFragment {
            val fragment = Correction12DataFragment()
            val bundle = Bundle()
            bundle.putInt("ARG_TITLE_STRING_ID", R.string.correction_dialog_title)
            fragment.arguments = bundle
            fragment.correctionDataListener = correctionDataListener
            fragment.onCancelListener = onCancelListener
            return fragment
        }
    }
}

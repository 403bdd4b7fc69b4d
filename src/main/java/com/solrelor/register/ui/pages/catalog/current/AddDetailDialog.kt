/*
 * Edits one name/value detail kept in SettingProvider, shown as a toolbar dialog that fills the
 * screen on phones and is sized on tablets. When the view is created, it loads the stored pair
 * into two length-limited inputs. The delete controls are shown only when both parts are
 * non-blank. Save checks both fields, writes them back to SettingProvider, reports them to the
 * OnChangeDetailListener and dismisses the dialog; delete does the same with two empty strings.
 * Typing non-blank text into a field clears that field's error.
 */
package com.solrelor.register.ui.pages.catalog.current

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton

import butterknife.BindView
import butterknife.OnClick
import butterknife.Optional

import com.solrelor.register.R
import com.solrelor.register.components.enums.HomeIcon
import com.solrelor.register.components.storages.SettingProvider
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar
import com.solrelor.register.ui.views.input.SimpleTextWatcher
import com.solrelor.register.ui.views.input.TextInput
import com.privevex.common.ui.views.customfont.CharDigitsFilterInputFilter
import com.privevex.common.util.Util

class AddDetailDialog : BaseDialogFragmentWithToolbar() {
    @BindView(R.id.button_save)
    lateinit var buttonSave: AppCompatButton

    @JvmField
    @BindView(R.id.button_delete)
    var buttonDelete: AppCompatButton? = null

    @BindView(R.id.name_input)
    lateinit var inputName: TextInput

    @BindView(R.id.value_input)
    lateinit var inputValue: TextInput

    var nameTextWatcher: SimpleTextWatcher? = null
    var valueTextWatcher: SimpleTextWatcher? = null

    /**
     * Set only by newInstance and not stored in the arguments, so a dialog recreated by the
     * framework has no listener, and its saves and deletes notify nobody.
     */
    var listener: OnChangeDetailListener? = null

    companion object {
        fun newInstance(listener: OnChangeDetailListener?): AddDetailDialog {
            val fragment = AddDetailDialog()
            fragment.listener = listener

            val args = Bundle()
            // Only the title resource goes into the arguments, under the key arg_title_id.
            args.putInt("arg_title_id", R.string.dialog_additional_detail_title_short)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Name is capped at 64 characters and value at 256, and CharDigitsFilterInputFilter is
        // added to both as well.
        inputName.addFilter(InputFilter.LengthFilter(64))
        inputName.addFilter(CharDigitsFilterInputFilter())
        inputValue.addFilter(InputFilter.LengthFilter(256))
        inputValue.addFilter(CharDigitsFilterInputFilter())

        val name = SettingProvider.getSettingsAddDetailName()
        val value = SettingProvider.getSettingsAddDetailValue()

        var deleteVisible = false
        // Delete is offered only when a complete pair is stored; for example, name "Color" with
        // value "" keeps it hidden.
        if (name.isNotBlank() && value.isNotBlank()) {
            deleteVisible = true
        }

        deleteVisibility(deleteVisible)

        inputName.text = name
        inputValue.text = value

        // Each watcher clears its field's error once the text is non-blank, so a message from a
        // failed save goes away as soon as the user types.
        nameTextWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotBlank()) {
                    inputName.setError("")
                }
            }
        }
        inputName.addTextChangedListener(nameTextWatcher)

        valueTextWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotBlank()) {
                    inputValue.setError("")
                }
            }
        }
        inputValue.addTextChangedListener(valueTextWatcher)
    }

    override fun getWidth(): Int {
        // Tablets get a fixed dialog width with wrap-content height, while phones fill the screen
        // in both directions.
        return if (Util.isTablet())
            Util.getDialogWidth()
        else
            ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return if (Util.isTablet())
            ViewGroup.LayoutParams.WRAP_CONTENT
        else
            ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getMenuResId(): Int = R.menu.add_detail_menu

    override fun getTitleToolbarResId(): Int = R.id.toolbar_title

    override fun getHomeUpIconId(): Int = HomeIcon.CLOSE_BLACK.iconRes

    override fun getToolbarResId(): Int = com.esafirm.rximagepicker.R.id.toolbar

    protected override fun getViewLayoutID(): Int = R.layout.dialog_settings_add_detail

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The delete item runs delete, and the click is still passed to the base class, whose
        // result is returned.
        when (item.itemId) {
            R.id.menu_delete -> delete()
        }

        return super.onMenuItemClick(item)
    }

    private fun deleteVisibility(visibility: Boolean) {
        // Hides or shows both the optional button and the toolbar menu item; if the toolbar menu
        // is not available yet, only the button changes.
        buttonDelete?.visibility = if (visibility) View.VISIBLE else View.GONE

        val menu = toolbarPresenter.toolbarMenu
        menu?.findItem(R.id.menu_delete)?.isVisible = visibility
    }

    /**
     * Clears the pair by storing two empty strings, which the next onViewCreated reads as absent,
     * so delete is hidden; the listener receives the same empty pair.
     */
    fun delete() {
        SettingProvider.setSettingsAddDetailName("")
        SettingProvider.setSettingsAddDetailValue("")
        listener?.onChangeDetail("", "")
        dismissAllowingStateLoss()
    }

    @Optional
    @OnClick(R.id.button_cancel)
    fun onCancelClicked() {
        dismissAllowingStateLoss()
    }

    @Optional
    @OnClick(R.id.button_delete)
    fun onDeleteClicked() {
        delete()
    }

    @OnClick(R.id.button_save)
    fun onSaveClicked() {
        // Errors are reset first, so a field fixed since the last attempt loses its message.
        inputName.setError("")
        inputValue.setError("")

        val nameDetail = inputName.text
        val valueDetail = inputValue.text

        // TextUtils.isEmpty only tests for zero length, so a whitespace-only entry passes here,
        // even though onViewCreated treats it as absent. Name is checked before value, and only
        // the first empty one gets an error; for example, name "Color" with an empty value marks
        // the value field and saves nothing.
        if (TextUtils.isEmpty(nameDetail)) {
            inputName.setError(Util.getString(R.string.additional_detail_name_error))
            return
        } else if (TextUtils.isEmpty(valueDetail)) {
            inputValue.setError(Util.getString(R.string.additional_detail_value_error))
            return
        }

        // The pair is stored before the listener is notified, and the dialog is then dismissed
        // with state loss allowed, so the call does not fail after the host's state has been
        // saved.
        SettingProvider.setSettingsAddDetailName(nameDetail)
        SettingProvider.setSettingsAddDetailValue(valueDetail)
        listener?.onChangeDetail(nameDetail, valueDetail)
        dismissAllowingStateLoss()
    }
}

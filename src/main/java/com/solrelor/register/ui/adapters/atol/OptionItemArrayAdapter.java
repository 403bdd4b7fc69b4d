/*
 * Renders a list of settings items, each with its own layout, and writes user edits straight back
 * into those item objects. getView chooses a layout from the item's model type and fills the
 * common text and hint. It then attaches type-specific widgets whose listeners update the item.
 * Numeric and line edits save on focus loss, checkboxes on every change, and spinners on every
 * selection. Device and date rows are display-only, so the items themselves hold the current
 * values for whoever reads the list later.
 */
package com.solrelor.register.ui.adapters.atol;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.atol.drivers.fptr.settings.OptionItem;
import com.atol.drivers.fptr.settings.OptionItemCheckbox;
import com.atol.drivers.fptr.settings.OptionItemDateEdit;
import com.atol.drivers.fptr.settings.OptionItemDevice;
import com.atol.drivers.fptr.settings.OptionItemHeader;
import com.atol.drivers.fptr.settings.OptionItemLineEdit;
import com.atol.drivers.fptr.settings.OptionItemNumericEdit;
import com.atol.drivers.fptr.settings.OptionItemSpinner;
import com.solrelor.register.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class OptionItemArrayAdapter extends ArrayAdapter<OptionItem>
{
	private final Activity activity;
	private final List<OptionItem> list;

	public OptionItemArrayAdapter(Activity activity, List<OptionItem> list) {
		super(activity, R.layout.fptr_option_item_text, list);
		this.activity = activity;
		this.list = list;
	}

	@Override
	@NotNull
	public View getView(int position, View view, @NotNull ViewGroup parent) {
		TextView txt, txtHint;
		// A fresh view is inflated on every call, and the recycled view argument is overwritten
		// below. Each row therefore starts with no listeners left over from an earlier item.
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    int id;
		// Item types not listed here fall back to the plain text layout and get only the text and
		// hint.
		switch (list.get(position).getModelType()) {
            case itHeader:
                id = R.layout.fptr_option_item_header;
                break;
            case itCheckBox:
                id =  R.layout.fptr_option_item_checkbox;
                break;
            case itNumericEdit:
                id =  R.layout.fptr_option_item_numeric_edit;
                break;
            case itDevice:
                id =  R.layout.fptr_option_item_device;
                break;
            case itSpinner:
                id =  R.layout.fptr_option_item_spinner;
                break;
            case itLineEdit:
                id =  R.layout.fptr_option_item_line_edit;
                break;
            case itDateEdit:
                id = R.layout.fptr_option_item_date_edit;
                break;
            default:
                id = R.layout.fptr_option_item_text;
                break;
        }

		view = inflater.inflate(id, parent, false);
		// Every non-header layout must contain R.id.text and R.id.textHint, because both are
		// looked up and set here without a null check.
		if (list.get(position).getModelType() != OptionItem.itemType.itHeader) {
			txt = view.findViewById(R.id.text);
			txtHint = view.findViewById(R.id.textHint);
           	txt.setText(list.get(position).getText());
			txtHint.setText(list.get(position).getTextHint());
		}

		switch(list.get(position).getModelType()){
            case itHeader:
                OptionItemHeader headerItem = (OptionItemHeader) list.get(position);
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                TextView header = view.findViewById(R.id.header);
                header.setText(headerItem.getValueAsString());
                break;
            case itNumericEdit:
                final OptionItemNumericEdit numericItem = (OptionItemNumericEdit) list.get(position);
                EditText edit = view.findViewById(R.id.numericedit);
                edit.setText(numericItem.getEdit());
                // The item is kept as the view's tag so that the focus listener writes to the
                // object this row was built for.
                edit.setTag(numericItem);
                // The Done action hides the keyboard and clears focus. Clearing focus fires the
                // focus listener below, which saves the text into the item.
                edit.setOnEditorActionListener((v, actionId, event) -> {
					if(actionId== EditorInfo.IME_ACTION_DONE){
						InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
						v.clearFocus();
					}
					// Returning true consumes every editor action, not just Done, so the default
					// IME handling never runs for this field.
					return true;
				});

                // The text is saved only when focus is lost. A value typed but never unfocused
                // stays out of the item.
                edit.setOnFocusChangeListener((v, hasFocus) -> {
                    EditText ed = (EditText) v;
                    if(!hasFocus) {
						OptionItemNumericEdit tmp = (OptionItemNumericEdit) v.getTag();
						tmp.setEdit(ed.getText().toString());
					}
                });
                break;
            case itCheckBox:
                OptionItemCheckbox cbItem = (OptionItemCheckbox) list.get(position);
                CompoundButton cb = view.findViewById(R.id.checkBox);
                cb.setChecked(cbItem.isChecked());
                cb.setTag(cbItem);
                // The checkbox writes on every toggle. It is attached after setChecked, so the
                // initial state does not trigger a write.
                cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    OptionItemCheckbox tmp = (OptionItemCheckbox) buttonView.getTag();
                    tmp.setChecked(isChecked);
                });
                break;
            case itSpinner:
                final OptionItemSpinner spinnerItem = (OptionItemSpinner) list.get(position);
                Spinner spinner = view.findViewById(R.id.spinner);
                // The options shown come from the item's values list, and the selected index
                // refers to a position in that list.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.simple_spinner_item, spinnerItem.getValues());
                adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner.setSelection(spinnerItem.getSelectedItem());
                spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, final View view, final int position1, final long id) {
                            spinnerItem.setSelectedItem(position1);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                            // Nothing being selected is stored as -1.
                            spinnerItem.setSelectedItem(-1);
                    }
                });
                break;
            case itDevice:
                // Device rows only show the name and address and install no listeners, so this
                // adapter never changes them.
                OptionItemDevice deviceItem = (OptionItemDevice) list.get(position);
                TextView txtDevice = view.findViewById(R.id.textDevice);
                txtDevice.setText(deviceItem.getDeviceName());
                String addr = deviceItem.getDeviceAddr();
                TextView txtDeviceAddr = view.findViewById(R.id.textDeviceAddr);
                txtDeviceAddr.setText(addr);
                break;
            case itLineEdit:
                final OptionItemLineEdit lineItem = (OptionItemLineEdit) list.get(position);
                EditText edit1 = view.findViewById(R.id.edit);
				edit1.setText(lineItem.getEdit());
				edit1.setTag(lineItem);
				edit1.setOnEditorActionListener((v, actionId, event) -> {
					if(actionId== EditorInfo.IME_ACTION_DONE){
						InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
						v.clearFocus();
					}
					return true;
				});
                edit1.setOnFocusChangeListener((v, hasFocus) -> {
                    EditText ed = (EditText) v;
                    if(!hasFocus) {
						OptionItemLineEdit tmp = (OptionItemLineEdit) v.getTag();
						tmp.setEdit(ed.getText().toString());
					}
                });
                break;
			case itDateEdit:
				// The date text is shown and the item is tagged, but no listener is attached here,
				// so edits to the date are not written back by this adapter.
				final OptionItemDateEdit dateItem = (OptionItemDateEdit) list.get(position);
				TextView txtDate = view.findViewById(R.id.txtDate);
				txtDate.setText(dateItem.getEdit());
				txtDate.setTag(dateItem);
				break;
        }
        return view;
    	}
}

/*
 * Shows a list of driver setting items in a RecyclerView, with one row layout and view holder per
 * item kind, and writes user edits straight back into the item objects. getItemViewType turns each
 * item's model type into its ordinal, onCreateViewHolder maps that ordinal back to a type and
 * inflates the matching layout, and onBindViewHolder hands the item, its position and the shared
 * click listener to the holder's setData. Each holder first runs the base binding for title, hint
 * and row tap, except the header holder, which replaces it. Editing holders reach the bound item
 * through the widget's tag, a watcher or a listener made fresh at each bind, so a recycled row
 * updates only the item it currently shows.
 */
package com.solrelor.register.ui.adapters.atol;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.atol.drivers.fptr.settings.OptionItem;
import com.atol.drivers.fptr.settings.OptionItemCheckbox;
import com.atol.drivers.fptr.settings.OptionItemDateEdit;
import com.atol.drivers.fptr.settings.OptionItemDevice;
import com.atol.drivers.fptr.settings.OptionItemLineEdit;
import com.atol.drivers.fptr.settings.OptionItemNumericEdit;
import com.atol.drivers.fptr.settings.OptionItemSpinner;
import com.solrelor.register.R;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterSimple;
import com.privevex.common.ui.adapters.BaseListAdapter;

import java.util.Arrays;
import java.util.List;

public class OptionItemRArrayAdapter  extends BaseListAdapter<OptionItem>{

    /**
     * Receives the row position and item when a row is tapped; spinner rows also call it on
     * selection, and then the position passed is the chosen entry's index, not the row's.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, OptionItem item);
    }

    /**
     * Handed to every holder at bind time; it may be null, and then taps and selections are not
     * reported.
     */
    protected OnItemClickListener mOnItemClickListener;

    /**
     * Uses the given list object itself as the data, not a copy, so the caller and the adapter
     * share it.
     */
    public OptionItemRArrayAdapter(RecyclerView recyclerView, List<OptionItem> items) {
        super(recyclerView);
        this.mList = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * The view type is the ordinal of the item's model type, which getByOrdinal turns back into
     * the enum in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getModelType().ordinal();
    }

    /**
     * Maps an ordinal back to its itemType by scanning values(); an ordinal outside the enum's
     * range, such as one equal to values().length, falls through the loop and gives itNone.
     */
    private OptionItem.itemType getByOrdinal(int ordinal){
        for (int j=0; j<OptionItem.itemType.values().length; j++){
            if (j==ordinal) return OptionItem.itemType.values()[j];
        }
        return OptionItem.itemType.itNone;
    }

    /**
     * Each case inflates its own layout and gives it full-width, wrap-content RecyclerView layout
     * params; any type not listed, itNone included, gets the plain text layout and the base
     * holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (getByOrdinal(viewType))
        {
            case itHeader:
            {
                View v = inflater.inflate(R.layout.fptr_option_item_header, parent, false);
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HeaderViewHolder(v);
            }
            case itCheckBox:
            {
                View v = inflater.inflate(R.layout.fptr_option_item_checkbox, parent, false);
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new CheckboxViewHolder(v);
            }
            case itNumericEdit:
            {
                View v = inflater.inflate(R.layout.fptr_option_item_numeric_edit, parent, false);
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new NumericEditViewHolder(v);
            }
            case itDevice:
            {
                View v = inflater.inflate(R.layout.fptr_option_item_device, parent, false);
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new DeviceViewHolder(v);
            }
            case itSpinner:
            {
                View v = inflater.inflate(R.layout.fptr_option_item_spinner, parent, false);
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new SpinnerViewHolder(v);
            }
            case itLineEdit:
            {
                View v = inflater.inflate(R.layout.fptr_option_item_line_edit, parent, false);
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new LineEditViewHolder(v);
            }
            case itDateEdit:
            {
                View v = inflater.inflate(R.layout.fptr_option_item_date_edit, parent, false);
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new DateEditViewHolder(v);
            }
            default:
            {
                View v = inflater.inflate(R.layout.fptr_option_item_text, parent, false);
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new BaseViewHolder(v);
            }
        }
    }

    /**
     * Every holder made in onCreateViewHolder extends BaseViewHolder, so the check passes for each
     * of them; the position bound here is the one later tap callbacks report.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BaseViewHolder) {
            final OptionItem item = getItem(position);
            ((BaseViewHolder) holder).setData(item, position, mOnItemClickListener);
        }
    }

    /**
     * Binds the parts common to rows: title, optional hint and the tap handler.
     */
    protected static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View v) {
            super(v);
        }

        public void setData(final OptionItem item, final int position, final OnItemClickListener listener) {
            // Either view may be absent from a row layout, so each is null-checked before use.
            TextView txt = (TextView) itemView.findViewById(R.id.text);
            TextView txtHint = (TextView) itemView.findViewById(R.id.textHint);
            if ((txt != null)) {
                txt.setText(item.getText());
            }
            if ((txtHint != null)) {
                txtHint.setText(item.getTextHint());
                // An empty or null hint hides the view with GONE, so it takes no space; otherwise
                // it is made visible again, which matters when a recycled row had hidden it.
                if (TextUtils.isEmpty(item.getTextHint())) {
                    txtHint.setVisibility(View.GONE);
                } else {
                    txtHint.setVisibility(View.VISIBLE);
                }
            }
            // The position and item are captured at bind time, while the listener is checked at
            // tap time, so a null listener makes taps do nothing.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            });
            // Long presses are turned off on every bound row, clearing any handler a recycled view
            // might still carry.
            itemView.setOnLongClickListener(null);
            itemView.setLongClickable(false);
        }
    }

    /**
     * Header rows are labels only: the override skips the base binding, so they get no tap handler
     * and show the item's value string in the header view instead of text and hint.
     */
    protected static class HeaderViewHolder extends BaseViewHolder {
        public HeaderViewHolder(View v) {
            super(v);
        }

        @Override
        public void setData(final OptionItem item, final int position, final OnItemClickListener listener) {
            itemView.setOnClickListener(null);
            itemView.setOnLongClickListener(null);
            itemView.setLongClickable(false);
            ((TextView) itemView.findViewById(R.id.header)).setText(item.getValueAsString());
        }
    }

    protected static class CheckboxViewHolder extends BaseViewHolder {

        public CheckboxViewHolder(View v) {
            super(v);
        }

        @Override
        public void setData(final OptionItem baseitem, final int position, final OnItemClickListener listener) {
            super.setData(baseitem, position, listener);
            OptionItemCheckbox item = (OptionItemCheckbox) baseitem;

            final CompoundButton cb = (CompoundButton) itemView.findViewById(R.id.checkBox);
            // The old listener is removed before setChecked; otherwise a recycled row would fire
            // it and write the new item's state into the item it showed before.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(item.isChecked());
            // The listener reads the item from the tag at change time instead of capturing it, so
            // it always updates the item currently bound.
            cb.setTag(item);
            cb.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                OptionItemCheckbox item1 = (OptionItemCheckbox) compoundButton.getTag();
                item1.setChecked(isChecked);
            });
        }
    }

    protected static class NumericEditViewHolder extends BaseViewHolder {

        public NumericEditViewHolder(View v) {
            super(v);
        }

        @Override
        public void setData(final OptionItem baseitem, final int position, final OnItemClickListener listener) {
            super.setData(baseitem, position, listener);
            OptionItemNumericEdit item = (OptionItemNumericEdit) baseitem;
            EditText et = (EditText) itemView.findViewById(R.id.numericedit);
            et.setText(item.getEdit());
            // The tag is read when focus is lost, so the text is saved into whichever item the row
            // shows at that moment.
            et.setTag(item);
            // Returning true consumes every editor action; Done only clears focus, which triggers
            // the focus listener below to save the text.
            et.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    v.clearFocus();
                }
                return true;
            });
            // The text is written back only when focus is lost, so typing alone leaves the item
            // unchanged until focus moves or Done is pressed.
            et.setOnFocusChangeListener((view, b) -> {
                EditText editText = (EditText) view;
                if (!b) {
                    ((OptionItemNumericEdit) view.getTag()).setEdit(editText.getText().toString());
                }
            });
        }
    }

    protected static class DeviceViewHolder extends BaseViewHolder {

        public DeviceViewHolder(View v) {
            super(v);
        }

        @Override
        public void setData(final OptionItem baseitem, final int position, final OnItemClickListener listener) {
            super.setData(baseitem, position, listener);
            // Shows the device name and address as plain text; in this holder the row reacts only
            // through the base tap handler.
            OptionItemDevice item = (OptionItemDevice) baseitem;
            {
                TextView txt = (TextView) itemView.findViewById(R.id.textDevice);
                txt.setText(item.getDeviceName());
            }
            String addr = item.getDeviceAddr();
            {
                TextView txt = (TextView) itemView.findViewById(R.id.textDeviceAddr);
                txt.setText(addr);
            }
        }
    }

    protected static class SpinnerViewHolder extends BaseViewHolder {

        public SpinnerViewHolder(View v) {
            super(v);
        }

        @Override
        public void setData(final OptionItem baseItem, final int position, final OnItemClickListener listener) {
            super.setData(baseItem, position, listener);
            final OptionItemSpinner item = (OptionItemSpinner) baseItem;
            final Spinner spinner =(Spinner)itemView.findViewById(R.id.spinner);
            // A new SpinnerAdapterSimple over the item's values is built on every bind, and the
            // stored selected index is applied before the selection listener is attached.
            List list = Arrays.asList(item.getValues());
            final SpinnerAdapterSimple adapter = new SpinnerAdapterSimple(spinner, list);
            spinner.setAdapter(adapter);
            spinner.setSelection(item.getSelectedItem());
            // On selection the index is stored in the item and reported through the row listener
            // with that index as the position; when nothing is selected the item stores -1.
            AdapterView.OnItemSelectedListener listener1=new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    item.setSelectedItem(position);
                    if(listener!=null){
                        listener.onItemClick(position, item);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    item.setSelectedItem(-1);
                }
            };
            spinner.setOnItemSelectedListener(listener1);
        }
    }

    protected static class LineEditViewHolder extends BaseViewHolder {

        /**
         * Copies each text change, trimmed of leading and trailing whitespace, into the item it
         * was created for, so surrounding spaces typed by the user never reach the item.
         */
        class MyTextWatcher implements TextWatcher {
            OptionItemLineEdit mOptionItemLineEdit;

            MyTextWatcher(OptionItemLineEdit optionItemLineEdit) {
                mOptionItemLineEdit = optionItemLineEdit;
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                mOptionItemLineEdit.setEdit(editable.toString().trim());
            }
        }

        /**
         * Kept so the next bind can detach it; through this field each holder has at most one
         * watcher attached.
         */
        private MyTextWatcher mTextWatcher;

        public LineEditViewHolder(View v) {
            super(v);
        }

        @Override
        public void setData(final OptionItem baseitem, final int position, final OnItemClickListener listener) {
            super.setData(baseitem, position, listener);
            OptionItemLineEdit item = (OptionItemLineEdit) baseitem;
            EditText et = (EditText) itemView.findViewById(R.id.edit);
            // The previous item's watcher is removed before setText; otherwise loading the new
            // text would be copied into the item this row showed before.
            if (mTextWatcher != null) {
                et.removeTextChangedListener(mTextWatcher);
            }

            et.setText(item.getEdit());
            et.setTag(item);
            // Returning true consumes every editor action, so no default keyboard action handling
            // runs for this field.
            et.setOnEditorActionListener((v, actionId, event) -> true);
            // Attached only after setText, so loading the stored value does not fire it; from here
            // on each edit updates this item.
            mTextWatcher = new MyTextWatcher(item);
            et.addTextChangedListener(mTextWatcher);
        }
    }

    protected static class DateEditViewHolder extends BaseViewHolder {

        public DateEditViewHolder(View v) {
            super(v);
        }

        @Override
        public void setData(final OptionItem baseitem, final int position, final OnItemClickListener listener) {
            super.setData(baseitem, position, listener);
            // Only displays the stored date text; in this holder the base tap handler is the row's
            // only input path.
            OptionItemDateEdit item = (OptionItemDateEdit) baseitem;
            TextView et = (TextView) itemView.findViewById(R.id.txtDate);
            et.setText(item.getEdit());
            et.setTag(item);
        }
    }
}

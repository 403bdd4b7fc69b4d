/*
 * Lists ModifierItems, each row with a name, a count field and plus and minus buttons that step
 * the count between 0 and 99999. The count lives in the EditText's text: getCount parses it, and
 * every change to it, whether typed, set by the buttons or set by bindData, passes through
 * textChanged, which writes the value into the ModifierItem and reports it to the listener. A tap
 * on the row itself reports the item and its position.
 */
package com.solrelor.register.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solrelor.register.R;
import com.privevex.common.ui.adapters.BaseListAdapter;

public class ModifierAdapter2 extends BaseListAdapter<ModifierItem> {
    /**
     * Bounds used by plus and minus only; typed values are stored without being clamped.
     */
    private static final int MAX_COUNT_VALUE = 99999;
    private static final int MIN_COUNT_VALUE = 0;

    public ModifierAdapter2(RecyclerView rv) {
        super(rv);
    }

    private ModifierClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modifier2, parent, false);
        return new ModifierViewHolder(view);
    }

    public void setListener(ModifierClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ModifierViewHolder) holder).bindData(getData().get(position), position);
    }

    public interface ModifierClickListener {
        void onModifierClick(ModifierItem modifierItem, int position);
        void onCountChanged(int value);
    }

    protected class ModifierViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        TextView itemName;

        @BindView(R.id.item_price)
        TextView itemPrice;

        @BindView(R.id.minus_button)
        Button minusButton;

        @BindView(R.id.count_input)
        EditText countInput;

        @BindView(R.id.plus_button)
        Button plusButton;

        private ModifierItem modifierItem;
        private int position;

        @OnClick(R.id.plus_button)
        void plus() {
            // At 99999 the count stays put, yet the listener below is still told the current
            // value.
            if (getCount() < MAX_COUNT_VALUE) {
                countInput.setText(String.valueOf(getCount() + 1));
                // the text watcher may already have applied the new count
                modifierItem.setCurrentQuantity(getCount());
            }
            if (listener != null) {
                listener.onCountChanged(getCount());
            }
        }

        @OnClick(R.id.minus_button)
        void minus() {
            if (getCount() > MIN_COUNT_VALUE) {
                countInput.setText(String.valueOf(getCount() - 1));
                // the text watcher may already have applied the new count
                modifierItem.setCurrentQuantity(getCount());
            }
            if (listener != null) {
                listener.onCountChanged(getCount());
            }
        }

        @OnTextChanged(R.id.count_input)
        void textChanged(CharSequence sequence) {
            modifierItem.setCurrentQuantity(getCount());
            if (listener != null) {
                listener.onCountChanged(getCount());
            }
        }

        /**
         * Empty text counts as 0; otherwise the text is parsed as a double and truncated, so "3.9"
         * gives 3. Text that is not a number makes parseDouble throw NumberFormatException.
         */
        private int getCount() {
            return countInput.getText().length() > 0 ? (int) (long) Double.parseDouble(countInput.getText().toString()) : 0;
        }

        ModifierViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Set once per holder; it reads modifierItem and position at tap time, so it always
            // reports whatever bindData stored last.
            itemView.setOnClickListener((view) -> {
                if (listener != null) {
                    listener.onModifierClick(modifierItem, position);
                }
            });
        }

        public void bindData(ModifierItem modifierItem, int position) {
            // The item must be stored before the setText below, because setting the text fires
            // textChanged, which writes the count into modifierItem and calls onCountChanged.
            this.modifierItem = modifierItem;
            this.position = position;

            itemName.setText(modifierItem.getName());
            // The quantity is truncated to an int for display.
            countInput.setText(String.valueOf((int) modifierItem.getCurrentQuantity()));

            if (modifierItem.isSelected()) {
                itemName.setTextColor(getContext().getResources().getColor(R.color.blue));
            } else {
                itemName.setTextColor(getContext().getResources().getColor(R.color.black));
            }
        }
    }
}

/*
 * A compound view that inflates the inventory settings layout and binds its switches to stored
 * settings. bindData loads values from SettingProvider and AccountStorage into the switches, and
 * the ask-for-amount and negative-balance-products switches write straight back to storage when
 * changed. The postponed-receipts switch instead goes through a fixed local listener that forwards
 * to a listener set by the host, so the host decides whether a change is kept and can undo it with
 * discardAllowPostponedChanges. The postponed row is made visible only for admin staff.
 */
package com.solrelor.register.ui.pages.settings.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class InventorySettingView extends FrameLayout {

    @BindView(R.id.title) CustomFontTextView textViewTitle;
    @BindView(R.id.allow_switch) SwitchCompat switchAskForAmount;
    @BindView(R.id.two_line_description) TwoLineVerticalTextView twoLineDescriptionAskForAmount;
    @BindView(R.id.switch_negative_balance_sell) SwitchCompat switchNegativeBalanceSell;
    @BindView(R.id.switch_negative_balance_products) SwitchCompat switchNegativeBalanceProducts;
    @BindView(R.id.layout_negative_balance_sell) LinearLayout layoutNegativeBalanceSell;
    @BindView(R.id.two_line_description_negative_balance_sell) TwoLineVerticalTextView twoLineDescriptionNegativeBalanceSell;
    @BindView(R.id.layout_allow_postponed_receipts) LinearLayout layoutAllowPostponedReceipts;
    @BindView(R.id.switch_allow_postponed_receipts) SwitchCompat switchAllowPostponedReceipts;
    @BindView(R.id.description_allow_postponed_receipts) TwoLineVerticalTextView descriptionAllowPostponedReceipts;
    @BindView(R.id.two_line_description_show_negative_balance_products)
            TwoLineVerticalTextView twoLineDescriptionShowNegativeBalanceProducts;
    @BindView(R.id.layout_show_negative_balance_products)
            LinearLayout layoutShowNegativeBalanceProducts;

    /**
     * Host callback. When it is null, postponed-switch changes go nowhere.
     */
    private CompoundButton.OnCheckedChangeListener onPostponeReceiptsChanged;

    /**
     * Kept in a field so discardAllowPostponedChanges can detach and reattach the same instance.
     */
    private CompoundButton.OnCheckedChangeListener localListener = (compoundButtonself, checked) -> {
        if (onPostponeReceiptsChanged != null){
            onPostponeReceiptsChanged.onCheckedChanged(compoundButtonself, checked);
        }
    };

    public InventorySettingView(@NonNull Context context) {
        this(context, null);
    }

    public InventorySettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InventorySettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_setting_methods_common, this);
        // Binding must follow inflation and come before any listener setup or bindData, since all
        // of them use the bound fields.
        ButterKnife.bind(this, this);

        switchAskForAmount.setOnCheckedChangeListener((compoundButton, checked) ->
                SettingProvider.setInventory(checked));

        // Runs before the negative-balance-products and postponed listeners are attached, so
        // loading initial values neither writes to storage nor reaches the host. The
        // ask-for-amount listener is already attached, but at most it writes back the value just
        // read.
        bindData();

        switchNegativeBalanceProducts.setOnCheckedChangeListener((buttonView, checked) -> AccountStorage.getInstance().setShowNegativeBalanceProducts(checked));

        switchAllowPostponedReceipts.setOnCheckedChangeListener(localListener);

        // For other users the row keeps the visibility given by the layout.
        if (AccountStorage.getInstance().isAdminStaff()){
            layoutAllowPostponedReceipts.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Inverts the current state with the listener removed, so the host is not notified of its own
     * rollback, then reattaches the same listener.
     */
    public void discardAllowPostponedChanges(){
        switchAllowPostponedReceipts.setOnCheckedChangeListener(null);
        switchAllowPostponedReceipts.setChecked(!switchAllowPostponedReceipts.isChecked());
        switchAllowPostponedReceipts.setOnCheckedChangeListener(localListener);
    }

    public void setOnPostponeReceiptsChanged(CompoundButton.OnCheckedChangeListener onPostponeReceiptsChanged){
        this.onPostponeReceiptsChanged = onPostponeReceiptsChanged;
    }

    /**
     * Also called by the host through updateInventorySettings, when all listeners are already
     * attached. setChecked fires a listener only when the value actually changes, and for the
     * postponed switch that reaches the host's onCheckedChanged.
     */
    public void bindData() {
        textViewTitle.setText(R.string.inventory);
        twoLineDescriptionAskForAmount.setHint(R.string.always_ask_for_amount);
        twoLineDescriptionAskForAmount.setText(R.string.specify_quantity);
        switchAskForAmount.setChecked(SettingProvider.isInventoryAsk());

        // This switch only shows the stored value; no listener here writes it back.
        switchNegativeBalanceSell.setChecked(AccountStorage.getInstance().canSellNegativeBalance());
        switchNegativeBalanceProducts.setChecked(AccountStorage.getInstance().showNegativeBalanceProducts());
        switchAllowPostponedReceipts.setChecked(SettingProvider.getInstance().getAllowPostponedReceipts());
    }
}

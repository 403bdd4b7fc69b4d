package com.solrelor.register.ui.dialogs.catalog;

import android.view.MenuItem;

import com.solrelor.register.R;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.dao.Product;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.pages.catalog.current.DiscountDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * The tablet form of the position dialog (DialogFabric.createCatalogItemViewDialog). It shows and
 * edits a position the same way as MobileViewItemDialog, sized to its content by the toolbar base;
 * the item discount is keyed on the DiscountDialog keypad instead of the phone's discount screen.
 */
public class ViewItemDialog extends MobileViewItemDialog {

    public static BaseDialogFragment createInstance(Product product, long selectedModifierId, String markingData, boolean priceRangeChanged) {
        BaseDialogFragment fragment = new ViewItemDialog();
        fragment.setArguments(MobileViewItemDialog.createInstance(product, selectedModifierId, markingData, priceRangeChanged).getArguments());
        return fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.discount_action) {
            EventBus.getDefault().post(new DialogMessageEvent(DiscountDialog.newInstanceForItem(positionPresenter.getPriceWithoutDiscount(), positionPresenter.getItemDiscount())));
            return true;
        }
        return super.onMenuItemClick(item);
    }
}

package com.solrelor.register.ui.dialogs.catalog;

import com.solrelor.register.dao.Product;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;

/**
 * The tablet form of the position dialog (DialogFabric.createCatalogItemViewDialog). It shows and
 * edits a position the same way as MobileViewItemDialog, sized to its content by the toolbar base.
 */
public class ViewItemDialog extends MobileViewItemDialog {

    public static BaseDialogFragment createInstance(Product product, long selectedModifierId, String markingData, boolean priceRangeChanged) {
        BaseDialogFragment fragment = new ViewItemDialog();
        fragment.setArguments(MobileViewItemDialog.createInstance(product, selectedModifierId, markingData, priceRangeChanged).getArguments());
        return fragment;
    }
}

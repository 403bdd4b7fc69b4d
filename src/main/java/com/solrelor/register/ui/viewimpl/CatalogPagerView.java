/*
 * Declares what a catalog screen supports: showing product groups with a selected index, product
 * and marking scanners that each have a start and a stop call, product selection dialogs, and
 * adding a product to the check directly. It also passes the current payment document on to the
 * store, sync and client views.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface CatalogPagerView extends BaseView {

    /**
     * Takes the groups together with an index, as init does below.
     */
    void updateGroups(List<Group> groups, int index);

    void stopProductsScanner();

    void startProductScanner();

    void setLoading(boolean loading);

    void reloadWithCategories(List<Group> groups);

    void showSelectedProductDialog(final Product product, final long groupID);

    /**
     * Overload of the previous method that also takes the name of a modifier.
     */
    void showSelectedProductDialog(final Product product, final long groupID, String modifierName);

    /**
     * Adds the product without opening the selection dialog. The price is an int, and the modifier
     * name, bold flag and Transaction are passed through as given.
     */
    void addProductWithoutModifierToCheck(final Product product, final int price, final String modifierName, final boolean isBold, final Transaction info);

    void showStoreDialog(CurrentPaymentDocument document);

    void showReceiptFragment();

    void init(List<Group> groups, int selected);

    void hideSearch();

    void startSync(CurrentPaymentDocument document);

    void showErrorScanMarking();

    /**
     * Takes the product position and a Transaction along with the document, so the scanner is tied
     * to one specific line.
     */
    void startMarkingScanner(int productPosition, CurrentPaymentDocument document, Transaction argument);

    void stopMarkingScanner();

    void showMessage(String message);

    /**
     * The client arrives together with the document it is shown for.
     */
    void showClient(LoyalClient client, CurrentPaymentDocument document);
}

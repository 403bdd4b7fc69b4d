/*
 * Drives the catalog pager: category pages, adding a tapped product to the current payment
 * document, and the marking-code scan for marked goods. The constructor puts the document provider
 * in default mode and keeps its document; onFirstViewAttach attaches the view and loads the active
 * categories. A tapped product goes through showProduct, which either starts a marking scan and
 * remembers the product in markingProduct, opens the product dialog, or adds a transaction at
 * once. Scan results return through onMarkingTagResultScan, which decodes the code, clamps the
 * price, adds the product or opens its dialog, and then forgets the remembered product. Pause and
 * resume flags restart the scanner that was stopped.
 */
package com.solrelor.register.ui.presenters.catalog;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.EstimatedMarkingStatus;
import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.events.ProductSelectedMessageEvent;
import com.solrelor.register.components.marking.MarkingCode;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.marking.data_decoder.MarkingDecoder;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.components.vat.VatUtil;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.drivers.MarkingValidationData;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.MarkingValidationState;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.atol.driver10.json.commands.ItemInfoCheckResult;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.adapters.catalog.CurrentCategoryProvider;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.dialogs.HardwareScannerDialogFragment;
import com.solrelor.register.ui.presenters.acquiring.exceptions.LegalNumberErrorException;
import com.solrelor.register.ui.viewimpl.CatalogPagerView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public final class CatalogPagerPresenter extends BasePresenter<CatalogPagerView> implements CurrentCategoryProvider {
    /**
     * Document that every transaction is added to; fixed at construction.
     */
    private final CurrentPaymentDocument currentDocument;

    public CatalogPagerPresenter(PaymentDocumentProvider currentDocumentProvider) {
        // The mode is set before the document is fetched, so the document obtained is the one in
        // default mode.
        currentDocumentProvider.setCurrentDocumentDefaultMode();
        currentDocument = currentDocumentProvider.getCurrentDocument();
    }

    /**
     * Set from a marking scan result; while true, showProduct skips starting a new marking scan.
     * addTransaction(Product) always resets it, while the marking-tag overload resets it only for
     * an empty tag.
     */
    private boolean dataMatrixScanned = false;
    private List<Group> categoryList = new ArrayList<>();
    /**
     * Remembers the selected page by name so the same page can be found again after the categories
     * reload.
     */
    private String currentCategoryName = "";
    /**
     * -1 until onPageSelected runs.
     */
    private long currentCategoryId = -1L;
    /**
     * Set in onPause and consumed in onResume to restart the product scanner.
     */
    private boolean pauseScanProduct;
    private boolean pauseScanMarking;
    private final MarkingDecoderHelper markingDecoderHelper = MarkingDecoderHelper.getInstance();
    /**
     * Product waiting for its marking code, with the modifier id and view position captured in
     * setMarkingData; while it is null, scan callbacks return early.
     */
    private Product markingProduct;
    private long makingProductModiferId;
    /**
     * Vertical position of the tapped item, passed on to addProductWithoutModifierToCheck.
     */
    private int markingViewY;
    private boolean hardwareKeyboardConnected;

    /**
     * The view is attached first; the categories are then loaded and the initial page comes from
     * the remembered name.
     */
    public void onFirstViewAttach(CatalogPagerView view, boolean isReceiptWasOpened) {
        super.attachView(view);

        categoryList = Group.getListActiveGroups(true, false);

        view.init(categoryList, getCategoryIndex());
        if (isReceiptWasOpened) {
            view.showReceiptFragment();
        }
    }

    @Override
    public long getCurrentCategoryId() {
        return currentCategoryId;
    }

    public void categoryItemSelected(ProductSelectedMessageEvent productSelectedMessageEvent) {
        showProduct(productSelectedMessageEvent.getProduct(), productSelectedMessageEvent.getModifierId(), productSelectedMessageEvent.getViewY());
    }

    /**
     * The id and name are stored even when the view is detached; only hiding the search needs the
     * view.
     */
    public void onPageSelected(int position) {
        Group group = categoryList.get(position);
        currentCategoryId = group.getId();
        currentCategoryName = group.getName();
        CatalogPagerView presenterView = getCatalogPagerView();
        if (presenterView == null) {
            return;
        }
        presenterView.hideSearch();
    }
    public void onSuccessEvent(String msg) {
        CatalogPagerView presenterView = getCatalogPagerView();
        if (presenterView == null) {
            return;
        }
        // Re-initialises with the current list without reloading it, then stops the loading
        // indicator and shows the message.
        presenterView.init(categoryList, getCategoryIndex());
        presenterView.setLoading(false);
        presenterView.showMessage(msg);
    }

    public void onStoreUpdateEvent() {
        CatalogPagerView presenterView = getCatalogPagerView();
        if (presenterView == null) {
            return;
        }
        // Reloads the active groups so the pages reflect store changes.
        categoryList = Group.getListActiveGroups(true, false);
        presenterView.init(categoryList, getCategoryIndex());
    }

    public void onRefreshSwipe() {
        CatalogPagerView presenterView = getCatalogPagerView();
        if (presenterView == null) {
            return;
        }
        presenterView.startSync(currentDocument);
    }

    public void onRequestPermissionResult(boolean isPermissionGranted) {
        CatalogPagerView presenterView = getCatalogPagerView();
        if (presenterView == null) {
            return;
        }
        // The camera marking scanner starts only when permission was granted and a product is
        // waiting for a code; otherwise a scan error is shown.
        if (isPermissionGranted && markingProduct != null) {
            presenterView.startMarkingScanner(markingProduct.getMarking_tag(), currentDocument, null);
        } else {
            presenterView.showErrorScanMarking();
        }
    }

    public void onMarkingTagResultScan(String markingTag, boolean continueAllowed, boolean dataMatrixScanned, Transaction editTransaction) {

        CatalogPagerView presenterView = getCatalogPagerView();
        if (presenterView == null) {
            return;
        }
        if (markingProduct == null) {
            return;
        }

        // The decoder is chosen by the product's marking type and fed the trimmed code; an empty
        // code comes from the external scanner's skip.
        MarkingDecoder decoder = markingDecoderHelper.provideMarkingDecoder(markingProduct.getMarking_tag(), MarkingCode.INSTANCE.trim(markingTag));
        boolean priceChanged = false;

        // If product does not use modifiers do not show add product dialog
        if (!markingProduct.withFreePrice() && !markingProduct.hasModifiers() && markingProduct.isVatValid()) {
            // Products with a fixed price, no modifiers and a valid VAT are added directly. If the
            // code carries a price range, the price is clamped into it: a price of 100 with a
            // range of 120 to 150 becomes 120, and priceChanged is true.
            double productPrice = markingProduct.getPrice();
            if (decoder.hasPrice()) {
                if (productPrice < decoder.getMinPrice()) {
                    priceChanged = true;
                    markingProduct.setPrice(decoder.getMinPrice());
                } else if (productPrice > decoder.getMaxPrice()) {
                    priceChanged = true;
                    markingProduct.setPrice(decoder.getMaxPrice());
                }
            }
            // The transaction is built with the clamped price and the decoded marking data.
            Transaction newTransaction = currentDocument.getTransaction(markingProduct.getId(), markingProduct.getPrice(), 0L, decoder.getMarkingData());

            // For fiscal format 1.2, a validation record keyed by the marking data is cached in
            // its started state with an empty check result.
            if (PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2) {
                MarkingValidationDataCache.INSTANCE.addToCache(decoder.getMarkingData(), new MarkingValidationData(
                    decoder.getMarkingData(),
                    markingTag,
                    MarkingValidationState.Companion.getStartedState(),
                    ItemInfoCheckResult.Companion.emptyCheckResult(),
                    EstimatedMarkingStatus.PIECE_GOOD_SOLD.getId(),
                    markingProduct.getMeasure().getId()
                ));
            }

            presenterView.addProductWithoutModifierToCheck(markingProduct, markingViewY, decoder.getMarkingData(), priceChanged, newTransaction);

            // An edited transaction is deleted only after its replacement has been handed to the
            // view.
            if (editTransaction != null) {
                editTransaction.delete();
            }

            clearMarkingData();
        } else {
            // Products that need the dialog keep the raw code in temporary cache data (format 1.2
            // only) and open the dialog with the decoded marking data.
            if (PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2) {
                MarkingValidationDataCache.INSTANCE.saveTemporaryData(markingTag);
            }
            presenterView.showSelectedProductDialog(markingProduct, makingProductModiferId, decoder.getMarkingData());
        }

        // Remembered so that the next showProduct call does not immediately ask for another scan.
        this.dataMatrixScanned = dataMatrixScanned;
        // After this markingProduct is null, so onRequestPermissionResult shows the scan error
        // until a new product is set.
        clearMarkingData();

        // The external scanner dialog always passes true, so only camera scans can stop the
        // marking scanner here.
        if (!continueAllowed) {
            presenterView.stopMarkingScanner();
        }
    }

    public void onScannerClose() {
        CatalogPagerView presenterView = getCatalogPagerView();
        if (presenterView == null) {
            return;
        }
        presenterView.stopProductsScanner();
    }

    public void onPause(boolean isPause) {
        // Only a real pause stops the product scanner and marks it for restart.
        if (!isPause) {
            return;
        }
        CatalogPagerView presenterView = getCatalogPagerView();
        if (presenterView == null) {
            return;
        }
        pauseScanProduct = true;
        presenterView.stopProductsScanner();
    }

    public void onShowOverlapDialogEvent(boolean isOverlapDialog) {
        if (isOverlapDialog && getCatalogPagerView() != null) {
            getCatalogPagerView().stopProductsScanner();
        }
    }

    public void onResume() {
        CatalogPagerView presenterView = getCatalogPagerView();
        if (presenterView == null) {
            return;
        }
        // The product scanner takes priority; the marking branch reads the tag from
        // markingProduct.
        if (pauseScanProduct) {
            presenterView.startProductScanner();
            pauseScanProduct = false;
        } else if (pauseScanMarking) {
            presenterView.startMarkingScanner(markingProduct.getMarking_tag(), currentDocument, null);
            pauseScanMarking = false;
        }
    }

    /**
     * Returns -1 for an empty list, and 0 when no name is remembered or the name is no longer
     * present; otherwise the first case-insensitive match. Example: [Drinks, Food] with the name
     * "food" gives 1.
     */
    private int getCategoryIndex() {
        if (categoryList.isEmpty()) {
            return -1;
        } else if (TextUtils.isEmpty(currentCategoryName)) {
            return 0;
        }
        int index = 0;
        for (Group group : categoryList) {
            if (group.getName().equalsIgnoreCase(currentCategoryName)) {
                return index;
            }
            index++;
        }
        return 0;
    }

    private PaymentProperty getLastPaymentProperty() {
        // Converts the code kept in printer storage to its PaymentProperty value.
        return PaymentProperty.getByCode(PrinterStorage.getInstance().getLastPaymentProperty());
    }

    private void showProduct(Product product, long modifierId, int viewY) {
        CatalogPagerView presenterView = getCatalogPagerView();
        if (presenterView == null) {
            return;
        }
        // Marking is required only for a marked product type, with no data matrix just scanned, in
        // a document whose payment property is FULL.
        if (product.getMarking_tag() != MarkingProductType.WITHOUT_MARK.value()
            && !dataMatrixScanned
            && currentDocument.getPaymentPropertyType() == PaymentProperty.FULL) {

            if (!PrinterFabric.fiscalOrRemoteConfigured()) {
                // Without a configured fiscal or remote printer, a message is shown instead of a
                // scan, but the product is still remembered below.
                showMarkingRequiresFiscalPrinterMessage();
            } else {
                // A hardware keyboard or the lack of a camera sends the scan to the external
                // scanner dialog.
                if (isHardwareKeyboardConnected() || !isSupportedCameraScanner()) {
                    showExternalScanDialog(product.getMarking_tag());
                } else {
                    presenterView.startMarkingScanner(product.getMarking_tag(), currentDocument, null);
                }
            }

            setMarkingData(product, modifierId, viewY);
        } else if (!Measures.isPcs(product.getMeasure())
            || product.withFreePrice()
            || product.hasModifiers()
            || SettingProvider.isInventoryAsk()
            || !product.isVatValid()) {
            // The dialog opens for a non-piece measure, a free price, modifiers, the inventory-ask
            // setting, or an invalid VAT.
            presenterView.showSelectedProductDialog(product, modifierId);
        } else {
            // Otherwise the product is added at once with its own price and no marking data.
            presenterView.addProductWithoutModifierToCheck(product, viewY, null, false, currentDocument.getTransaction(product.getId(), product.getPrice(), 0L));
        }
    }

    private void showMarkingRequiresFiscalPrinterMessage() {
        // The dialog gets an empty callback, so closing it has no further effect.
        DialogNavigator.showMarkingRequiresFiscalConfiguredDialog(() -> {});
    }

    private boolean isSupportedCameraScanner() {
        return Util.isCameraExists();
    }

    private void showExternalScanDialog(int markingTagType) {
        HardwareScannerDialogFragment.ExternalScannerListener externalScannerListener = new HardwareScannerDialogFragment.ExternalScannerListener() {
            @Override
            public void onScanned(String scannerData) {
                // A scanned code must match the marking type and must not already be in the
                // document; failures show a toast and nothing is passed on.
                if (!markingDecoderHelper.checkCorrect(scannerData, markingTagType)) {
                    Util.showToast(R.string.wrong_marking_code_error);
                } else if (markingDecoderHelper.documentContainsTransactionWithMarkingTag(scannerData, markingTagType, currentDocument)) {
                    Util.showToast(R.string.duplicate_marking_code_error);
                } else {
                    // continueAllowed is true, so the camera scanner is not stopped for external
                    // scans.
                    onMarkingTagResultScan(scannerData, true, false, null);
                }
            }

            @Override
            public void onSkip() {
                // Skipping passes an empty code through the same decode path.
                onMarkingTagResultScan("", true, false, null);
            }
        };
        DialogNavigator.showExternalScanDialog(externalScannerListener);
    }

    private CatalogPagerView getCatalogPagerView() {
        // Returns baseView, which is null while no view is attached; callers check for null.
        return baseView == null ? null : baseView;
    }

    public void setProductMarkingData(Product product) {
        markingProduct = product;
    }

    /**
     * Stores the state that onMarkingTagResultScan needs later; setProductMarkingData sets only
     * the product.
     */
    public void setMarkingData(Product product, long modifierId, int viewY) {
        markingProduct = product;
        makingProductModiferId = modifierId;
        markingViewY = viewY;
    }

    private void clearMarkingData() {
        markingProduct = null;
        makingProductModiferId = 0;
        markingViewY = 0;
    }

    public boolean isHardwareKeyboardConnected() {
        return hardwareKeyboardConnected;
    }

    public void setHardwareKeyboardConnected(boolean hardwareKeyboardConnected) {
        this.hardwareKeyboardConnected = hardwareKeyboardConnected;
    }

    public void onMarkingReadError() {
        clearMarkingData();
        if (getCatalogPagerView() != null) {
            getCatalogPagerView().stopMarkingScanner();
        }
    }

    public void addTransaction(Product product) {
        dataMatrixScanned = false;
        // Adds one unit at the product price, using the product VAT when VAT is on and the default
        // VAT otherwise.
        currentDocument.addTransaction(product, product.getPrice(), product.getPrice(), 1.0,
            0L,
            AccountStorage.getInstance().isVatOn() ? product.getVat() : VatUtil.getDefaultVatWhenNotUsed()
        );
    }

    public void addTransaction(Product product, String markingTag, boolean fixPriceTag) {
        // A non-empty tag leaves dataMatrixScanned as the scan set it.
        if (markingTag.isEmpty()) {
            dataMatrixScanned = false;
        }
        currentDocument.addTransaction(product, product.getPrice(), product.getPrice(), 1.0, markingTag, fixPriceTag, 0L,
            AccountStorage.getInstance().isVatOn() ? product.getVat() : VatUtil.getDefaultVatWhenNotUsed()
        );
    }

    public void incTransactionCount(Transaction transaction) {
        currentDocument.incTransactionCount(transaction);
    }

    public void onResultLoyalClient(LoyalClient loyalClient) {
        if (baseView != null) {
            baseView.showClient(loyalClient, currentDocument);
        }
    }

    public void onStoreNotExist() {
        if (baseView != null) {
            baseView.showStoreDialog(currentDocument);
        }
    }

    public boolean anyMarkingCodeDuplicates(String markingCode) {
        // Searches the postponed transactions; the first one holding the same code shows a toast
        // with its document number and returns true.
        List<Transaction> preparedTransactions = Transactions.getPostponedTransactions();
        for (Transaction transaction : preparedTransactions) {
            if (transaction.hasMarkingTag() && transaction.getMarking_tag().equals(markingCode)) {
                String markingCodeFormat = Util.getString(R.string.catalog_marking_code_already_exists);
                String errorMessage = String.format(markingCodeFormat, transaction.getDocument_number());
                MessageItem item = new MessageItem(errorMessage);
                showErrorToast(item);
                return true;
            }
        }
        return false;
    }

    public void checkDataMatrixScanResult(String dataMatrix) {
        // Checked in order: a pending product and a code that matches its marking type, then no
        // duplicate in the current document; each failure throws with its own message.
        if (markingProduct == null || !markingDecoderHelper.checkCorrect(dataMatrix, markingProduct.getMarking_tag())) {
            throw new LegalNumberErrorException(Util.getString(R.string.read_marking_code_error));
        }

        if (markingDecoderHelper.documentContainsTransactionWithMarkingTag(dataMatrix, markingProduct.getMarking_tag(), currentDocument)) {
            throw new LegalNumberErrorException(Util.getString(R.string.duplicate_marking_code_error));
        }
    }

    public boolean validateDataMatrixScanResult(String dataMatrix) {
        try {
            // Turns the exception into a toast and a false result.
            checkDataMatrixScanResult(dataMatrix);
            return true;
        } catch (LegalNumberErrorException e) {
            Util.showToast(e.getMessage());
            return false;
        }
    }

    public void reloadCategories() {
        // Reloads only when a view is attached, and uses reloadWithCategories rather than init, so
        // no page index is passed.
        if (baseView != null) {
            categoryList = Group.getListActiveGroups(true, false);
            baseView.reloadWithCategories(categoryList);
        }
    }
}

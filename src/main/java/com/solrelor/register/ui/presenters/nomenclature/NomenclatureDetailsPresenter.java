/*
 * Runs the product create and edit form. getInfo chooses between editing a given product and
 * creating an empty one, builds an ordered list of detail rows from the product and the last-used
 * settings, and passes them to the view. saveDetails writes the edited rows back on a new thread,
 * stores the product, adjusts group activity and notifies the listener. delete asks for
 * confirmation before marking the product deleted. The product, edit flag and scan presenter set
 * by getInfo are shared by all later calls, so getInfo must run first.
 */
package com.solrelor.register.ui.presenters.nomenclature;

import android.graphics.Bitmap;
import android.view.Gravity;

import com.google.gson.Gson;
import com.solrelor.register.AppPreferences;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.nomenclature.BarcodeDetail;
import com.solrelor.register.components.nomenclature.CategoryDetail;
import com.solrelor.register.components.nomenclature.IsFavouriteDetail;
import com.solrelor.register.components.nomenclature.MeasureDetail;
import com.solrelor.register.components.nomenclature.NameDetail;
import com.solrelor.register.components.nomenclature.NomenclatureDetail;
import com.solrelor.register.components.nomenclature.PictureDetail;
import com.solrelor.register.components.nomenclature.PprDetail;
import com.solrelor.register.components.nomenclature.PriceDetail;
import com.solrelor.register.components.nomenclature.PriceOriginalDetail;
import com.solrelor.register.components.nomenclature.PricePurDetail;
import com.solrelor.register.components.nomenclature.VatDetail;
import com.solrelor.register.components.nomenclature.VendorCodeDetail;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.components.vat.VatNode;
import com.solrelor.register.components.vat.VatSetting;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.Measure;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.pages.nomenclature.NomenclatureDetailListener;
import com.solrelor.register.ui.viewimpl.nomenclature.NomenclatureDetailView;
import com.solrelor.register.utils.FileUtil;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;
import com.privevex.common.util.permission.Permission;
import com.privevex.common.util.permission.PermissionResultListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class NomenclatureDetailsPresenter extends BasePresenter<NomenclatureDetailView> implements PermissionResultListener {

    /**
     * Holds the save subscription so that clear, called from detachView, can cancel a save still
     * in progress.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Filled in by the members injector. Saves and deletes use it to update the main payment
     * document.
     */
    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    /**
     * Working copy loaded or created by getInfo. saveDetails and deleteProduct change and store
     * this same instance.
     */
    private Product product;

    private NomenclatureDetailListener nomenclatureDetailListener;
    private ScanPresenter scanPresenter;
    /**
     * True when getInfo received an existing product. It selects the update or add message and
     * callback, and controls whether the delete action is visible.
     */
    private boolean isEditState;
    /**
     * Starts true, so a new product allows choosing a unit. For an existing product it becomes
     * false once any document records the product as sold.
     */
    private boolean isEditingUnits = true;

    /**
     * The listener receives the change, add and delete callbacks. detachView drops it, so no
     * callback reaches a closed screen.
     */
    public void attachView(NomenclatureDetailView baseView, NomenclatureDetailListener nomenclatureDetailListener) {
        super.attachView(baseView);
        this.nomenclatureDetailListener = nomenclatureDetailListener;
    }

    @Override
    public void detachView() {
        // The listener is dropped and the pending save cancelled before the base class detaches
        // the view.
        this.nomenclatureDetailListener = null;
        clear();
        super.detachView();
    }

    /**
     * Each call creates a new ScanPresenter from the given permission. The barcode row and the
     * permission callbacks share that instance.
     */
    public void getInfo(Product productFromDb, Permission permission) {
        AppLogger.log("productFromDb = " + new Gson().toJson(productFromDb));
        scanPresenter = new ScanPresenter(permission);
        isEditState = productFromDb != null;
        // An existing product is reloaded from storage by id rather than reusing the passed
        // object, so edits apply to the stored record.
        product = isEditState ? Products.getByProductId(productFromDb.getId()) : Products.createNewEmptyProduct();
        if (productFromDb != null) {
            isEditingUnits = !Documents.isSoldProduct(productFromDb.getId());
        }
        final VatSetting vatSetting = VatSetting.get(AccountStorage.getInstance());
        final boolean isVatUsed = vatSetting.isVatUsed();
        final List<NomenclatureDetail> data = new ArrayList<>();

        if (AppPreferences.usedPaymentProperty()) {
            final ItemProperty paymentProperty = ItemProperty.getByCode(product.getSppr_id());
            int lastPPRCode = SettingProvider.getInstance().getPPRLastUsed();
            // For a new product, the last-used payment property wins if one was saved; -1 is
            // treated as none saved. When editing, the product's own code is kept.
            final ItemProperty itemProperty = !isEditState && (lastPPRCode != -1) ? ItemProperty.getByCode(lastPPRCode) : paymentProperty;
            PprDetail pprDetail = new PprDetail(itemProperty);
            data.add(pprDetail);
        }

        // A category row is added in both branches, with a null group when the product has none.
        if (product.getGroup_id() != null) {
            Group group = Group.getById(product.getGroup_id());
            CategoryDetail categoryDetail = new CategoryDetail(group);
            data.add(categoryDetail);
        } else {
            CategoryDetail categoryDetail = new CategoryDetail(null);
            data.add(categoryDetail);
        }

        Measure measure = Measures.getById(product.getMeasureId());
        long lastMeasureId = SettingProvider.getInstance().getMeasureLastUsed();
        // Same last-used rule for the measure. If looking up the saved id throws, the product's
        // own measure stays.
        if (!isEditState && (lastMeasureId != -1)) {
            try {
                measure = Measures.getById(lastMeasureId);
            } catch (Exception e) {
                AppLogger.error("using last measure exception =  " + e);
            }
        }
        MeasureDetail measureDetail = new MeasureDetail(measure, isEditingUnits);
        data.add(measureDetail);

        PricePurDetail pricePurDetail = new PricePurDetail(product.getPrice_p());
        data.add(pricePurDetail);

        // The original price row comes before the sale price row. saveDetails depends on seeing
        // PRICE_ORIGINAL before PRICE in order to check the price.
        PriceOriginalDetail priceOriginalDetail = new PriceOriginalDetail(product.getInitial_price());
        data.add(priceOriginalDetail);

        PriceDetail priceDetail = new PriceDetail(product.getPrice());
        data.add(priceDetail);

        // The VAT row is shown only when the account uses VAT. The rate stored on the product is
        // turned into a VatNode.
        if (isVatUsed) {
            double vatRate = Products.getVat(product);
            AppLogger.log("vat from product = " + vatRate);
            VatNode vatNode = VatNode.createFromDouble(vatRate);
            AppLogger.log("vatNode = " + vatNode);
            AppLogger.log("isEditState = " + isEditState);
            // Only a new product with an invalid rate falls back to the account default. An edited
            // product keeps whatever node its stored rate produces.
            if (!isEditState && (!vatNode.isValid())) {
                vatNode = vatSetting.getVatNodeDefault();
                AppLogger.log("vatNode = " + vatNode);
            }
            VatDetail vatDetail = new VatDetail(vatNode);
            data.add(vatDetail);
        }

        // Joining with an empty string turns a null article or barcode into the text null.
        VendorCodeDetail vendorCodeDetail = new VendorCodeDetail("" + product.getArticle());
        data.add(vendorCodeDetail);

        BarcodeDetail barcodeDetail = new BarcodeDetail("" + product.getBarcode(), scanPresenter);
        data.add(barcodeDetail);

        final String picture = product.getPicture();

        final String name = product.getName();
        final Boolean isFavourite = product.getIsDeviceFavourite();

        // Picture, name and favourite are passed to the view apart from the row list. If the view
        // has detached, nothing is shown.
        if (baseView != null) {
            baseView.showNomenclatureDetail(data,
                    new PictureDetail(picture),
                    new NameDetail(name),
                    new IsFavouriteDetail(isFavourite));
            baseView.setDeleteVisible(isEditState);
        }
    }

    /**
     * Applies the rows to the working product inside a Single. Work runs on a new thread, progress
     * shows on subscribe and hides in doFinally, and results arrive on the main thread. Any
     * exception thrown inside, including the two validation errors below, goes to onError and is
     * shown as an error message. A row whose isCompleteIfMandatory returns false is skipped, which
     * leaves that field unchanged.
     */
    public void saveDetails(List<NomenclatureDetail> details) {
        compositeDisposable.add(Single.<Product>unsafeCreate(singleObserver -> {
                    try {
                        AppLogger.log("isEditState = " + isEditState);
                        AppLogger.log("new data = " + details);
                        // A timestamp of 1 is kept. Any other value, including the 4 written by
                        // deleteProduct, becomes 2.
                        if (product.getTimestamp() != 1) {
                            product.setTimestamp(2L);
                        }
                        // Captured before the loop can change the group, so the old group can be
                        // checked once the product is saved.
                        final Long previousGroupId = product.getGroup_id();
                        Bitmap bitmapPicture = null;
                        NomenclatureDetail nomenclatureDetailPopPrice = null;
                        for (NomenclatureDetail detail : details) {
                            if (detail.isCompleteIfMandatory()) {
                                switch (detail.getType()) {
                                    case NAME:
                                        product.setName((String) detail.getValue());
                                        break;
                                    case TYPE:
                                        ProductType productType = (ProductType) detail.getValue();
                                        product.setType(productType.valueString());
                                        break;
                                    case PPR:
                                        if (AppPreferences.usedPaymentProperty()) {
                                            final ItemProperty pprDetail = (ItemProperty) detail.getValue();
                                            product.setSppr_id(pprDetail.getCode());
                                            SettingProvider.getInstance().setPPRLastUsed(pprDetail.getCode());
                                        } else {
                                            product.setSppr_id(0);
                                        }
                                        break;
                                    case PRICE:
                                        final double newPrice = (Double) detail.getValue();
                                        // The check runs only if the PRICE_ORIGINAL row came
                                        // earlier in the list. Example: with an original of 100.0,
                                        // a new price of 120.0 compares greater than it and the
                                        // save fails, while 100.0 or 80.0 is accepted.
                                        if ((nomenclatureDetailPopPrice != null) &&
                                                (Double.compare(newPrice, (Double) nomenclatureDetailPopPrice.getValue()) > 0)) {
                                            throw new IllegalArgumentException(Util.getString(R.string.nomenclature_detail_price_is_not_valid));
                                        }
                                        product.setPrice(newPrice);
                                        break;
                                    case PRICE_PURCHASE:
                                        product.setPrice_p((Double) detail.getValue());
                                        break;
                                    case MEASURE:
                                        Measure measure = (Measure) detail.getValue();
                                        AppLogger.log("measure = " + measure);
                                        product.setMeasureId(measure.getId());
                                        SettingProvider.getInstance().setMeasureLastUsed(measure.getId());
                                        break;
                                    case VAT:
                                        VatNode vatNode = (VatNode) detail.getValue();
                                        product.setStnds(vatNode.getDoubleValue());
                                        break;
                                    case BARCODE:
                                        final String oldBarcode = product.getBarcode();
                                        final String newBarcode = (String) detail.getValue();
                                        // If the new barcode equals the current one, ignoring
                                        // case, the uniqueness lookup is skipped, so keeping or
                                        // recasing the product's own barcode is allowed. Any other
                                        // value already in storage stops the save.
                                        if (!newBarcode.equalsIgnoreCase(oldBarcode) && Products.isBarcodeExists(newBarcode)) {
                                            throw new IllegalArgumentException(Util.getString(R.string.nomenclature_detail_barcode_is_not_unique));
                                        } else {
                                            product.setBarcode(newBarcode);
                                        }
                                        break;
                                    case PICTURE:
                                        final Object value = detail.getValue();
                                        // A String value is stored directly as the picture path. A
                                        // Bitmap is held until after the loop, when it is written
                                        // to a cache file whose absolute path replaces the
                                        // picture.
                                        if (value instanceof String) {
                                            product.setPicture((String) value);
                                        }
                                        if (value instanceof Bitmap) {
                                            bitmapPicture = (Bitmap) value;
                                        }
                                        break;
                                    case VENDOR_CODE:
                                        product.setArticle((String) detail.getValue());
                                        break;
                                    case IS_FAVOURITE:
                                        product.setIsDeviceFavourite((Boolean) detail.getValue());
                                        // The list position is the draft's size before this add or
                                        // delete. Every save with a complete favourite row marks
                                        // favourites as changed, even when the flag itself did not
                                        // change.
                                        product.setListPosition(SettingProvider.getInstance().getFavouritesDraft().size());
                                        if (product.getIsDeviceFavourite()) {
                                            SettingProvider.getInstance().addToFavouritesDraft(String.valueOf(
                                                    product.getId()));
                                        } else {
                                            SettingProvider.getInstance().deleteFromFavouritesDraft(String.valueOf(
                                                    product.getId()));
                                        }
                                        SettingProvider.setFavouritesChanged(true);
                                        break;
                                    case PRICE_ORIGINAL:
                                        product.setInitial_price((Double) detail.getValue());
                                        // Remembered for the PRICE check that follows this row.
                                        nomenclatureDetailPopPrice = detail;
                                        break;
                                    case CATEGORY:
                                        Group group = ((Group) detail.getValue());
                                        // The chosen group is reloaded from storage by id. A group
                                        // that was inactive is reactivated and saved now that it
                                        // holds this product.
                                        group = Group.getById(group.getId());
                                        product.setGroup_id(group.getId());
                                        if (!group.getActive()) {
                                            group.setActive(true);
                                            Group.saveGroup(group);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        if (bitmapPicture != null) {
                            AppLogger.log("bitmapPicture.getByteCount() = " + bitmapPicture.getByteCount());
                            AppLogger.log("bitmapPicture.size = " + bitmapPicture.getHeight() + ":" + bitmapPicture
                                    .getWidth());
                            File file = FileUtil.createCacheImageFile();
                            FileUtil.saveBitmapToFile(bitmapPicture, file);
                            product.setPicture(file.getAbsolutePath());
                        }
                        AppLogger.log("product for save = " + product);
                        // The product is stored first, then the products in the previous group are
                        // counted; if none are left, that group is marked inactive. When the group
                        // did not change, the count includes this product, so the group stays
                        // active.
                        product.insertOrReplace();
                        List<Product> products = Products.getByCategory(previousGroupId);
                        if (products.size() == 0) {
                            Group group = Group.getById(previousGroupId);
                            group.setActive(false);
                            Group.saveGroup(group);
                        }
                        // Lets the main payment document pick up the saved product.
                        paymentDocumentProvider.getMainPaymentDocument().refreshTransactionForProduct(product);
                        singleObserver.onSuccess(product);
                    } catch (Exception ex) {
                        AppLogger.error("save product ex =  " + ex);
                        singleObserver.onError(ex);
                    }
                })
                .doFinally(this::hideProgress)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgress())
                .subscribe(product -> {
                    // isEditState picks both the success message and which listener callback runs.
                    showSuccess(new MessageItem(isEditState ? R.string.nomenclature_message_update_success :
                            R.string
                                    .nomenclature_message_add_success));
                    if (nomenclatureDetailListener != null) {
                        if (isEditState) {
                            nomenclatureDetailListener.onNomenclatureChanged(product);
                        } else {
                            nomenclatureDetailListener.onNomenclatureAdded(product);
                        }
                    }
                }, ex -> {
                    AppLogger.error("ex = " + ex);
                    showError(new MessageItem(ex));
                })
        );
    }

    /**
     * Marks the product deleted, with isDel 1 and timestamp 4, and updates it in place rather than
     * removing the row. It then updates the payment document and tells the listener. Unlike
     * saveDetails, this runs on the calling thread. It does nothing if getInfo never set a
     * product.
     */
    private void deleteProduct() {
        if (product != null) {
            product.setTimestamp(4L);
            product.setIsDel(1);
            product.update();
            paymentDocumentProvider.getMainPaymentDocument().refreshTransactionForProduct(product);
            if (nomenclatureDetailListener != null) {
                nomenclatureDetailListener.onNomenclatureDeleted(product);
            }
            showSuccess(new MessageItem(R.string.nomenclature_message_delete_success));
        }
    }

    public void delete() {
        // Builds a confirmation dialog with an empty title and posts it on the event bus for the
        // host to show. Only the right button calls deleteProduct, so cancelling changes nothing.
        final TwoButtonDialogFragment dialogFragment = TwoButtonDialogFragment.createInstance("",
                Util.getString(R.string.nomenclature_confirm_delete_message),
                Util.getString(R.string.cancel_cap),
                Util.getString(R.string.delete));
        dialogFragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onRightButtonClick() {
                deleteProduct();
            }
        });

        dialogFragment.setMessageGravity(Gravity.CENTER_HORIZONTAL);
        EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
    }

    public void clear() {
        // clear cancels pending saves but keeps the container usable, unlike dispose, so a later
        // saveDetails can still subscribe.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        if (scanPresenter != null) {
            scanPresenter.onPermissionsGranted(requestCode);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        if (scanPresenter != null) {
            scanPresenter.onPermissionsDenied(requestCode);
        }
    }
}

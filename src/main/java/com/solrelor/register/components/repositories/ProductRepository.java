/*
 * Keeps locally stored products in step with the server: product fields, stock balances built from
 * remains, per-modifier counts, and groups. update() chains a network check, a product data load,
 * a timestamp comparison that either overwrites the product or only touches its timestamp, and
 * then a remains request whose result recomputes balance, price and modifier rows. Errors while
 * loading the product turn into false, and errors while applying remains keep the earlier result.
 * The AccountStorage and IRepository singletons are held in static fields shared by every method.
 */
package com.solrelor.register.components.repositories;

import android.text.TextUtils;

import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.objects.catalog.ProductTO;
import com.solrelor.register.components.objects.catalog.Remain;
import com.solrelor.register.components.objects.catalog.RemainModifiers;
import com.solrelor.register.components.objects.catalog.RemainOld;
import com.solrelor.register.components.repositories.main.IRepository;
import com.solrelor.register.components.repositories.main.Repository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.Modifier;
import com.solrelor.register.dao.Modifiers;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.ProductModifier;
import com.solrelor.register.dao.ProductModifiers;
import com.solrelor.register.dao.Products;
import com.solrelor.register.network.requests.cataloge.RemainByProductRequest;
import com.solrelor.register.network.responses.cataloge.RemainListResponse;
import com.solrelor.register.network.responses.cataloge.RemainOldListResponse;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.utils.list.ListUtil;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ProductRepository {
    /**
     * Marker meaning no remain supplied a price; it is compared against both the price and the
     * base price.
     */
    private static final int NO_PRICE = -1;

    private static final AccountStorage accountStorage = AccountStorage.getInstance();
    private static final IRepository repository = Repository.getInstance();

    /**
     * Looks the product up by server id and dereferences it, so the product must already exist
     * locally. The remains are summed, folded into per-modifier maps, and scanned for one newer
     * than the stored remain timestamp. The product is then updated either from that remain or
     * from the totals, and its modifier rows are replaced.
     */
    private static void updateRemainsForProductIfNeeded(RemainListResponse response,
                                                        long serverId) {
        Product product = Products.getByProductId(serverId);
        List<Remain> remainList = response.getCollection();

        // A null or empty list sets the stock to zero and returns before the modifier rows are
        // removed, so those rows stay as they were.
        if (ListUtil.isEmpty(remainList)) {
            product.updateBalance(0);
            return;
        }

        // LinkedHashMap keeps insertion order, so the serverBalance read below comes from the
        // first modifier met in the list.
        HashMap<Long, ProductModifier> updatedProductModifiers = new LinkedHashMap<>();
        HashMap<Long, Modifier> updatedModifiers = new HashMap<>();
        Remain lastRemain = null;
        final long lastProductRemainTimestamp = product.getRemain_timestamp() == null
                ? 0 : product.getRemain_timestamp();

        double balance = 0;
        double priceFromLastRemain = NO_PRICE;
        double oldPriceFromLastRemain = NO_PRICE;

        // lastRemain ends as the last remain in list order whose timestamp beats the stored one,
        // not necessarily the newest. For example, with stored 100 and remains stamped 150 then
        // 120, the one stamped 120 is kept. Price and base price are always taken from the final
        // remain in the list.
        for (Remain remain:remainList) {
            if (remain.getModifiers() != null) {
                updateModifiers(updatedProductModifiers, updatedModifiers, remain);
            }
            balance += remain.getBalance();
            if (remain.getTimestamp() != null
                    && remain.getTimestamp() > lastProductRemainTimestamp) {
                lastRemain = remain;
            }
            priceFromLastRemain = remain.getPrice();
            oldPriceFromLastRemain = remain.getBasePrice();
        }

        boolean hasModifierInProducts = !updatedProductModifiers.values().isEmpty();
        double serverBalance = 0;
        // When modifiers exist, the balance used is the count of the first modifier only, not a
        // total across modifiers. For example, modifier A with remains 3 and 2 and modifier B with
        // 4 give serverBalance 5.
        if (hasModifierInProducts) {
            serverBalance = updatedProductModifiers.values().iterator().next().getCount();
        }

        // The chosen remain carries the aggregate balance into updateWithRemain, which overwrites
        // its own per-remain balance.
        if (lastRemain != null) {
            lastRemain.setBalance(hasModifierInProducts ? serverBalance : balance);
            product.updateWithRemain(lastRemain);
        } else {
            // && binds tighter than ||, so the stored balance is compared only with whichever
            // source is in use, and it is written only if it differs.
            if (hasModifierInProducts && product.getBalance() != serverBalance
                    || !hasModifierInProducts && product.getBalance() != balance) {
                product.updateBalance(hasModifierInProducts ? serverBalance : balance);
            }

            // Price and initial price change together, and only when the latest price differs from
            // the stored one.
            if (priceFromLastRemain != NO_PRICE
                    && oldPriceFromLastRemain != NO_PRICE
                    && priceFromLastRemain != product.getPrice()) {
                product.updatePrice(priceFromLastRemain);
                product.updateInitialPrice(oldPriceFromLastRemain);
            }
        }

        // Rows are removed even when the map is empty, so remains without modifier info leave the
        // product with no modifier rows.
        ProductModifiers.removeAllForProduct(product.getId());
        if (!updatedProductModifiers.isEmpty()) {
            ProductModifiers.saveList(updatedProductModifiers.values());
        }

        // Only remains that carry a non-empty modifier name add entries here.
        if (!updatedModifiers.isEmpty()) {
            Modifiers.saveList(updatedModifiers.values());
        }
    }

    /**
     * Merges one remain into the maps, keyed by an id built from the product and modifier ids. A
     * repeated pair adds to its count, fills a missing barcode, and keeps the larger timestamp.
     * The caller guarantees getModifiers() is non-null. A remain with modifier id 0 or of the
     * service type adds nothing.
     */
    private static void updateModifiers(HashMap<Long, ProductModifier> updatedProductModifiers,
                                        HashMap<Long, Modifier> fetchedModifiers, Remain remain) {
        RemainModifiers remainModifiers = remain.getModifiers();
        long modifierId = remainModifiers.getModifierId();
        if (modifierId == 0
                || remain.getType() == ProductType.SERVICE.value()) {
            // Remain includes no info about modifier - nothing to store
            return;
        }
        long productId = remain.getProduct_id();
        long productModifierUniqueId = HashCodeHelper.generateProductModifierUniqueId(productId,
                modifierId);
        if (!TextUtils.isEmpty(remainModifiers.getModifierName())) {
            // put replaces earlier entries, so the last non-empty name seen for a modifier id is
            // the one saved.
            Modifier modifier = new Modifier(modifierId, remainModifiers.getModifierName(), 0L);
            fetchedModifiers.put(modifierId, modifier);
        }

        ProductModifier productModifier = updatedProductModifiers.get(productModifierUniqueId);
        if (productModifier != null) {
            productModifier.setCount(productModifier.getCount() + remain.getBalance());
            if (TextUtils.isEmpty(productModifier.getBarcode())) {
                productModifier.setBarcode(remain.getRemains_barcode());
            }
            // A missing timestamp on either side is not unboxed; a present remain timestamp wins.
            Long storedTimestamp = productModifier.getTimestamp();
            if (remain.getTimestamp() != null
                    && (storedTimestamp == null || remain.getTimestamp() > storedTimestamp)) {
                productModifier.setTimestamp(remain.getTimestamp());
            }
        } else {
            // A first sighting copies the remain's fields. remains_id is narrowed with intValue,
            // and a null remains_id throws on unboxing.
            productModifier = new ProductModifier.Builder()
                    .product_modifier_id(productModifierUniqueId)
                    .product_id(productId)
                    .modifier_id(modifierId)
                    .count(remain.getBalance())
                    .remain_id(remain.getRemains_id().intValue())
                    .barcode(remain.getRemains_barcode())
                    .remain_timestamp(remain.getTimestamp())
                    .build();
        }
        // Re-putting an existing entry changes nothing; the put matters for a newly built one.
        updatedProductModifiers.put(productModifierUniqueId, productModifier);
    }

    /**
     * Receive balance for product from array of remains and save to the product DB
     */
    public static Product updateBalanceForProduct(RemainListResponse response) {

        // Unlike the private variant, this handles no modifiers and no price. A null collection
        // throws on isEmpty, and the product is looked up by the response's id and must exist.
        List<Remain> remainsList = response.getCollection();
        AppLogger.log("list = " + remainsList + response.getProductId());
        Product product = Products.getByProductId(response.getProductId());

        // Nothing to update for an empty list
        if (remainsList.isEmpty()) {
            // An empty list leaves the stored balance untouched and does not set it to zero.
            return product;
        }

        // REMAIN LIST NOT EMPTY, Read balance from result
        double balance = 0;
        Remain lastRemain = null;
        // Last update
        long lastProductRemainTimestamp = product.getRemain_timestamp() == null
                ? 0 : product.getRemain_timestamp();
        // Same selection rule as above: the last remain in list order newer than the stored
        // timestamp wins. Balances 2 and 3.5 sum to 5.5.
        for (Remain remain : remainsList) {
            balance += remain.getBalance();
            // remember remain wth newer timestamp
            if (remain.getTimestamp() != null
                    && remain.getTimestamp() > lastProductRemainTimestamp) lastRemain = remain;
        }
        // Without a newer remain, the balance is written only when it differs from the stored
        // value.
        if (lastRemain != null) {
            lastRemain.setBalance(balance);
            product.updateWithRemain(lastRemain);
        } else if (product.getBalance() != balance) {
            product.updateBalance(balance);
        }

        return product;
    }

    /**
     * Runs synchronously on the caller's thread from the stored product's data, with no network
     * call. Nothing happens when the callback is null.
     */
    public static void getBalanceForProductWithModifier(Product product,
                                                        long modifierId, BalanceResultCallback callback) {
        if (callback != null) {
            callback.onBalanceResult(product.getBalanceByModifier(modifierId));
        }
    }

    /**
     * Writes only when the server timestamp is strictly newer, and in that case stores the
     * server's timestamp. The local product must exist, because its timestamp is read without a
     * null check.
     */
    public static Boolean checkForProductUpdates(final ProductTO productTO) {
        boolean needCreateOrUpdateDbEntry = false;
        Product dbProduct = Products.getByProductId(productTO.getId());
        if (productTO.getTimestamp() > dbProduct.getTimestamp()) {
            needCreateOrUpdateDbEntry = true;
        }
        if (needCreateOrUpdateDbEntry) {

            updateProduct(productTO,dbProduct,productTO.getTimestamp());
        }
        return needCreateOrUpdateDbEntry;
    }

    /**
     * On newer server data, this overwrites the product but stamps it with the current local time
     * rather than the server's. Otherwise it only sets the stored timestamp to now. For example,
     * server 500 against local 400 updates the product, while 400 against 400 only touches it.
     * Both writes run only when the Single is subscribed.
     */
    private static Single<Boolean> checkForProductUpdates(final ProductTO productTO, final Product dbProduct) {
        boolean needCreateOrUpdate = productTO.getTimestamp() > dbProduct.getTimestamp();
        if (needCreateOrUpdate) {
            return Completable.fromRunnable(() -> updateProduct(productTO, dbProduct, TimeUtil.takeCurrentTime()))
                    .toSingleDefault(true);
        } else {
            return Completable.fromRunnable(() -> {
                dbProduct.setTimestamp(TimeUtil.takeCurrentTime());
                dbProduct.update();
            }).toSingleDefault(false);
        }
    }

    /** Update single product {@link Product} */
    public static Single<Boolean> update(Product product) {
        // Offline, this emits false without any network or database work.
        if (!Util.isNetworkAvailable()) {
            return Single.just(false);
        }
        // Any error in loading or applying product data becomes false, and the remains step runs
        // in every case afterwards.
        return repository.loadProductData(product.getId(), AccountStorage.getInstance().getStoreId())
                .flatMap(productTO -> checkForProductUpdates(productTO, product))
                .onErrorReturn(throwable -> false)
                .flatMap((Boolean isProductUpdated) -> {
                    // Errors while applying remains keep the earlier flag. The request's own
                    // errors are not caught here, and Single.fromObservable needs exactly one
                    // emitted response.
                    RemainByProductRequest request = new RemainByProductRequest(product.getId());
                    return Single.fromObservable(request.getObservable())
                            .flatMap(response -> Completable.fromAction(() -> updateRemainsForProductIfNeeded(response, product.getId()))
                                    .toSingleDefault(isProductUpdated)
                                    .onErrorReturn(t -> isProductUpdated)
                            );
                });
    }

    /**
     * Copies the listed server fields onto the entity and persists it. The timestamp comes from
     * the caller, either the server's or the local time.
     */
    private static void updateProduct(ProductTO productTO, Product dbProduct, long timeStamp) {
        dbProduct.setId(productTO.getId());
        dbProduct.setBarcode(productTO.getBarcode());
        dbProduct.setIsDel(productTO.isDel());
        dbProduct.setStnds(productTO.getStnds());
        dbProduct.setName(productTO.getName());
        dbProduct.setType(productTO.getType());
        dbProduct.setTimestamp(timeStamp);
        dbProduct.setPicture(productTO.getPicture());
        dbProduct.setMeasureId(productTO.getMeasureId());
        dbProduct.setPrice(productTO.getPrice());
        dbProduct.setArticle(productTO.getArticle());
        dbProduct.setKit_type(productTO.getKitType());
        dbProduct.setMarking_tag(productTO.getMarkingTag());
        dbProduct.setSppr_id(productTO.getSpprId());
        dbProduct.setIsDeviceFavourite(productTO.getIsDeviceFavourite());

        dbProduct.update();
    }

    /**
     * Sums old-format remains for one product and modifier pair and stores the total on the
     * product. A null or empty list stores and returns 0.
     */
    public static double updateBalanceForProductWithModifier(RemainOldListResponse response) {
        double balance = 0;
        List<RemainOld> remainsList = response.getCollection();
        AppLogger.log("list = " + remainsList + response.getProductId() + ":" + response.getModifierId());
        long productId = response.getProductId();
        long modifierId = response.getModifierId();

        if (!ListUtil.isEmpty(remainsList)) {
            for (RemainOld remain: remainsList) {
                balance += remain.getBalance();
            }
        }
        Product product = Products.getByProductId(productId);
        product.updateBalanceByModifier(modifierId, balance);
        return balance;
    }

    /**
     * Resolves a group by name and creates it if it is missing. A null, empty, or case-insensitive
     * "unknown" name maps to the shared unknown group. A new group's timestamp is the last
     * products update time converted from milliseconds to seconds minus one, so 10500 ms gives 9.
     */
    private static Group getGroupForServerProduct(String groupName) {
        Group group;
        if (groupName == null
                || groupName.isEmpty()
                || groupName.equalsIgnoreCase(Group.GROUP_NAME_UNKNOWN)) {
            group = Group.getByName(Group.GROUP_NAME_UNKNOWN);
            if (group == null) {
                group = Group.createGroupUnknown();
                group.setActive(true);
                group.setTimestamp(accountStorage.getLastProductsUpdateTime().getTime() / 1000 - 1);
                Group.saveGroup(group);
            } else {
                setActiveGroupIfNeed(group);
            }
        } else {
            group = Group.getByName(groupName);
            if (group == null) {
                group = new Group();
                group.setName(groupName);
                group.setColor_id(AppColor.getRandom().getCode());
                group.setActive(true);
                group.setTimestamp(accountStorage.getLastProductsUpdateTime().getTime() / 1000 - 1);
                // For a named group, the id returned by saveGroup is stored on the entity.
                group.setId(Group.saveGroup(group));
            } else {
                setActiveGroupIfNeed(group);
            }
        }
        return group;
    }

    /**
     * Reactivates an inactive group with the same timestamp rule. An active group is left as it is
     * and not written.
     */
    private static void setActiveGroupIfNeed(Group group) {
        if (!group.getActive()) {
            group.setActive(true);
            group.setTimestamp(accountStorage.getLastProductsUpdateTime().getTime() / 1000 - 1);
            Group.updateGroup(group);
        }
    }

    /**
     * Receives a balance read synchronously from the stored product.
     */
    public interface BalanceResultCallback {
        void onBalanceResult(double balance);
    }
}

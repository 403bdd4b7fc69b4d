/*
 * Static data-access layer for the product table, built on greenDAO query builders. Almost every
 * method opens its own AppDatabase, takes the product DAO from its DaoSession, runs one query or
 * batch, clears the session and releases the database in a finally block, so no session or entity
 * cache outlives a call. Exceptions are printed and swallowed, so callers get 0, false, null or an
 * empty list instead of an error. The Timestamp column holds either a real sync time or one of the
 * small marker constants below, and the upload queries select rows by those markers. Special
 * service products whose ids come from AccountStorage are filtered out of the counters and the
 * catalog list.
 */
package com.solrelor.register.dao;

import android.text.TextUtils;

import com.solrelor.register.components.enums.PictureType;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.vat.RussianVat;
import com.solrelor.register.components.vat.SpecialVat;
import com.solrelor.register.components.vat.VatUtil;
import com.privevex.common.util.AppLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class Products {

	/**
	 * Substring that marks a picture value as a local file: getPictureType returns FILE when a
	 * picture contains it, and the photo upload query selects pictures that contain it.
	 */
	public static final String STR_FILENAME_PART = "com.solrelor.register";

	/**
	 * Marker values written into the Timestamp column in place of a real time; getListForUploading
	 * selects rows whose Timestamp equals one of them exactly. UPDATED_PHOTO and MAX_SERVICE_VALUE
	 * share the value 5.
	 */
	public static final long TIMESTAMP_DELETED_TEMPORARY = 3;
	public static final long TIMESTAMP_DELETED = 4;
	public static final long TIMESTAMP_MAX_SERVICE_VALUE = 5;
	public static final long TIMESTAMP_UPDATED_PHOTO = 5;
	public static final long TIMESTAMP_UPDATED = 2;
	public static final long TIMESTAMP_NEW = 1;

    /**
     * Supplies the product DAO to the generic DaoHelper, through which getCount, deleteAll and
     * saveList run.
     */
    protected static DaoHelper<Product, Long> mDaoHelper = new DaoHelper<Product, Long>() {

        @Override
        public AbstractDao<Product, Long> getDao(DaoSession daoSession) {
            return daoSession.getProductDao();
        }
    };

	/**
	 * Id of the discount service product, read from the AccountStorage singleton on every call, so
	 * a change there takes effect on the next query.
	 */
	public static long getDiscountId() {
		AccountStorage storage = AccountStorage.getInstance();
		return storage.getDiscountId();
	}

    public static long getClientDiscountId() {
        AccountStorage storage = AccountStorage.getInstance();
        return storage.getClientDiscountId();
    }

    public static long getAdvancedPaymentId() {
		AccountStorage storage = AccountStorage.getInstance();
		return storage.getAdvancedPaymentId();
	}

	// *********************************************************************************************
	// COUNTERS
	// *********************************************************************************************
    public static long getCount() {
        return mDaoHelper.getCount();
    }

	/**
	 * Counts all product rows except the discount, client discount and advanced payment products;
	 * each where() call is ANDed, so a row must differ from all three ids. Deleted rows and rows
	 * without remains are still counted.
	 */
	public static long getCountWithoutDiscount() {
		AppDatabase appDatabase = new AppDatabase(false);
		long returner = 0;
		try {
			DaoSession daoSession = appDatabase.getDaoSession();

			returner = daoSession.getProductDao().queryBuilder()
                    .where(ProductDao.Properties.Id.notEq(getDiscountId()))
                    .where(ProductDao.Properties.Id.notEq(getClientDiscountId()))
							.where(ProductDao.Properties.Id.notEq(getAdvancedPaymentId())).count();

			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDatabase.release();
		}
		return returner;
	}

	/**
	 * Counts non-deleted, non-special products that are visible in the catalog and changed after
	 * the given time. greenDAO ANDs the first where with both whereOr groups: the row must be a
	 * SET of KIT_TYPE_1, have a nonzero Remain_id or be a SERVICE, and its Timestamp or
	 * Remain_timestamp must pass the cutoff.
	 */
	public static long getUpdatedCountWithoutDiscount(long timestamp) {
		AppDatabase appDatabase = new AppDatabase(false);
		long returner = 0;
		try {
			DaoSession daoSession = appDatabase.getDaoSession();

			QueryBuilder<Product> qb = daoSession.getProductDao()
					.queryBuilder();
            // With timestamp 0 the comparison is ge, so rows stamped 0 count too and the result is
            // a full count; with timestamp 1000 it is gt, so a row stamped exactly 1000 is
            // skipped. A row whose two columns are both NULL matches neither comparison.
            returner = qb.where(
                    ProductDao.Properties.Id.notEq(getDiscountId()),
                    ProductDao.Properties.Id.notEq(getClientDiscountId()),
                    ProductDao.Properties.Id
                            .notEq(getAdvancedPaymentId()),
                    ProductDao.Properties.IsDel.eq(new Integer(0)))
                    .whereOr(
                            qb.and(ProductDao.Properties.Type
                                            .eq(ProductType.SET.valueString()),
                                    ProductDao.Properties.Kit_type.eq(ProductType.KIT_TYPE_1)),
                            ProductDao.Properties.Remain_id
                                    .notEq(new Integer(0)),
                            ProductDao.Properties.Type
                                    .eq(ProductType.SERVICE
                                            .valueString()))
                    .whereOr(
                            (timestamp == 0 ? ProductDao.Properties.Timestamp
                                            .ge(timestamp)
                                    : ProductDao.Properties.Timestamp
                                            .gt(timestamp)),
                            (timestamp == 0 ? ProductDao.Properties.Remain_timestamp
                                            .ge(timestamp)
                                    : ProductDao.Properties.Remain_timestamp
                                            .gt(timestamp))).count();

			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDatabase.release();
		}
		return returner;
	}

	// *********************************************************************************************
	// BULK OPERATIONS
	// *********************************************************************************************

	public static void deleteAll() {
		mDaoHelper.deleteAll();
	}

	public static void saveList(List<Product> products) {
		mDaoHelper.saveList(products);
	}

	/**
	 * Обновить только нужные поля
	 */
	public static void updatesFromProducts(Iterable<Product> data) {
		// Merges incoming catalog records into the table without losing stock data. The whole
		// table is first loaded into an id map, so memory use grows with the product count.
		AppDatabase appDatabase = new AppDatabase(false);
		try {
			DaoSession daoSession = appDatabase.getDaoSession();
			ProductDao dao = daoSession.getProductDao();
			Product existsProduct;

			Map<Long, Product> productMap = generateProductMap(dao);

			for (Product prod : data) {
				existsProduct = productMap.get(prod.getId());
				// An unknown id means a new product and it is inserted as is; a known one takes
				// the stored Remain_id, Remain_timestamp and Balance before the update, so a
				// catalog sync never overwrites stock values written by updatesFromRemains.
				if (existsProduct == null) {
					// new - insert
					dao.insertOrReplaceInTx(prod);
				} else {
					// сохраним нужные нам поля
					prod.setRemain_id(existsProduct.getRemain_id());
					prod.setRemain_timestamp(existsProduct.getRemain_timestamp());
					prod.setBalance(existsProduct.getBalance());
					dao.updateInTx(prod);
				}
			}

			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e, e.getMessage());
		} finally {
			appDatabase.release();
		}

	}

	/**
	 * Обновить только нужные поля
	 */
	public static void updatesFromRemains(Collection<Product> data) {

		// Merges incoming stock records: the newer remain timestamp decides which balance
		// survives, while catalog fields always come from the stored row.
		AppDatabase appDatabase = new AppDatabase(false);
		try {
			DaoSession daoSession = appDatabase.getDaoSession();
			ProductDao dao = daoSession.getProductDao();

			Map<Long, Product> productMap = generateProductMap(dao);
			for (Product prd : data) {
				// Example: stored Remain_timestamp 100 with balance 5; an incoming record stamped
				// 150 with balance 3 keeps 3 and 150, while one stamped 90 is reset to 5 and 100.
				// A stored NULL timestamp always yields to the incoming values.
				Product existsprd = productMap.get(prd.getId());
				if (existsprd != null) {
					// update only new fields
					if (existsprd.getRemain_timestamp() == null
							|| existsprd.getRemain_timestamp() < prd
									.getRemain_timestamp()) {
						prd.setBalance(prd.getBalance());
					} else {
						prd.setBalance(existsprd.getBalance());
						prd.setRemain_timestamp(existsprd.getRemain_timestamp());
					}

					// сохраним нужные нам поля
					prd.setColor_id(existsprd.getColor_id());
					// Color, Timestamp, group, GTIN and Sppr_id are copied back so a stock update
					// cannot alter catalog data or the upload marker held in Timestamp.
					prd.setTimestamp(existsprd.getTimestamp());
					prd.setGroup_id(existsprd.getGroup_id());
					prd.setGtin(existsprd.getGtin());
					prd.setSppr_id(existsprd.getSppr_id());

					dao.updateInTx(prd);
				} else {
					// set timestamp
					prd.setTimestamp(prd.getRemain_timestamp());
				}
			}
			// Writes every record in data, both the merged existing ones and the new ones; each
			// new product received through stock data carries its Remain_timestamp as catalog
			// Timestamp, set in the loop above.
			dao.insertOrReplaceInTx(data);

			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e, e.getMessage());
		} finally {
			appDatabase.release();
		}

	}

	/**
	 * Reads every row in one query and indexes it by id, so the merge loops can look up the stored
	 * version of each incoming product without a query per record.
	 */
	private static Map<Long, Product> generateProductMap(ProductDao dao) {
		Map<Long, Product> productMap = new HashMap<Long, Product>();
		List<Product> products = dao.queryBuilder().list();
		for (Product p : products)
			productMap.put(p.getId(), p);
		return productMap;
	}

	// *********************************************************************************************
	// END OF BULK OPERATIONS
	// *********************************************************************************************

	/**
	 * Максимальный таймстам остатков (для каждого продукта)
	 */
	public static long getMaxRemainsTimestamp() {
		// Fetches the single row with the largest non-null Remain_timestamp by sorting descending
		// with limit 1; returns 0 when no row has one.
		AppDatabase appDatabase = new AppDatabase(false);
		long returner = 0;
		try {
			DaoSession daoSession = appDatabase.getDaoSession();
			List<Product> maxTimeStampRow = daoSession
					.getProductDao()
					.queryBuilder()
					.where(ProductDao.Properties.Remain_timestamp.isNotNull())
					.orderDesc(ProductDao.Properties.Remain_timestamp)
					.limit(1).list();
			if (!maxTimeStampRow.isEmpty())
				returner = maxTimeStampRow.get(0).getRemain_timestamp();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e, e.getMessage());
		} finally {
			appDatabase.release();
		}
		return returner;
	}

	/**
	 * Максимальный таймстам каталог
	 */
	public static long getMaxProductsTimestamp() {
		// Same approach on the catalog Timestamp; because marker values 1 to 5 live in this
		// column, a table holding only locally new or edited rows reports a small marker value
		// rather than a sync time.
		AppDatabase appDatabase = new AppDatabase(false);
		long returner = 0;
		try {
			DaoSession daoSession = appDatabase.getDaoSession();
			List<Product> maxTimeStampRow = daoSession
					.getProductDao()
					.queryBuilder()
					.where(ProductDao.Properties.Timestamp.isNotNull())
					.orderDesc(ProductDao.Properties.Timestamp).limit(1).list();
			if (!maxTimeStampRow.isEmpty())
				returner = maxTimeStampRow.get(0).getTimestamp();
			daoSession.clear();

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e, e.getMessage());
		} finally {
			appDatabase.release();
		}
		return returner;
	}

	public static long getMaxNegativeProductId() {
		// Finds the lowest negative id by ascending sort among ids below 0 and returns one less.
		// Example: with ids -1 and -3 stored, -3 is found and -4 returned; with no negative ids
		// the result is 0 - 1 = -1. createNewEmptyProduct uses this value.
		AppDatabase appDatabase = new AppDatabase(false);
		long returner = 0;
		try {
			DaoSession daoSession = appDatabase.getDaoSession();
			List<Product> maxPostIdRow = daoSession
					.getProductDao()
					.queryBuilder()
					.where(ProductDao.Properties.Id.lt(0))
					.orderAsc(ProductDao.Properties.Id).limit(1).list();
			AppLogger.log("maxPostIdRow = " + maxPostIdRow);
			if (!maxPostIdRow.isEmpty())
				returner = maxPostIdRow.get(0).getId();
			daoSession.clear();

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e, e.getMessage());
		} finally {
			appDatabase.release();
		}
		// если не было позиций с отрицательным id, то вернем -1
		return returner - 1;
	}

    /**
     * Builds the catalog list for a category and search text. Being static synchronized, it holds
     * the Products class lock, so no two synchronized methods of this class run at once. Each
     * where or whereOr call adds one clause ANDed with the rest.
     */
    public synchronized static List<Product> getList(long categoryId, String searchRequest, boolean includeEmpty) {
		List<Product> returner = null;
		AppDatabase appDatabase = new AppDatabase(false);
		try {
			DaoSession daoSession = appDatabase.getDaoSession();
			ProductDao productDao = daoSession.getProductDao();
			ProductModifierDao modifierDao = daoSession.getProductModifierDao();
            QueryBuilder<Product> productQueryBuilder = productDao.queryBuilder();

            QueryBuilder<ProductModifier> modifierQueryBuilder = modifierDao.queryBuilder();

			// Without includeEmpty, only rows with Balance above 0, SET kits of KIT_TYPE_1 and
			// services are kept, so the two special types are listed regardless of balance.
			if (!includeEmpty) {
                productQueryBuilder.whereOr(ProductDao.Properties.Balance
                        .gt(0), productQueryBuilder
                        .and(ProductDao.Properties.Type.eq(ProductType.SET
                                .valueString()), ProductDao.Properties.Kit_type
                                .eq(ProductType.KIT_TYPE_1)), ProductDao.Properties.Type
                        .eq(ProductType.SERVICE.valueString()));
			}
			// products with remains, not deleted SET kits and SERVICE products
            productQueryBuilder.whereOr(productQueryBuilder.and(

                    ProductDao.Properties.Type
									.eq(ProductType.SET.valueString()),
                    ProductDao.Properties.Kit_type.eq(ProductType.KIT_TYPE_1),
                    ProductDao.Properties.IsDel
									.eq(new Integer(0))),
                    ProductDao.Properties.Remain_id.notEq(new Integer(0)),

                    productQueryBuilder
							.and(ProductDao.Properties.Type
									.eq(ProductType.SERVICE.valueString()),
                                    ProductDao.Properties.IsDel
											.eq(new Integer(0))));
			// search
			if (!TextUtils.isEmpty(searchRequest)) {

                // The search first matches modifier barcodes and collects their product ids, so a
                // product is found when any of its modifiers carries the searched barcode
                // fragment.
                List<Long> ids = new ArrayList<>();
                modifierQueryBuilder.where(ProductModifierDao.Properties.Barcode
                        .like("%" + searchRequest + "%"));
                long countModification = modifierQueryBuilder.count();

                if (countModification > 0) {
                    List<ProductModifier> modifications = modifierQueryBuilder.list();
                    for (ProductModifier modification : modifications) {
                        ids.add(modification.getProduct_id());
					}
				}

                // A product matches when the text appears anywhere in its name, barcode, article
                // or GTIN, or when one of its modifiers matched above; each test is a LIKE with
                // wildcards on both sides.
                productQueryBuilder.whereOr(
                        ProductDao.Properties.Name.like("%"
                                + searchRequest + "%"),
                        ProductDao.Properties.Id.in(ids),
                        ProductDao.Properties.Barcode.like("%"
                                + searchRequest + "%"),
                        ProductDao.Properties.Article.like("%" + searchRequest
                                + "%"), ProductDao.Properties.Gtin.like("%" + searchRequest + "%"));
			}
			// Exclude DISCOUNT service && CLIENT_DISCOUNT service
            productQueryBuilder.where(ProductDao.Properties.Id
                    .notEq(getDiscountId()));
            productQueryBuilder.where(ProductDao.Properties.Id
                    .notEq(getClientDiscountId()));

                /* в случае, если категория выбрана не ALL */
            if (categoryId != Group.GROUP_ID_ALL) {
                 /* в случае, если категория выбрана не ALL и не FAVOURITES */
                if (categoryId != Group.GROUP_ID_FAVOURITE) {
                    // Any category other than ALL and FAVOURITE is taken as a group id; products
                    // with a NULL Group_id are excluded.
                    productQueryBuilder.where(ProductDao.Properties.Group_id
                            .isNotNull());
                    productQueryBuilder.where(ProductDao.Properties.Group_id
                            .eq(categoryId));
				}
				/* в случае, если выбрана категория FAVOURITES */
                 else {
                    // FAVOURITE lists only products marked favourite on this device, from any
                    // group.
                    productQueryBuilder.where(ProductDao.Properties.IsDeviceFavourite
                            .eq(true));
				}
			}
            // Ordered by name; on failure the method returns an empty list rather than null.
            productQueryBuilder.orderAsc(ProductDao.Properties.Name);
            returner = productQueryBuilder.list();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDatabase.release();
		}
		return (returner == null ? Collections.<Product> emptyList()
				: returner);
	}

	/**
	 * Returns the product with the given id, or null when none exists or the query fails;
	 * greenDAO's unique() throws when several rows match, and the catch turns that into null as
	 * well.
	 */
	public static Product getByProductId(long productId) {
		AppDatabase appDatabase = new AppDatabase(false);
		Product returner = null;
		try {
			DaoSession daoSession = appDatabase.getDaoSession();
			returner = daoSession.getProductDao().queryBuilder()
					.where(ProductDao.Properties.Id.eq(productId)).unique();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDatabase.release();
		}
		return returner;
	}

	/**
	 * No deletion, stock or type filter is applied here, unlike getList; all rows of the group are
	 * returned, or an empty list on failure.
	 */
	public static List<Product> getByCategory(long groupId) {
		List<Product> returner = new ArrayList<Product>();
		AppDatabase appDatabase = new AppDatabase(false);
		try {
			DaoSession daoSession = appDatabase.getDaoSession();
			returner = daoSession.getProductDao().queryBuilder()
					.where(ProductDao.Properties.Group_id.eq(groupId)).list();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDatabase.release();
		}
		return returner;
	}

	/**
	 * Exact barcode match on products only, modifier barcodes are not checked; a null or empty
	 * barcode returns false without opening the database.
	 */
	public static boolean isBarcodeExists(String barcode) {
		if (TextUtils.isEmpty(barcode))
			return false;
		AppDatabase appDatabase = new AppDatabase(false);
		long returner = 0;
		try {
			DaoSession daoSession = appDatabase.getDaoSession();
			returner = daoSession.getProductDao().queryBuilder()
					.where(ProductDao.Properties.Barcode.eq(barcode)).count();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDatabase.release();
		}
		return returner > 0;
	}

	/**
	 * A null product reads as SpecialVat.UNDEFINED, so callers such as getVatDescription need no
	 * null check.
	 */
	public static double getVat(Product product) {
		if (product == null)
			return SpecialVat.UNDEFINED.getIntValue();
		else
			return product.getVat();
	}

	/**
	 * A null product maps to ProductType.UNDEFINE; otherwise the stored type code is resolved
	 * through ProductType.getByCode.
	 */
	public static ProductType getProductType(Product product) {
		if (product == null)
			return ProductType.UNDEFINE;
		else
			return ProductType.getByCode(product.getType());
	}

	/**
	 * Получить наименование НДС для товара
	 */
	public static String getVatDescription(Product product) {
		// The VAT value is named through the RussianVat enum when VatUtil reports Russia, and
		// through VatUtil.getName otherwise.
		double vatValue = getVat(product);
		if (VatUtil.isRussia()) {
			RussianVat vat = RussianVat.fromValue(vatValue);
			return vat.getName();
		} else {
			return VatUtil.getName(vatValue);
		}
	}

	public static void saveProduct(Product product) {
		product.insertOrReplace();
	}

	/**
	 * Looks up the product whose id AccountStorage holds as the advanced payment id; null when
	 * that row is absent.
	 */
	public static Product getAdvancedPaymentProduct() {
		return getByProductId(getAdvancedPaymentId());
	}

	/**
	 * Lists non-deleted products, optionally of one type; a null type lists all types. Rows marked
	 * TIMESTAMP_DELETED are excluded as well as rows with IsDel set. Search covers name, barcode
	 * and article only, without the GTIN and modifier matching of getList.
	 */
	public synchronized static List<Product> getListByType(ProductType type,
			String searchRequest) {
		List<Product> returner = null;
		AppDatabase appDatabase = new AppDatabase(false);
		try {
			DaoSession daoSession = appDatabase.getDaoSession();
			QueryBuilder<Product> queryBuilder = daoSession.getProductDao()
					.queryBuilder();
			queryBuilder
					.where(ProductDao.Properties.Timestamp.notEq(TIMESTAMP_DELETED));

			/*
			 * Do filter
			 */
			if (type != null)
				queryBuilder.where(ProductDao.Properties.Type.eq(type
						.valueString()));

			if (!TextUtils.isEmpty(searchRequest)) {
				queryBuilder
						.whereOr(
								ProductDao.Properties.Name
										.like("%" + searchRequest + "%"),
								ProductDao.Properties.Barcode
										.like("%" + searchRequest + "%"),
								ProductDao.Properties.Article
										.like("%" + searchRequest + "%"));
			}

			queryBuilder.where(ProductDao.Properties.IsDel.eq(new Integer(0)));
			queryBuilder.orderAsc(ProductDao.Properties.Name);
			returner = queryBuilder.list();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDatabase.release();
		}
		return (returner == null ? Collections.<Product> emptyList()
				: returner);
	}

	public synchronized static List<Product> getListForDelete() {
		// Rows marked TIMESTAMP_DELETED form the delete upload queue; getListForUpdate and
		// getListForAdd select markers TIMESTAMP_UPDATED and TIMESTAMP_NEW the same way.
		return getListForUploading(TIMESTAMP_DELETED);
	}

	public synchronized static List<Product> getListForUpdate() {
		return getListForUploading(TIMESTAMP_UPDATED);
	}

	public synchronized static List<Product> getListForAdd() {
		List<Product> returner = getListForUploading(TIMESTAMP_NEW);
		AppLogger.log("getListForAdd = " + returner);
		return returner;
	}

	/**
	 * Returns rows whose Timestamp equals the given marker exactly, so rows carrying a real sync
	 * time never match; an empty list on failure.
	 */
	private synchronized static List<Product> getListForUploading(
			long timestampValue) {
		List<Product> list = null;
		AppDatabase appDatabase = new AppDatabase(false);
		try {
			DaoSession daoSession = appDatabase.getDaoSession();
			QueryBuilder<Product> queryBuilder = daoSession.getProductDao()
					.queryBuilder();

			/*
			 * Do filter
			 */
			queryBuilder.where(ProductDao.Properties.Timestamp
					.eq(timestampValue));

			list = queryBuilder.build().list();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDatabase.release();
		}
		return (list == null ? Collections.<Product> emptyList() : list);
	}

	/**
	 * Returns rows whose id is in productIds; ids with no row are left out and no ordering is
	 * applied, so results need not follow the order of productIds.
	 */
	public synchronized static List<Product> getListProducts(List<Long> productIds) {
		List<Product> list = null;
		AppDatabase appDatabase = new AppDatabase(false);
		try {
			DaoSession daoSession = appDatabase.getDaoSession();
			QueryBuilder<Product> queryBuilder = daoSession.getProductDao()
					.queryBuilder();
			queryBuilder.where(ProductDao.Properties.Id.in(productIds));

			list = queryBuilder.build().list();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDatabase.release();
		}
		return (list == null ? Collections.<Product> emptyList() : list);
	}

	/**
	 * All products marked favourite on this device, with no deletion or stock filter.
	 */
	public synchronized static List<Product> getListForUpgradeFavourite() {
		List<Product> list = null;
		AppDatabase appDatabase = new AppDatabase(false);
		try {
			DaoSession daoSession = appDatabase.getDaoSession();
			QueryBuilder<Product> queryBuilder = daoSession.getProductDao()
					.queryBuilder();

			/*
			 * Do filter
			 */
			queryBuilder.where(ProductDao.Properties.IsDeviceFavourite
					.eq(true));

			list = queryBuilder.build().list();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDatabase.release();
		}
		return (list == null ? Collections.<Product> emptyList() : list);
	}

	/**
	 * Photo upload queue: rows marked TIMESTAMP_UPDATED_PHOTO whose picture contains
	 * STR_FILENAME_PART, the same rows getPictureType classes as FILE.
	 */
	public synchronized static List<Product> getListForUploadingPhotos() {
		List<Product> list = null;
		AppDatabase appDatabase = new AppDatabase(false);
		try {
			DaoSession daoSession = appDatabase.getDaoSession();
			QueryBuilder<Product> queryBuilder = daoSession.getProductDao()
					.queryBuilder();

			/*
			 * Do filter
			 */
			queryBuilder.where(ProductDao.Properties.Timestamp
					.in(TIMESTAMP_UPDATED_PHOTO));
			queryBuilder.where(ProductDao.Properties.Picture
					.like("%" + STR_FILENAME_PART + "%"));

			list = queryBuilder.build().list();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDatabase.release();
		}
		AppLogger.log("list for Uploading Photo = " + list);
		return (list == null ? Collections.<Product> emptyList() : list);
	}

	public static void deleteByProductId(long product_id) {
		AppDatabase appDatabase = new AppDatabase(false);
		try {
			DaoSession daoSession = appDatabase.getDaoSession();
			QueryBuilder<Product> qb = daoSession.getProductDao()
					.queryBuilder();

			DeleteQuery<Product> dq = qb.where(
					ProductDao.Properties.Id.eq(product_id)).buildDelete();
			// This delete removes the row in SQL but leaves any cached entity in the identity
			// scope; the daoSession.clear() that follows empties that scope so no stale copy
			// remains.
			dq.executeDeleteWithoutDetachingEntities();

			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDatabase.release();
		}
	}

	public static PictureType getPictureType(Product product) {
		if (product == null) {
			return PictureType.NULL;
		} else {
			String picture = product.getPicture();
			return getPictureType(picture);
		}
	}

	/**
	 * A null or empty picture is NULL, a value containing STR_FILENAME_PART is a local FILE, and
	 * anything else is taken as a URL.
	 */
	public static PictureType getPictureType(String picture) {
		if (TextUtils.isEmpty(picture)) {
			return PictureType.NULL;
		} else {
			if (picture.contains(STR_FILENAME_PART)) {
				return PictureType.FILE;
			} else {
				return PictureType.URL;
			}
		}
	}

	/**
	 * Builds an unsaved product with the next free negative id, below every negative id already
	 * stored; the caller must save it, and two calls without a save in between yield the same id.
	 * Once saved, TIMESTAMP_NEW puts it in the getListForAdd queue, and the SERVICE type with
	 * IsDel 0 lets getList show it despite zero balance and remain id.
	 */
	public static Product createNewEmptyProduct() {
		long maxNegativeProductId = getMaxNegativeProductId();
		AppLogger.log("getMaxNegativeProductId = " + maxNegativeProductId);

		return new Product.Builder().id(maxNegativeProductId).name("")
				.group_id(0L).color_id(Group.COLOR_ID_UNKNOWN).balance(0.0)
				.stnds((double) SpecialVat.UNDEFINED.getIntValue()).barcode("")
				.isDel(new Integer(0)).picture("").price(0.0)
				.initial_price(0.0).price_p(0.0)
				.type(ProductType.SERVICE.valueString()).measureId(101L)
				.timestamp(TIMESTAMP_NEW).remain_timestamp(0L).article("")
				.remain_id(0L).sppr_id(new Integer(0)).build();
	}


    /**
     * Computes the VAT contained in a gross amount of count times price. The product must not be
     * null, since its VAT is read without a check.
     */
    public static double getIncludeAmountVat(Product product, double count, CurrencyFormatter formatter) {
        double vat = product.getVat();
        double includeAmountVat;
        // Rates without VAT or at 0 percent contribute nothing.
        if (vat == RussianVat.WITHOUT_VAT.getIntValue() || vat == RussianVat.PERCENT_0.getIntValue()) {
            includeAmountVat = 0;
        } else {
            double vatIncludeMultiplier;
            // The combined 18/118 or 20/120 code uses 1/6, which equals 20/120, and the 10/110
            // code uses 1/11. Other rates use vat/(100+vat): with vat 20, count 2 and price 60 the
            // result is 120 * 20/120 = 20.
            if (vat == RussianVat.PERCENT_18_118_or_20_120.getIntValue()) {
                vatIncludeMultiplier = 1.0 / 6.0;
            } else if (vat == RussianVat.PERCENT_10_110.getIntValue()) {
                vatIncludeMultiplier = 1.0 / 11.0;
            } else {
                vatIncludeMultiplier = vat / (100 + vat);
            }
            double price = product.getPrice();
            // When a formatter is given, the raw product passes through its convertDouble; without
            // one the raw double is returned.
            if (formatter != null) {
                includeAmountVat = formatter.convertDouble(count * price * vatIncludeMultiplier);
            } else {
                includeAmountVat = count * price * vatIncludeMultiplier;
            }
        }
        return includeAmountVat;
    }
}

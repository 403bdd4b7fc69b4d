/*
 * Reads and writes IboxPaymentProduct rows through greenDAO using static methods that mostly open
 * their own AppDatabase, get a DaoSession, run one insert or query, clear the session and release
 * the database in a finally block. The code-pattern queries split products into buy, sale-for and
 * sell groups with SQL LIKE on the Code column. Some queries narrow the result further by a
 * short-code or title substring and by the Is_enabled flag. Failures inside each try are printed
 * and turned into null or an empty list, while getList and deleteAll go through the shared
 * daoHelper instead.
 */
package com.solrelor.register.dao;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * Accessor for iBOX Product entity storage.
 */
@SuppressWarnings("unused")
public class IboxPaymentProducts {

    /**
     * SQL LIKE pattern where '%' matches any run of characters and '_' matches any single
     * character, so BUY_ABC_MVP matches, and so does any code that starts with BUY, ends with MVP
     * and has at least two characters between them.
     */
    private final static String PATTERN_CRYPTO_PRODUCT_BUY = "BUY_%_MVP";

    /**
     * Same LIKE rules as the buy pattern; a code such as SALE_FOR_ABC_MVP matches.
     */
    private final static String PATTERN_CRYPTO_PRODUCT_SALE_FOR = "SALE_FOR_%_MVP";

    /**
     * Sell pattern; SELL_ABC_MVP matches, while buy and sale-for codes do not, because each
     * pattern fixes different leading letters.
     */
    private final static String PATTERN_CRYPTO_PRODUCT_SELL = "SELL_%_MVP";

    /**
     * Shared helper whose getDao returns the product DAO of whatever session it is given; getList
     * and deleteAll rely on it for their session handling.
     */
    protected static DaoHelper<IboxPaymentProduct, Long> daoHelper = new DaoHelper<IboxPaymentProduct, Long>() {
        @Override
        public AbstractDao<IboxPaymentProduct, Long> getDao(final DaoSession session) {
            return session.getIboxPaymentProductDao();
        }
    };

    /**
     * Inserts or replaces every product in one transaction, so a row whose key already exists is
     * overwritten rather than duplicated. An exception is only printed, so the caller cannot tell
     * a failed save from a successful one.
     */
    public static void saveList(final Iterable<IboxPaymentProduct> list) {

        final AppDatabase db = new AppDatabase(false);

        try {

            final DaoSession session = db.getDaoSession();
            session.getIboxPaymentProductDao().insertOrReplaceInTx(list);
            // Drops the entities the session cached during the insert before the database is
            // released.
            session.clear();
        } catch (final Exception e) {

            e.printStackTrace();
        } finally {

            // Runs on success and on failure, so the AppDatabase opened above is released exactly
            // once.
            db.release();
        }
    }

    /**
     * Returns all products through the shared helper, without the pattern or enabled filters that
     * the other list methods apply.
     */
    public static List<IboxPaymentProduct> getList() {

        return daoHelper.getList();
    }

    /**
     * Looks up one product by its Id. Returns null when no row matches or when the query throws,
     * which includes the case where unique() finds more than one row.
     */
    public static IboxPaymentProduct getById(int id) {

        final AppDatabase db = new AppDatabase(false);

        try {

            final DaoSession session = db.getDaoSession();
            final IboxPaymentProduct product = session.getIboxPaymentProductDao().queryBuilder()
                    .where(IboxPaymentProductDao.Properties.Id.eq(id))
                    .unique();

            session.clear();
            return product;
        } catch (final Exception e) {

            e.printStackTrace();
            return null;
        } finally {

            db.release();
        }
    }

    /**
     * Both where calls are ANDed: the code must match the buy pattern and also contain shortCode
     * anywhere, so ABC matches BUY_ABC_MVP. If two buy codes contain the short code, unique()
     * throws and the catch returns null, which is the same result as no match.
     */
    public static IboxPaymentProduct getBuyProductByShortCode(String shortCode) {

        final AppDatabase db = new AppDatabase(false);

        try {

            final DaoSession session = db.getDaoSession();
            final IboxPaymentProduct product = session.getIboxPaymentProductDao().queryBuilder()
                                                                .where(IboxPaymentProductDao.Properties.Code.like(PATTERN_CRYPTO_PRODUCT_BUY))
                                                                .where(IboxPaymentProductDao.Properties.Code.like("%" + shortCode + "%"))
                                                                .unique();
            session.clear();
            return product;
        }
        catch (final Exception e) {

            e.printStackTrace();
            return null;
        }
        finally {

            db.release();
        }
    }

    /**
     * Same lookup as getBuyProductByShortCode but against the sale-for pattern; null means no
     * match, several matches or a failure.
     */
    public static IboxPaymentProduct getSaleForProductByShortCode(String shortCode) {

        final AppDatabase db = new AppDatabase(false);

        try {

            final DaoSession session = db.getDaoSession();
            final IboxPaymentProduct product = session.getIboxPaymentProductDao().queryBuilder()
                                                                .where(IboxPaymentProductDao.Properties.Code.like(PATTERN_CRYPTO_PRODUCT_SALE_FOR))
                                                                .where(IboxPaymentProductDao.Properties.Code.like("%" + shortCode + "%"))
                                                                .unique();
            session.clear();
            return product;
        }
        catch (final Exception e) {

            e.printStackTrace();
            return null;
        }
        finally {

            db.release();
        }
    }


    /**
     * Lists enabled sale-for products. The result is never null, and on failure it is
     * Collections.emptyList(), which rejects modification.
     */
    public static List<IboxPaymentProduct> getAvailableSaleForProducts() {

        final AppDatabase db = new AppDatabase(false);

        try {

            final DaoSession session = db.getDaoSession();
            final List<IboxPaymentProduct> list = session.getIboxPaymentProductDao().queryBuilder()
                                                                                     .where(IboxPaymentProductDao.Properties.Code.like(PATTERN_CRYPTO_PRODUCT_SALE_FOR))
                                                                                     .where(IboxPaymentProductDao.Properties.Is_enabled.eq(true))
                                                                                     .list();
            session.clear();
            return list == null ? Collections.<IboxPaymentProduct>emptyList() : list;
        }
        catch (final Exception e) {

            e.printStackTrace();
            return Collections.<IboxPaymentProduct>emptyList();
        }
        finally {

            db.release();
        }
    }

    /**
     * Lists enabled buy products, with the same null and failure handling as
     * getAvailableSaleForProducts.
     */
    public static List<IboxPaymentProduct> getAvailableBuyProducts() {

        final AppDatabase db = new AppDatabase(false);

        try {

            final DaoSession session = db.getDaoSession();
            final List<IboxPaymentProduct> list = session.getIboxPaymentProductDao().queryBuilder()
                                                                                     .where(IboxPaymentProductDao.Properties.Code.like(PATTERN_CRYPTO_PRODUCT_BUY))
                                                                                     .where(IboxPaymentProductDao.Properties.Is_enabled.eq(true))
                                                                                     .list();
            session.clear();
            return list == null ? Collections.<IboxPaymentProduct>emptyList() : list;
        }
        catch (final Exception e) {

            e.printStackTrace();
            return Collections.<IboxPaymentProduct>emptyList();
        }
        finally {

            db.release();
        }
    }


    /**
     * whereOr groups the two LIKE tests, so the query is buy pattern AND (title OR code contains
     * filter) AND enabled. An empty filter gives the pattern %%, which matches any non-null code,
     * so it returns every enabled buy product.
     */
    public static List<IboxPaymentProduct> getAvailableBuyProductsByFilter(final String filter) {

        final AppDatabase db = new AppDatabase(false);

        try {

            final DaoSession session = db.getDaoSession();
            final List list = session.getIboxPaymentProductDao().queryBuilder()
                                                                 .where(IboxPaymentProductDao.Properties.Code.like(PATTERN_CRYPTO_PRODUCT_BUY))
                                                                 .whereOr(IboxPaymentProductDao.Properties.Title.like("%" + filter + "%"),
                                                                         IboxPaymentProductDao.Properties.Code.like("%" + filter + "%"))
                                                                 .where(IboxPaymentProductDao.Properties.Is_enabled.eq(true))
                                                                 .list();
            session.clear();
            return list == null ? Collections.<IboxPaymentProduct>emptyList() : list;
        }
        catch (final Exception e) {

            e.printStackTrace();
            return Collections.<IboxPaymentProduct>emptyList();
        }
        finally {

            db.release();
        }
    }


    /**
     * Lists enabled sell products and never returns null.
     */
    public static List<IboxPaymentProduct> getAvailableSellProducts() {

        final AppDatabase db = new AppDatabase(false);

        try {

            final DaoSession session = db.getDaoSession();
            final List<IboxPaymentProduct> list = session.getIboxPaymentProductDao().queryBuilder()
                                                                                     .where(IboxPaymentProductDao.Properties.Code.like(PATTERN_CRYPTO_PRODUCT_SELL))
                                                                                     .where(IboxPaymentProductDao.Properties.Is_enabled.eq(true))
                                                                                     .list();
            session.clear();
            return list == null ? Collections.<IboxPaymentProduct>emptyList() : list;
        }
        catch (final Exception e) {

            e.printStackTrace();
            return Collections.<IboxPaymentProduct>emptyList();
        }
        finally {

            db.release();
        }
    }


    /**
     * Sell counterpart of getAvailableBuyProductsByFilter: sell pattern AND (title OR code
     * contains filter) AND enabled.
     */
    public static List<IboxPaymentProduct> getAvailableSellProductsByFilter(final String filter) {

        final AppDatabase db = new AppDatabase(false);

        try {

            final DaoSession session = db.getDaoSession();
            final List list = session.getIboxPaymentProductDao().queryBuilder()
                                                                 .where(IboxPaymentProductDao.Properties.Code.like(PATTERN_CRYPTO_PRODUCT_SELL))
                                                                 .whereOr(IboxPaymentProductDao.Properties.Title.like("%" + filter + "%"),
                                                                         IboxPaymentProductDao.Properties.Code.like("%" + filter + "%"))
                                                                 .where(IboxPaymentProductDao.Properties.Is_enabled.eq(true))
                                                                 .list();
            session.clear();
            return list == null ? Collections.<IboxPaymentProduct>emptyList() : list;
        }
        catch (final Exception e) {

            e.printStackTrace();
            return Collections.<IboxPaymentProduct>emptyList();
        }
        finally {

            db.release();
        }
    }

    /**
     * Searches enabled products of every kind with no code pattern. Filter ABC returns BUY_ABC_MVP
     * and SELL_ABC_MVP alike, provided both are enabled.
     */
    public static List<IboxPaymentProduct> getAvailableProductsByFilter(final String filter) {

        final AppDatabase db = new AppDatabase(false);

        try {

            final DaoSession session = db.getDaoSession();
            final List list = session.getIboxPaymentProductDao().queryBuilder()
                                                                 .whereOr(IboxPaymentProductDao.Properties.Title.like("%" + filter + "%"),
                                                                         IboxPaymentProductDao.Properties.Code.like("%" + filter + "%"))
                                                                 .where(IboxPaymentProductDao.Properties.Is_enabled.eq(true))
                                                                 .list();
            session.clear();
            return list == null ? Collections.<IboxPaymentProduct>emptyList() : list;
        }
        catch (final Exception e) {

            e.printStackTrace();
            return Collections.<IboxPaymentProduct>emptyList();
        }
        finally {

            db.release();
        }
    }

    /**
     * Removes every product row through the shared helper.
     */
    public static void deleteAll() {

        daoHelper.deleteAll();
    }
}

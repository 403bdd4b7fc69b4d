/*
 * Offers static entry points for ProductImage storage. The read and the single-image save each
 * open their own AppDatabase, passing false for the read and true for the save, and release it in
 * finally. Bulk delete and list save go through the shared DAO helper.
 */
package com.solrelor.register.dao;

import com.privevex.common.util.AppLogger;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class ProductImages {

    protected static DaoHelper<ProductImage, Long> mDaoHelper = new DaoHelper<ProductImage, Long>() {
        @Override
        public AbstractDao<ProductImage, Long> getDao(DaoSession daoSession) {
            return daoSession.getProductImageDao();
        }
    };

    /**
     * synchronized on the class, so concurrent reads run one at a time; errors are printed, and
     * the method then returns an empty list instead of null.
     */
    public static synchronized List<ProductImage> getList(long productId) {
        List<ProductImage> productImages = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession session = database.getDaoSession();
            QueryBuilder<ProductImage> qb = session.getProductImageDao().queryBuilder();
            qb.where(ProductImageDao.Properties.ProductId.eq(productId));
            productImages = qb.list();
            // Clears the session's entity cache, so the returned objects are not handed out again
            // by later queries.
            session.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return productImages == null ? Collections.<ProductImage>emptyList() : productImages;
    }

    public static void deleteAll() {
        mDaoHelper.deleteAll();
    }

    public static void saveList(List<ProductImage> images) {
        mDaoHelper.saveList(images);
    }

    public static long saveProductImage(final ProductImage image) {
        AppDatabase database = new AppDatabase(true);
        try {
            DaoSession session = database.getDaoSession();
            long id = session.getProductImageDao().insertOrReplace(image);
            session.clear();
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error(e,e.getMessage());
        } finally {
            database.release();
        }
        // Reached only when the save threw; the original exception is logged but is not attached
        // as the cause of this one.
        throw new RuntimeException("save productImage error");
    }


}

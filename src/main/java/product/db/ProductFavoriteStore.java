/*
 * Stores product favourites in two tables: one row per favourite (product id, status, creation
 * time) and a copy of the product itself. setFavorite writes or deletes those rows, isFavorite
 * checks one by key, and getFavorites reads the active ones and joins each with its product. The
 * synchronized methods share the class lock, so their reads and writes do not interleave;
 * clearFavorites is outside that lock.
 */
package product.db;

import android.support.annotation.WorkerThread;

import com.smart.system.commonlib.FnRunnable;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.bean.ProductFavoriteBean;
import com.smart.system.cps.dao.ProductBeanDao;
import com.smart.system.cps.dao.ProductFavoriteBeanDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cps.sdk.core.util.ClassUtil;

public class ProductFavoriteStore {

    public static void clearFavoritesAsync() {
        // The completion callback does nothing, so callers get no signal when the deletion ends.
        ClassUtil.runAsync(null, arg -> {
            clearFavorites();
            return null;
        }, new FnRunnable<Object>() {
            @Override
            public void call(Object o) {

            }
        });
    }

    @WorkerThread
    public static void clearFavorites() {
        // Removes only the favourite rows; the stored product copies remain.
        ProductDatabase.getDaoSession().getProductFavoriteBeanDao().deleteAll();
    }

    /**
     * Returns the favorite records, newest first, each joined with its stored product.
     */
    @WorkerThread
    public static synchronized List<ProductFavoriteBean> getFavorites() {
        List<ProductFavoriteBean> list = ProductDatabase.getDaoSession()
                .getProductFavoriteBeanDao().queryBuilder()
                .where(ProductFavoriteBeanDao.Properties.Status.eq(1))
                .orderDesc(ProductFavoriteBeanDao.Properties.CreateTime).list();
        List<ProductFavoriteBean> result = new ArrayList<>();
        if (!ClassUtil.isEmpty(list)) {
            // Keyed by product id so that each fetched product can find its favourite row.
            HashMap<String, ProductFavoriteBean> map = ClassUtil.toMap(list, new ClassUtil.KeyGetter<String, ProductFavoriteBean>() {
                @Override
                public String getKey(ProductFavoriteBean item) {
                    return item.getProductId();
                }
            });
            // Example: favourites A (newest), B and C; if only A and C have product rows, B gets
            // no product and is dropped below, giving [A, C].
            List<ProductBean> products = ProductDatabase.getDaoSession().getProductBeanDao()
                    .queryBuilder()
                    .where(ProductBeanDao.Properties.ProductId.in(map.keySet()))
                    .list();
            for (int i = 0; i < products.size(); i++) {
                ProductBean productBean = products.get(i);
                ProductFavoriteBean productFavoriteBean = map.get(productBean.getProductId());
                if (productFavoriteBean != null) {
                    productFavoriteBean.setProduct(productBean);
                }
            }
            // The result follows the favourites query, newest first.
            for (ProductFavoriteBean favorite : list) {
                if (favorite.getProduct() != null) {
                    result.add(favorite);
                }
            }
        }
        return result;
    }

    @WorkerThread
    public static synchronized boolean isFavorite(String productId) {
        ProductFavoriteBean productFavorite = ProductDatabase.getDaoSession()
                .getProductFavoriteBeanDao()
                .load(productId);
        // load looks up by primary key, the product id, and a row counts as a favourite only when
        // its status is 1.
        return productFavorite != null && productFavorite.getStatus() == 1;
    }

    @WorkerThread
    public static synchronized void setFavorite(ProductBean product, boolean favorite) {
        if (favorite) {
            // Status 1 with the current time, so favouriting again replaces the row and moves it
            // to the front of getFavorites.
            ProductFavoriteBean productFavorite = new ProductFavoriteBean(product.getProductId(), 1, System.currentTimeMillis());
            // The product copy is written first so that getFavorites can join it.
            ProductDatabase.getDaoSession().getProductBeanDao().insertOrReplace(product);
            ProductDatabase.getDaoSession().getProductFavoriteBeanDao().insertOrReplace(productFavorite);
        } else {
            // Unfavouriting deletes the row outright rather than changing its status, and the
            // product copy stays.
            ProductDatabase.getDaoSession().getProductFavoriteBeanDao().deleteByKey(product.getProductId());
        }
    }

}

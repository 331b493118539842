/*
 * Creates one DAO per entity table from the configs passed in and registers each DAO under its
 * entity class. This way the base session's generic calls and the typed getters reach the same
 * instances. Each config is cloned before its identity scope is set, so the entity caches belong
 * to this session alone.
 */
package com.smart.system.cps.dao;

import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.bean.ProductFavoriteBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the "smart_cps" schema, holding one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig productBeanDaoConfig;
    private final DaoConfig productFavoriteBeanDaoConfig;

    private final ProductBeanDao productBeanDao;
    private final ProductFavoriteBeanDao productFavoriteBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for both ProductBeanDao and ProductFavoriteBeanDao; a missing
        // entry makes get return null, and the clone call then throws.
        productBeanDaoConfig = daoConfigMap.get(ProductBeanDao.class).clone();
        productBeanDaoConfig.initIdentityScope(type);

        productFavoriteBeanDaoConfig = daoConfigMap.get(ProductFavoriteBeanDao.class).clone();
        productFavoriteBeanDaoConfig.initIdentityScope(type);

        productBeanDao = new ProductBeanDao(productBeanDaoConfig, this);
        productFavoriteBeanDao = new ProductFavoriteBeanDao(productFavoriteBeanDaoConfig, this);

        registerDao(ProductBean.class, productBeanDao);
        registerDao(ProductFavoriteBean.class, productFavoriteBeanDao);
    }

    /**
     * Empties only the two entity caches; the rows in the database stay, and later loads read them
     * again.
     */
    public void clear() {
        productBeanDaoConfig.clearIdentityScope();
        productFavoriteBeanDaoConfig.clearIdentityScope();
    }

    public ProductBeanDao getProductBeanDao() {
        return productBeanDao;
    }

    public ProductFavoriteBeanDao getProductFavoriteBeanDao() {
        return productFavoriteBeanDao;
    }
}

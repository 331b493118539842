/*
 * Stores ProductFavoriteBean records in the ProductFavorite table through greenDAO, one row per
 * productId, with an integer status and a long creation time. The bind methods write the fields to
 * statement parameters 1 to 3, and the read methods take them from cursor columns offset to
 * offset+2. Both follow the same order as Properties, so the three must stay aligned.
 */
package com.smart.system.cps.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.smart.system.cps.bean.ProductFavoriteBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ProductFavoriteBeanDao extends AbstractDao<ProductFavoriteBean, String> {

    public static final String TABLENAME = "ProductFavorite";

    public ProductFavoriteBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ProductFavoriteBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because PRODUCT_ID is the primary key, each product has at most one row. STATUS and
        // CREATE_TIME are NOT NULL since the entity holds them as primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"ProductFavorite\" (" +
                "\"PRODUCT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: productId
                "\"STATUS\" INTEGER NOT NULL ," + // 1: status
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 2: createTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ProductFavorite\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ProductFavoriteBean entity) {
        // Clearing drops the previous entity's values from the reused statement. A null productId
        // then stays NULL and fails the NOT NULL key.
        stmt.clearBindings();
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(1, productId);
        }
        stmt.bindLong(2, entity.getStatus());
        // createTime is a long, so a value above 2147483647 is stored without loss.
        stmt.bindLong(3, entity.getCreateTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ProductFavoriteBean entity) {
        stmt.clearBindings();
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(1, productId);
        }
        stmt.bindLong(2, entity.getStatus());
        stmt.bindLong(3, entity.getCreateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Reads createTime with getLong, unlike status, which uses getInt; reading it as an int would
     * cut off values beyond the int range.
     */
    @Override
    public ProductFavoriteBean readEntity(Cursor cursor, int offset) {
        ProductFavoriteBean entity = new ProductFavoriteBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // productId
            cursor.getInt(offset + 1), // status
            cursor.getLong(offset + 2) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProductFavoriteBean entity, int offset) {
        entity.setProductId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
     }
    
    /**
     * The text key is kept and the SQLite rowId is ignored.
     */
    @Override
    public final String updateKeyAfterInsert(ProductFavoriteBean entity, long rowId) {
        return entity.getProductId();
    }
    
    @Override
    public String getKey(ProductFavoriteBean entity) {
        if(entity != null) {
            return entity.getProductId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; returns true once the entity has a productId.
     */
    @Override
    public boolean hasKey(ProductFavoriteBean entity) {
        return entity.getProductId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    public static class Properties {
        public final static Property ProductId = new Property(0, String.class, "productId", true, "PRODUCT_ID");
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
    }

}

/*
 * Maps ProductBean objects to rows of the Product SQLite table through greenDAO, keyed by the text
 * productId. createTable and dropTable manage the schema. The two bindValues overloads copy an
 * entity into an insert or update statement, and the two readEntity methods turn a cursor row back
 * into an entity, either new or refreshed in place. All of them share one column order: bind
 * parameter n writes column n-1, which readEntity reads at offset+(n-1), matching the ordinal in
 * Properties. Adding or moving a field therefore means changing all these places together.
 */
package com.smart.system.cps.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.smart.system.cps.bean.ProductBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ProductBeanDao extends AbstractDao<ProductBean, String> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "Product";

    public ProductBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to AbstractDao along with the table config.
     */
    public ProductBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on an
     * existing database does nothing instead of throwing. Text columns allow NULL, while every
     * numeric column is NOT NULL because the entity holds those values as primitive ints.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Product\" (" +
                "\"PRODUCT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: productId
                "\"TITLE\" TEXT," + // 1: title
                "\"COVER\" TEXT," + // 2: cover
                "\"EXT\" TEXT," + // 3: ext
                "\"SHOP_ID\" TEXT," + // 4: shopId
                "\"SHOP_NAME\" TEXT," + // 5: shopName
                "\"COUPON_PRICE\" INTEGER NOT NULL ," + // 6: couponPrice
                "\"COUPON_AMOUNT\" INTEGER NOT NULL ," + // 7: couponAmount
                "\"COUPON_START_END_TIME\" TEXT," + // 8: couponStartEndTime
                "\"GIFT_AMOUNT\" INTEGER NOT NULL ," + // 9: giftAmount
                "\"PLATFORM\" INTEGER NOT NULL ," + // 10: platform
                "\"SOURCE\" INTEGER NOT NULL ," + // 11: source
                "\"PRICE\" INTEGER NOT NULL ," + // 12: price
                "\"SALES\" INTEGER NOT NULL ," + // 13: sales
                "\"SALES_STR\" TEXT," + // 14: salesStr
                "\"TIME_BACK_FEE\" INTEGER NOT NULL ," + // 15: timeBackFee
                "\"BACK_FEE\" INTEGER NOT NULL ," + // 16: backFee
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 17: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 18: categoryName
                "\"EXTRA_JSON\" TEXT);"); // 19: extraJson
    }

    /**
     * ifExists adds IF EXISTS, so dropping a missing table is not an error; any stored products
     * are lost.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Product\"";
        db.execSQL(sql);
    }

    /**
     * Fills the prepared insert or update statement. Parameters are 1-based, so parameter 1 is
     * PRODUCT_ID, which is column 0.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ProductBean entity) {
        // Statements are reused across entities, so clearing first makes a skipped null field bind
        // SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String productId = entity.getProductId();
        // A null productId leaves parameter 1 NULL, which the NOT NULL primary key rejects, so
        // only entities with an id can be stored.
        if (productId != null) {
            stmt.bindString(1, productId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(4, ext);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(5, shopId);
        }
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(6, shopName);
        }
        // Primitive int fields are bound unconditionally and widened to long by bindLong; a price
        // of 1999 is stored as the integer 1999.
        stmt.bindLong(7, entity.getCouponPrice());
        stmt.bindLong(8, entity.getCouponAmount());
 
        String couponStartEndTime = entity.getCouponStartEndTime();
        if (couponStartEndTime != null) {
            stmt.bindString(9, couponStartEndTime);
        }
        stmt.bindLong(10, entity.getGiftAmount());
        stmt.bindLong(11, entity.getPlatform());
        stmt.bindLong(12, entity.getSource());
        stmt.bindLong(13, entity.getPrice());
        stmt.bindLong(14, entity.getSales());
 
        String salesStr = entity.getSalesStr();
        if (salesStr != null) {
            stmt.bindString(15, salesStr);
        }
        stmt.bindLong(16, entity.getTimeBackFee());
        stmt.bindLong(17, entity.getBackFee());
        stmt.bindLong(18, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(19, categoryName);
        }
 
        String extraJson = entity.getExtraJson();
        if (extraJson != null) {
            stmt.bindString(20, extraJson);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, used when greenDAO works on a raw Android
     * SQLiteStatement. Both overloads must list the same fields in the same order.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ProductBean entity) {
        stmt.clearBindings();
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(1, productId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(4, ext);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(5, shopId);
        }
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(6, shopName);
        }
        stmt.bindLong(7, entity.getCouponPrice());
        stmt.bindLong(8, entity.getCouponAmount());
 
        String couponStartEndTime = entity.getCouponStartEndTime();
        if (couponStartEndTime != null) {
            stmt.bindString(9, couponStartEndTime);
        }
        stmt.bindLong(10, entity.getGiftAmount());
        stmt.bindLong(11, entity.getPlatform());
        stmt.bindLong(12, entity.getSource());
        stmt.bindLong(13, entity.getPrice());
        stmt.bindLong(14, entity.getSales());
 
        String salesStr = entity.getSalesStr();
        if (salesStr != null) {
            stmt.bindString(15, salesStr);
        }
        stmt.bindLong(16, entity.getTimeBackFee());
        stmt.bindLong(17, entity.getBackFee());
        stmt.bindLong(18, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(19, categoryName);
        }
 
        String extraJson = entity.getExtraJson();
        if (extraJson != null) {
            stmt.bindString(20, extraJson);
        }
    }

    /**
     * Reads only the key column, at offset, returning null for a NULL value. offset is where this
     * entity's columns begin in the cursor.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from the row, passing arguments in ProductBean's constructor order and
     * reading ordinal i from column offset+i. With offset 0, categoryName comes from column 18;
     * with offset 5, for example when five other columns come first in a join, extraJson comes
     * from column 24.
     */
    @Override
    public ProductBean readEntity(Cursor cursor, int offset) {
        // Text columns pass through an isNull check so that NULL becomes a Java null. Integer
        // columns are NOT NULL and are read with getInt directly.
        ProductBean entity = new ProductBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // productId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ext
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shopId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // shopName
            cursor.getInt(offset + 6), // couponPrice
            cursor.getInt(offset + 7), // couponAmount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // couponStartEndTime
            cursor.getInt(offset + 9), // giftAmount
            cursor.getInt(offset + 10), // platform
            cursor.getInt(offset + 11), // source
            cursor.getInt(offset + 12), // price
            cursor.getInt(offset + 13), // sales
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // salesStr
            cursor.getInt(offset + 15), // timeBackFee
            cursor.getInt(offset + 16), // backFee
            cursor.getInt(offset + 17), // categoryId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // categoryName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // extraJson
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, so a held instance can be
     * refreshed without a new allocation. The offset rule is the same as in the constructing
     * overload.
     */
    @Override
    public void readEntity(Cursor cursor, ProductBean entity, int offset) {
        entity.setProductId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShopId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShopName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCouponPrice(cursor.getInt(offset + 6));
        entity.setCouponAmount(cursor.getInt(offset + 7));
        entity.setCouponStartEndTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGiftAmount(cursor.getInt(offset + 9));
        entity.setPlatform(cursor.getInt(offset + 10));
        entity.setSource(cursor.getInt(offset + 11));
        entity.setPrice(cursor.getInt(offset + 12));
        entity.setSales(cursor.getInt(offset + 13));
        entity.setSalesStr(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTimeBackFee(cursor.getInt(offset + 15));
        entity.setBackFee(cursor.getInt(offset + 16));
        entity.setCategoryId(cursor.getInt(offset + 17));
        entity.setCategoryName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setExtraJson(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /**
     * The key is the text productId, not SQLite's rowid, so rowId is ignored and the entity's own
     * id is returned.
     */
    @Override
    public final String updateKeyAfterInsert(ProductBean entity, long rowId) {
        return entity.getProductId();
    }
    
    /**
     * Null-safe: a null entity gives a null key.
     */
    @Override
    public String getKey(ProductBean entity) {
        if(entity != null) {
            return entity.getProductId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so the entity must not be null. It returns false
     * when the entity has no id yet.
     */
    @Override
    public boolean hasKey(ProductBean entity) {
        return entity.getProductId() != null;
    }

    /**
     * Tells AbstractDao that stored products may be updated.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Column metadata for queries. Each Property gives the ordinal, Java type, field name, whether
     * it is the primary key, and the column name. The ordinal must match the cursor and bind
     * positions above.
     */
    public static class Properties {
        /**
         * Only ProductId is flagged as primary key, matching PRIMARY KEY in createTable.
         */
        public final static Property ProductId = new Property(0, String.class, "productId", true, "PRODUCT_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property Ext = new Property(3, String.class, "ext", false, "EXT");
        public final static Property ShopId = new Property(4, String.class, "shopId", false, "SHOP_ID");
        public final static Property ShopName = new Property(5, String.class, "shopName", false, "SHOP_NAME");
        public final static Property CouponPrice = new Property(6, int.class, "couponPrice", false, "COUPON_PRICE");
        public final static Property CouponAmount = new Property(7, int.class, "couponAmount", false, "COUPON_AMOUNT");
        public final static Property CouponStartEndTime = new Property(8, String.class, "couponStartEndTime", false, "COUPON_START_END_TIME");
        public final static Property GiftAmount = new Property(9, int.class, "giftAmount", false, "GIFT_AMOUNT");
        public final static Property Platform = new Property(10, int.class, "platform", false, "PLATFORM");
        public final static Property Source = new Property(11, int.class, "source", false, "SOURCE");
        public final static Property Price = new Property(12, int.class, "price", false, "PRICE");
        public final static Property Sales = new Property(13, int.class, "sales", false, "SALES");
        public final static Property SalesStr = new Property(14, String.class, "salesStr", false, "SALES_STR");
        public final static Property TimeBackFee = new Property(15, int.class, "timeBackFee", false, "TIME_BACK_FEE");
        public final static Property BackFee = new Property(16, int.class, "backFee", false, "BACK_FEE");
        public final static Property CategoryId = new Property(17, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(18, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property ExtraJson = new Property(19, String.class, "extraJson", false, "EXTRA_JSON");
    }

}

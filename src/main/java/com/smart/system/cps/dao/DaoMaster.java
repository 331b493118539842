/*
 * Entry point of the greenDAO database. The constructor registers both DAO classes at schema
 * version 1, and newSession hands their configs to a DaoSession. OpenHelper builds both tables
 * when SQLite first creates the file.
 */
package com.smart.system.cps.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the "smart_cps" schema: creates and drops the Product and ProductFavorite tables and
 * opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper; raising it makes the open helper's onUpgrade
     * run on databases that already exist.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ProductBeanDao.createTable(db, ifNotExists);
        ProductFavoriteBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, a missing table is an SQL error rather than a no-op.
        ProductBeanDao.dropTable(db, ifExists);
        ProductFavoriteBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // newSession hands out only the DAOs registered here, so a new entity needs a line here as
        // well as in createAllTables and dropAllTables.
        registerDaoClass(ProductBeanDao.class);
        registerDaoClass(ProductFavoriteBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key within the session, so repeated loads return
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Calls createAllTables when the database is first created. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false omits IF NOT EXISTS, which is fine because onCreate runs only for a brand-new
            // database file.
            createAllTables(db, false);
        }
    }
}

/*
 * Opens the product database once and shares a single DAO session through a lazily created
 * instance. getInstance builds the instance on first use under a class lock. The constructor opens
 * a writable connection, wraps it in a DAO session and turns on query logging. Schema upgrades go
 * through UpgradeOpenHelper.
 */
package product.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.smart.system.cps.SmartCPS;
import com.smart.system.cps.dao.DaoMaster;
import com.smart.system.cps.dao.DaoSession;
import com.smart.system.cps.dao.ProductBeanDao;
import com.smart.system.cps.dao.ProductFavoriteBeanDao;

import java.util.Locale;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class ProductDatabase {
    public final SQLiteDatabase database;
    public final DaoSession daoSession;
    public static ProductDatabase instance;
    public static DaoSession getDaoSession() {
        return getInstance().daoSession;
    }
    public static ProductDatabase getInstance() {
        if (instance == null) {
            synchronized (ProductDatabase.class) {
                if (instance == null) {
                    instance = new ProductDatabase();
                }
            }
        }
        return instance;
    }
    public static class UpgradeOpenHelper extends DaoMaster.OpenHelper {
        public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // On a version change the migration helper uses these callbacks to drop and recreate
            // the tables, carrying over the rows of the two DAO classes listed last.
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, ProductBeanDao.class, ProductFavoriteBeanDao.class);
        }
    }

    public ProductDatabase() {
        UpgradeOpenHelper helper = new UpgradeOpenHelper(SmartCPS.getApplication(), "smart_cps", null);
        // Opening the connection here may run onCreate or onUpgrade, on whichever thread first
        // calls getInstance.
        database = helper.getWritableDatabase();
        // Sets the locale that this connection uses for localized collation.
        database.setLocale(Locale.CHINESE);
        daoSession = new DaoMaster(database).newSession();
        // These are global switches: every query builder then logs its SQL and its bound values.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }
}

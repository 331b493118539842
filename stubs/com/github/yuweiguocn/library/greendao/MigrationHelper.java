// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (com.github.yuweiguocn, not served): on a
// schema upgrade, copies each DAO's table aside, drops and recreates all tables through the
// caller's listener, and copies back the rows' values of the columns that still exist. A new
// NOT NULL column without a default gets 0.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDb, ReCreateAllTableListener listener,
            Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDb);
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (tableExists(db, table)) {
                db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
                saved.add(table);
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : saved) {
            List<String> oldColumns = new ArrayList<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "_TEMP\")", null)) {
                while (c.moveToNext()) {
                    oldColumns.add(c.getString(c.getColumnIndex("name")));
                }
            }
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
                while (c.moveToNext()) {
                    String column = c.getString(c.getColumnIndex("name"));
                    boolean kept = oldColumns.contains(column);
                    boolean needsValue = c.getInt(c.getColumnIndex("notnull")) == 1
                            && c.isNull(c.getColumnIndex("dflt_value"));
                    if (kept || needsValue) {
                        into.append(into.length() == 0 ? "" : ",").append('"').append(column).append('"');
                        select.append(select.length() == 0 ? "" : ",").append(kept ? "\"" + column + "\"" : "0");
                    }
                }
            }
            if (into.length() > 0) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select
                        + " FROM \"" + table + "_TEMP\"");
            }
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        }
    }
}

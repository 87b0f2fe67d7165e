// Stand-in for ActiveAndroid's ActiveAndroid class, written for this project: opens the database named
// in the manifest and, when it is new, creates the model tables and runs assets/seed.sql.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

public final class ActiveAndroid {

    private static SQLiteOpenHelper sHelper;

    /**
     * Reads the meta-data AA_DB_NAME, AA_DB_VERSION and AA_MODELS (comma-separated model class
     * names) of the application.
     */
    public static void initialize(final Context context) {
        Bundle meta;
        try {
            meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        final String[] models = meta.getString("AA_MODELS").split(",");
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = new SQLiteOpenHelper(context, meta.getString("AA_DB_NAME"), null, meta.getInt("AA_DB_VERSION")) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String model : models) {
                    try {
                        db.execSQL(createTable(Class.forName(model.trim())));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
                runSeed(context, db);
            }

            // This is empty here, so a version bump leaves the tables as they are. ActiveAndroid
            // runs the migration scripts in assets on upgrade.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sHelper.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        return sHelper.getWritableDatabase();
    }

    /**
     * One column per @Column field; a field named like @Table.id is the key, otherwise an
     * autoincrement id column is added.
     */
    private static String createTable(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        String columns = "";
        boolean hasId = false;
        for (Field field : type.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            Class<?> c = field.getType();
            String sqlType = c == String.class ? "TEXT" : c == double.class || c == Double.class ? "REAL" : "INTEGER";
            if (column.name().equalsIgnoreCase(table.id())) {
                hasId = true;
                sqlType += sqlType.equals("INTEGER") ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY";
            }
            columns += ", " + column.name() + " " + sqlType;
        }
        if (!hasId) {
            columns = ", " + table.id() + " INTEGER PRIMARY KEY AUTOINCREMENT" + columns;
        }
        return "CREATE TABLE " + table.name() + " (" + columns.substring(2) + ")";
    }

    /**
     * Runs assets/seed.sql, one statement per line; blank lines and "--" lines are skipped.
     */
    private static void runSeed(Context context, SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("seed.sql"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("--")) {
                    db.execSQL(line);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

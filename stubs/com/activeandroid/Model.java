// Stand-in for ActiveAndroid's Model, written for this project: a row of the subclass's @Table,
// its @Column fields stored under their column names.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.Date;

public abstract class Model {

    /**
     * SQLite rowid of the stored row; null until the object is loaded or saved.
     */
    private Long mRowId;

    /**
     * Inserts a new row, or updates the row this object was loaded from or saved to. A null id
     * field is left out so SQLite assigns the id.
     */
    public final void save() {
        Table table = getClass().getAnnotation(Table.class);
        ContentValues values = new ContentValues();
        for (Field field : getClass().getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            String name = column.name();
            Object value;
            try {
                value = field.get(this);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                if (!name.equalsIgnoreCase(table.id())) {
                    values.putNull(name);
                }
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Double) {
                values.put(name, (Double) value);
            } else if (value instanceof Date) {
                values.put(name, ((Date) value).getTime());
            } else {
                // Long, float and boolean fields fail this cast here. ActiveAndroid stores those
                // types too.
                values.put(name, (Integer) value);
            }
        }
        if (mRowId == null) {
            mRowId = ActiveAndroid.getDatabase().insert(table.name(), null, values);
        } else {
            ActiveAndroid.getDatabase().update(table.name(), values, "rowid = ?", new String[]{mRowId.toString()});
        }
    }

    public final void delete() {
        ActiveAndroid.getDatabase().delete(getClass().getAnnotation(Table.class).name(), "rowid = ?",
                new String[]{String.valueOf(mRowId)});
        mRowId = null;
    }

    /**
     * Fills the fields from the cursor's current row, whose first column is the rowid.
     */
    public final void loadFromCursor(Cursor cursor) {
        mRowId = cursor.getLong(0);
        try {
            for (Field field : getClass().getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                int i = cursor.getColumnIndexOrThrow(column.name());
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(this, cursor.getInt(i));
                } else if (type == double.class) {
                    field.setDouble(this, cursor.getDouble(i));
                } else if (cursor.isNull(i)) {
                    field.set(this, null);
                } else if (type == String.class) {
                    field.set(this, cursor.getString(i));
                } else if (type == Integer.class) {
                    field.set(this, cursor.getInt(i));
                } else if (type == Date.class) {
                    field.set(this, new Date(cursor.getLong(i)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

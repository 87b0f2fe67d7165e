// Stand-in for ActiveAndroid's Update query, written for this project: runs
// UPDATE <table> SET <set> WHERE <where> with the given fragments as they are.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

public class Update {

    private final Class<? extends Model> mType;
    private String mSet;
    private String mWhere;

    public Update(Class<? extends Model> type) {
        mType = type;
    }

    public Update set(String set) {
        mSet = set;
        return this;
    }

    public Update where(String where) {
        mWhere = where;
        return this;
    }

    public void execute() {
        ActiveAndroid.getDatabase().execSQL("UPDATE " + mType.getAnnotation(Table.class).name() + " SET " + mSet
                + (mWhere == null ? "" : " WHERE " + mWhere));
    }
}

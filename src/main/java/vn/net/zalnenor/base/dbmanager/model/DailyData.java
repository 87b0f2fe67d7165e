/*
 * ActiveAndroid row for one day's weight and fat reading, using key_date as the table's id column.
 * The display date and the compact key stay in step: setDate derives the key from a separated date
 * and setKeyDate rebuilds the date from the key. mDate has no column, so it is never stored, and
 * rows loaded from the table carry only the key unless setKeyDate is called.
 */
package vn.net.zalnenor.base.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

import vn.net.zalnenor.base.utility.StringUtility;

@Table(name = "DailyData", id = "key_date")
public class DailyData extends Model implements Serializable {

    @Column(name = "key_date") public String mKeyDate;
    /**
     * Memory only; setDate and setKeyDate fill it.
     */
    public String mDate;
    @Column(name = "week_day") public int mWeekDay;
    @Column(name = "mumy_weight") public double mWeight;
    @Column(name = "baby_weight") public double mFat;

    public DailyData() {
        super();
    }

    /**
     * Weight is stored in the mumy_weight column and fat in baby_weight.
     */
    public DailyData(String date, int day, double weight, double fat) {
        super();

        // setDate fills both mDate and mKeyDate, so the key column is set before saving.
        setDate(date);
        setWeekDay(day);
        setWeight(weight);
        setFat(fat);
    }

    public String getDate() {
        return mDate;
    }

    public double getFat() {
        return mFat;
    }

    public String getKeyDate() {
        return mKeyDate;
    }

    public int getWeekDay() {
        return mWeekDay;
    }

    public double getWeight() {
        return mWeight;
    }

    public void setDate(String date) {
        // A null date throws NullPointerException here.
        mDate = date.replaceAll(" ", "");
        // A date that is empty after removing spaces gives an empty key.
        if (StringUtility.isEmpty(mDate)) {
            mKeyDate = "";
        } else {
            // Cut from the unstripped argument at fixed positions, so the input must look like
            // YYYY/MM/DD with one separator character at index 4 and index 7; that gives YYYYMMDD.
            mKeyDate = date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10);
        }
    }

    public void setFat(double fat) {
        mFat = fat;
    }

    public void setKeyDate(String keyDate) {
        mKeyDate = keyDate;
        // Reverse of setDate: YYYYMMDD becomes YYYY/MM/DD; a key shorter than eight characters
        // throws StringIndexOutOfBoundsException.
        mDate = keyDate.substring(0, 4) + "/" + keyDate.substring(4, 6) + "/" + keyDate.substring(6, 8);
    }

    public void setWeekDay(int day) {
        mWeekDay = day;
    }

    public void setWeight(double weight) {
        mWeight = weight;
    }
}

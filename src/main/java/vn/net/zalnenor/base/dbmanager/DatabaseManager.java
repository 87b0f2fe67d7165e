/*
 * Static ActiveAndroid queries and updates over the local tables: marking progress, counting it,
 * listing and fetching rows, chart bounds from daily records, and resetting a level. Progress
 * lives in status columns of Days rows, matched by level, day_no and ex_id, and DayLevel rows,
 * matched by level and day_no; completion methods write 1, counts read 1 back, resets write 0.
 * Single-row fetches return null when nothing matches. Some where clauses join the int arguments
 * into the SQL text and others bind them as parameters, so both forms match the same rows.
 */
package vn.net.zalnenor.base.dbmanager;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.List;

import vn.net.zalnenor.base.dbmanager.model.DailyData;
import vn.net.zalnenor.base.dbmanager.model.DayLevel;
import vn.net.zalnenor.base.dbmanager.model.Days;
import vn.net.zalnenor.base.dbmanager.model.Events;
import vn.net.zalnenor.base.dbmanager.model.Exercises;
import vn.net.zalnenor.base.dbmanager.model.Foods;
import vn.net.zalnenor.base.dbmanager.model.Photos;
import vn.net.zalnenor.base.dbmanager.model.Quotes;
import vn.net.zalnenor.base.dbmanager.model.StartDays;

public final class DatabaseManager {

    /**
     * Sets status 1 on every Days row matching level, day and exercise; no match changes nothing.
     * DayLevel is left as it is, so marking the whole day needs completeLevelOfLevelAndDay.
     */
    public static void completeDayWithLevelIDAndDayAndEx(int level, int day, int exId) {
        new Update(Days.class).set("status = 1").where("level = " + level + " AND day_no = " + day + " AND ex_id = " + exId).execute();
    }

    public static void completeLevelOfLevelAndDay(int level, int day) {
        new Update(DayLevel.class).set("status = 1").where("level = " + level + " AND day_no = " + day).execute();
    }

    /**
     * Fetches the done DayLevel rows and returns the list size, e.g. 3 done days give 3.
     */
    public static int countCompleteDayWithLevelID(int id) {
        return new Select().from(DayLevel.class).where("level = " + id + " AND status = 1").execute().size();
    }

    /**
     * Paired with countExWithLevelIdAndDayNo this gives a day's progress, e.g. 2 done of 5.
     */
    public static int countCompleteExWithLevelIdAndDayNo(int levelId, int day) {
        return new Select().from(Days.class).where("level = " + levelId + " AND day_no = " + day + " AND status = 1").execute().size();
    }

    /**
     * Counts every Days row for the level and day, whatever its status; 0 when the day has no
     * rows.
     */
    public static int countExWithLevelIdAndDayNo(int levelId, int day) {
        return new Select().from(Days.class).where("level = " + levelId + " AND day_no = " + day).execute().size();
    }

    public static List<Events> getAllEvents() {
        // Sorted by hour, then minute, so by time of day, enabled or not.
        return new Select().from(Events.class).orderBy("ehour, eminute").execute();
    }

    public static List<Exercises> getAllExcercises() {
        return new Select().from(Exercises.class).orderBy("Id ASC").execute();
    }

    public static List<Foods> getAllFoodsWithType(int type) {
        // Type is bound as a parameter; rows in id order, or an empty list when none match.
        return new Select().from(Foods.class).where("type = ?", type).orderBy("Id").execute();
    }

    public static List<Photos> getAllPhotos() {
        return new Select().from(Photos.class).orderBy("Id DESC").execute();
    }

    public static List<DayLevel> getDayLevelWithLevelID(int id) {
        // No order clause, unlike getDayWithLevelId.
        return new Select().from(DayLevel.class).where("level = ?", id).execute();
    }

    public static List<Days> getDayWithLevelIDAndDay(int id, int dayId) {
        return new Select().from(Days.class).where("level = " + id + " AND day_no = " + dayId).execute();
    }

    public static List<Days> getDayWithLevelId(int id) {
        // Ordered by day, then by exercise position within the day.
        return new Select().from(Days.class).where("level = ?", id).orderBy("day_no, no_ex").execute();
    }

    public static DailyData getDaylyDataWithId(String key) {
        // The key must be in the eight-digit form DailyData.setDate builds from a date, since
        // key_date is that table's id column.
        return new Select().from(DailyData.class).where("key_date = ?", key).executeSingle();
    }

    public static List<Events> getEnableEvents() {
        // No order clause, unlike getAllEvents.
        return new Select().from(Events.class).where("enable = 1").execute();
    }

    public static Events getEventWithId(int id) {
        return new Select().from(Events.class).where("Id = ?", id).executeSingle();
    }

    public static Exercises getExercisesWithId(int id) {
        return new Select().from(Exercises.class).where("Id = ?", id).executeSingle();
    }

    public static Foods getFoodsWithId(int id) {
        return new Select().from(Foods.class).where("Id = ?", id).executeSingle();
    }

    public static List<DailyData> getListAllDailyDatas() {
        return new Select().from(DailyData.class).execute();
    }

    /**
     * Axis upper bound is 125% of the highest fat value, e.g. 4.0 gives 5.0; with no rows it
     * falls back to 5.
     */
    public static double getMaxFat() {
        // baby_weight is the column behind mFat, so this row holds the highest fat value.
        DailyData dailyData = new Select().from(DailyData.class).orderBy("baby_weight DESC").executeSingle();
        if (dailyData != null) {
            return dailyData.mFat * 1.25;
        }
        return 5;
    }

    /**
     * Upper bound is 125% of the highest weight, e.g. 64 gives 80; with no rows it falls
     * back to 60.
     */
    public static double getMaxWeight() {
        // mumy_weight is the column behind mWeight, so this row holds the highest weight.
        DailyData dailyData = new Select().from(DailyData.class).orderBy("mumy_weight DESC").executeSingle();
        if (dailyData != null) {
            return dailyData.mWeight * 1.25;
        }
        return 60;
    }

    /**
     * Lower bound is 75% of the smallest positive weight, e.g. 40 gives 30; with no such row it
     * falls back to 30.
     */
    public static double getMinWeight() {
        // The > 0 filter keeps rows with weight 0 from pulling the bound down to 0.
        DailyData dailyData = new Select().from(DailyData.class).orderBy("mumy_weight ASC").where("mumy_weight > 0").executeSingle();
        if (dailyData != null) {
            return dailyData.mWeight * 0.75;
        }
        return 30;
    }

    public static Quotes getRandomQuote() {
        // SQLite RANDOM() ordering with a single fetch returns one random quote, or null if the
        // table is empty.
        return new Select().from(Quotes.class).orderBy("RANDOM()").executeSingle();
    }

    public static StartDays getStartDayOfLevel(int level) {
        // Matches StartDays by Id equal to the level number, so each level's start row has the
        // level as its Id.
        return new Select().from(StartDays.class).where("Id = ?", level).executeSingle();
    }

    public static Photos getTheLastPhoto() {
        // Same order as getAllPhotos but only the first row: the highest id.
        return new Select().from(Photos.class).orderBy("Id DESC").executeSingle();
    }

    /**
     * Clears progress from the given day onward in both tables, e.g. day 4 resets days 4, 5 and
     * later of that level; earlier days keep their status.
     */
    public static void resetDaysOfLevelIdAndDayNo(int levelId, int day) {
        new Update(Days.class).set("status = 0").where("level = " + levelId + " AND day_no >= " + day).execute();
        new Update(DayLevel.class).set("status = 0").where("level = " + levelId + " AND day_no >= " + day).execute();
    }

    public static void resetLevelOfLevelId(int levelId) {
        new Update(Days.class).set("status = 0").where("level = " + levelId).execute();
        new Update(DayLevel.class).set("status = 0").where("level = " + levelId).execute();
        // The start date is zeroed, not deleted, so getStartDayOfLevel still returns this row,
        // with zero fields.
        new Update(StartDays.class).set("year = 0, month = 0, day = 0").where("Id = " + levelId).execute();
    }
}

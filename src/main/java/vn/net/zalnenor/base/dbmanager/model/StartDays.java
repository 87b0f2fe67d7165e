package vn.net.zalnenor.base.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * Start date of a level; the row Id is the level id (1 to 6). year 0 means no start date is set,
 * and month is 0-based as in Calendar.
 */
@Table(name = "StartDays")
public class StartDays extends Model implements Serializable {

    /**
     * Check year == 0 before using month and day; then they hold no date.
     */
    @Column(name = "year") public int year;
    @Column(name = "month") public int month;
    @Column(name = "day") public int day;
}

/*
 * Progress row for one day of a level: DatabaseManager writes status 1 when the day is done and 0
 * on reset, and counts the rows with status 1.
 */
package vn.net.zalnenor.base.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "DayLevel")
public class DayLevel extends Model implements Serializable {

    @Column(name = "level") public int level;
    @Column(name = "day_no") public Integer day_no;
    @Column(name = "status") public int status;
}

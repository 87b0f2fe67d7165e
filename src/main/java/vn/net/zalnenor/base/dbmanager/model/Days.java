/*
 * Progress row for one exercise slot of a level day. DatabaseManager matches it on level, day_no
 * and ex_id, orders it by day_no then no_ex, writes status 1 when done and 0 on reset.
 */
package vn.net.zalnenor.base.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "Days")
public class Days extends Model implements Serializable {

    @Column(name = "day_no") public Integer day_no;
    @Column(name = "status") public int status;
    @Column(name = "count_ex") public int count_ex;
    @Column(name = "ex_id") public int ex_id;
    @Column(name = "level") public int level;
    @Column(name = "no_ex") public int no_ex;
}

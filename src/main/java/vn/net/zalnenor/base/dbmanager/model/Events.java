/*
 * Scheduled event row with an hour, a minute, a days string and an enable flag. DatabaseManager
 * lists events by time, selects the enabled ones and fetches one by Id.
 */
package vn.net.zalnenor.base.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "Events")
public class Events extends Model implements Serializable {

    @Column(name = "Id") public Integer Id;
    @Column(name = "ehour") public int ehour;
    @Column(name = "eminute") public int eminute;
    @Column(name = "edays") public String edays;
    /**
     * getEnableEvents selects rows where this is 1.
     */
    @Column(name = "enable") public int enable;

    public Events() {
        super();
    }

    public Events(Integer id, int hour, int minute, String days, int en) {
        super();
        this.Id = id;
        this.ehour = hour;
        this.eminute = minute;
        this.edays = days;
        this.enable = en;
    }

    @Override
    public String toString() {
        // Joins hour and minute with no separator or padding, e.g. hour 9 and minute 5 give "95".
        return "" + ehour + eminute;
    }
}

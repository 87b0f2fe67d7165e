/*
 * Photo row with a timestamp, a name, an image file path and a description; DatabaseManager reads
 * them highest Id first.
 */
package vn.net.zalnenor.base.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "Photos")
public class Photos extends Model implements Serializable {

    @Column(name = "Id") public Integer Id;
    @Column(name = "datetime") public Date datetime;
    @Column(name = "name") public String name;
    @Column(name = "image_path") public String image_path;
    @Column(name = "description") public String description;
}

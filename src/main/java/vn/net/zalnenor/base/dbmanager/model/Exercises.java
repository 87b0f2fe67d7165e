/*
 * Exercise catalogue row: short and full name, image base name with an image count, and a video
 * id. DatabaseManager lists them in Id order and fetches one by Id.
 */
package vn.net.zalnenor.base.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "Exercises")
public class Exercises extends Model implements Serializable {

    @Column(name = "Id") public int Id;
    @Column(name = "name") public String name;
    @Column(name = "full_name") public String full_name;
    @Column(name = "image_name") public String image_name;
    @Column(name = "count_images") public int count_images;
    @Column(name = "video_id") public String video_id;

    public Exercises() {
        super();
    }

    /**
     * Only fills the fields, including Image_name into image_name; nothing is stored until save is
     * called.
     */
    public Exercises(int Id, String name, String full_name, String Image_name, int count_images, String video_id) {
        super();
        this.Id = Id;
        this.name = name;
        this.full_name = full_name;
        this.image_name = Image_name;
        this.count_images = count_images;
        this.video_id = video_id;
    }

    @Override
    public String toString() {
        // Shows only the name, e.g. "Name: Plank".
        return "Name: " + name;
    }
}

/*
 * Recipe row with text fields for servings, preparation, cooking and total time, ingredients,
 * instructions and description, plus an int type. getAllFoodsWithType filters on type and
 * getFoodsWithId fetches one row by Id.
 */
package vn.net.zalnenor.base.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "Foods")
public class Foods extends Model implements Serializable {

    @Column(name = "Id") public int Id;
    @Column(name = "name") public String name;
    @Column(name = "serves") public String serves;
    @Column(name = "prep_time") public String prep_time;
    @Column(name = "cook_time") public String cook_time;
    @Column(name = "total_time") public String total_time;
    @Column(name = "ingredients") public String ingredients;
    @Column(name = "instructions") public String instructions;
    @Column(name = "description") public String description;
    @Column(name = "type") public int type;

    public Foods() {
        super();
    }

    /**
     * Arguments map in order: prep, cook and total go to the *_time fields and desc to
     * description; nothing is stored until save is called.
     */
    public Foods(int id, String name, String serves, String prep, String cook, String total, String ingredients, String instructions, String desc, int type) {
        super();
        this.Id = id;
        this.name = name;
        this.serves = serves;
        this.prep_time = prep;
        this.cook_time = cook;
        this.total_time = total;
        this.ingredients = ingredients;
        this.instructions = instructions;
        this.description = desc;
        this.type = type;
    }

    @Override
    public String toString() {
        // Shows only the name, so two recipes with the same name print alike.
        return "Name: " + name;
    }
}

/*
 * Quote row with its text, int favorite and is_view fields and a tags string; getRandomQuote picks
 * one row at random.
 */
package vn.net.zalnenor.base.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "Quotes")
public class Quotes extends Model implements Serializable {

    @Column(name = "Id") public int Id;
    @Column(name = "content") public String content;
    @Column(name = "favorite") public int favorite;
    @Column(name = "tags") public String tags;
    @Column(name = "is_view") public int is_view;

    @Override
    public String toString() {
        // Returns the stored text as is, null when content is unset.
        return content;
    }
}

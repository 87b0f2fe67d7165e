/*
 * Covers the recipe list with its four category buttons and the recipe detail page, then the
 * biorhythm screen reached from the More list. The recipe checks read Foods rows from the list
 * adapter and the HTML handed to the detail WebView. The biorhythm test picks a birth date 10000
 * days before today, so today's percentages and chart values have fixed expected numbers. It then
 * reopens the screen to check the date was kept. Chart data is read through reflection from the
 * chart's private mData field.
 */
package vn.net.zalnenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static vn.net.zalnenor.base.TestSupport.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.LineData;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.net.zalnenor.base.activity.FoodsActivity;
import vn.net.zalnenor.base.activity.FoodsDetailActivity;
import vn.net.zalnenor.base.activity.MoreActivity;
import vn.net.zalnenor.base.activity.NhipSinhHocActivity;
import vn.net.zalnenor.base.dbmanager.model.Foods;

/** Recipes list and details; the biorhythm screen opened from the More list. */
@RunWith(RobolectricTestRunner.class)
public class FoodsBiorhythmTest {

    /**
     * Each category button is expected to leave exactly two recipes, all of that button's type.
     * btn1 goes last, so the list ends on type 1 before the row click.
     */
    @Test
    public void categoryButtonsSwitchRecipesAndTapOpensDetails() {
        FoodsActivity screen = TestSupport.start(FoodsActivity.class);
        ListView list = screen.findViewById(R.id.listView);
        // The opening list is expected to hold these two recipes in this order.
        assertEquals("Oat and Berry Bowl, Spinach Omelette", names(list));
        // buttons and types pair by index; for example, btn3 pairs with type 3.
        int[] buttons = {R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn1}, types = {2, 3, 4, 1};
        for (int i = 0; i < buttons.length; i++) {
            TestSupport.click(screen, buttons[i]);
            assertEquals(2, list.getAdapter().getCount());
            for (int row = 0; row < 2; row++) {
                assertEquals(types[i], ((Foods) list.getAdapter().getItem(row)).type);
            }
        }
        // Row 1 of the type 1 list is expected to open the Spinach Omelette detail; a null view is
        // enough for the item click here.
        list.performItemClick(null, 1, 1);
        Intent open = TestSupport.next(screen);
        assertEquals(FoodsDetailActivity.class.getName(), open.getComponent().getClassName());
        FoodsDetailActivity details = TestSupport.start(FoodsDetailActivity.class, open);
        assertEquals("FOOD DETAILS", ((TextView) details.findViewById(R.id.lblTitle)).getText().toString());
        // The detail page is read as the data of the WebView's last loadDataWithBaseURL call.
        String page = shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // Each part checks one section of the page; every ingredient and instruction line is
        // expected to start with U+30FB and end with </br>.
        for (String part : new String[] {">Spinach Omelette<", "Description:</p> Protein and greens in ten minutes.",
                "Serves: 1<", "Prep time: 5 mins<", "Cook time: 5 mins<", "Total time: 10 mins<",
                "Ingredients:</p>\u30FB2 eggs</br>\u30FB1 handful of spinach</br>\u30FB1 tsp olive oil</br>\u30FBSalt and pepper</br>",
                "Instructions:</p>\u30FBBeat the eggs with salt and pepper.</br>\u30FBWilt the spinach"}) {
            // The part itself is the failure message, so a failed check names the text that was
            // not found.
            assertEquals(part, true, page.contains(part));
        }
    }

    @Test
    public void biorhythmFromMoreChartsTheChosenBirthDateAndKeepsIt() throws Exception {
        MoreActivity more = TestSupport.start(MoreActivity.class);
        ((ListView) more.findViewById(R.id.listView)).performItemClick(null, 6, 6);
        Intent open = TestSupport.next(more);
        assertEquals(NhipSinhHocActivity.class.getName(), open.getComponent().getClassName());
        NhipSinhHocActivity bio = TestSupport.start(NhipSinhHocActivity.class, open);
        assertEquals("Tap here to choose your birth date", text(bio, R.id.txtBirthDate));
        // There is no chart data until a birth date is chosen.
        assertNull(chartData(bio));

        // A birth date exactly 10000 days back fixes today's place in each cycle, whatever day the
        // test runs.
        LocalDate today = LocalDate.now(), born = today.minusDays(10000);
        DatePicker picker = openPicker(bio);
        // The picker opens on 1990, month 0, day 1; DatePicker months start at 0, so month 0 is
        // January.
        assertEquals("1990/0/1", picker.getYear() + "/" + picker.getMonth() + "/" + picker.getDayOfMonth());
        // LocalDate months run from 1, so one is subtracted to get DatePicker's month.
        picker.updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
        TestSupport.click(TestSupport.dialog(), R.id.dialogBtnChoose);
        // The expected text pads month and day to two digits, as in 2000/03/07.
        String shown = String.format(Locale.US, "Birth date: %04d/%02d/%02d (tap to change)",
                born.getYear(), born.getMonthValue(), born.getDayOfMonth());
        // 10000 days: 10000 % 23 = 18, % 28 = 4, % 33 = 1; sin(2pi*18/23) = -0.979, sin(2pi*4/28) = 0.782, sin(2pi/33) = 0.189
        assertShows(bio, shown);
        LineData data = chartData(bio);
        // There are 31 x-values centred on today: index 15 is today, with 15 days before it and 15
        // after.
        assertEquals(31, data.getXValCount());
        assertEquals(today.getDayOfMonth() + "/" + today.getMonthValue(), data.getXVal(15));
        // These are the sines from the comment above as percentages, compared within 0.1.
        float[] todays = {-97.9f, 78.2f, 18.9f};
        for (int c = 0; c < 3; c++) {
            assertEquals(todays[c], data.getDataSetByIndex(c).getEntryForIndex(15).getVal(), 0.1f);
        }
        // The next day is 10001 % 23 = 19, and sin(2pi*19/23) is about -0.888, so the physical
        // curve reads -88.8.
        assertEquals(-88.8f, data.getDataSetByIndex(0).getEntryForIndex(16).getVal(), 0.1f);

        // A fresh activity started from the same intent shows the date was stored, not only held
        // by the first instance.
        NhipSinhHocActivity again = TestSupport.start(NhipSinhHocActivity.class, open);
        assertShows(again, shown);
        picker = openPicker(again);
        // The picker reopens on the stored date, with its 0-based month turned back into
        // LocalDate's.
        assertEquals(born, LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
    }

    /**
     * Joins the four labels with | so one assert compares them all; -97.9, 78.2 and 18.9 round to
     * -98, 78 and 19.
     */
    private static void assertShows(Activity bio, String birth) {
        assertEquals(birth + "|Physical: -98%|Emotional: 78%|Intellectual: 19%", text(bio, R.id.txtBirthDate) + "|"
                + text(bio, R.id.txtPhysical) + "|" + text(bio, R.id.txtEmotional) + "|" + text(bio, R.id.txtIntellectual));
    }

    private static DatePicker openPicker(Activity bio) {
        TestSupport.click(bio, R.id.txtBirthDate);
        Dialog dialog = TestSupport.dialog();
        // The DatePicker is expected to be the first child of the view with id datePicker in the
        // dialog.
        return (DatePicker) ((ViewGroup) dialog.findViewById(R.id.datePicker)).getChildAt(0);
    }

    private static LineData chartData(Activity bio) throws Exception {
        // mData is private in the chart class, so reflection reads it; null means no data has been
        // set.
        Field data = BarLineChartBase.class.getDeclaredField("mData");
        data.setAccessible(true);
        return (LineData) data.get(bio.findViewById(R.id.lchartBiorhythm));
    }

    /**
     * Joins the names with commas in adapter order; an empty adapter gives an empty string.
     */
    private static String names(ListView list) {
        String names = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names += (i > 0 ? ", " : "") + ((Foods) list.getAdapter().getItem(i)).name;
        }
        return names;
    }
}

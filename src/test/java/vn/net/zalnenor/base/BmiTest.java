/*
 * Robolectric tests for the BMI screen. They type into the weight and height fields and read the
 * index and advice straight back, with no button press in between, so each edit recomputes the
 * result. Standard mode reads pounds plus feet and inches. The metric radio switches to kilograms
 * and centimetres and clears the earlier input. Each test starts a fresh activity and keeps it in
 * the bmi field for the helpers below.
 */
package vn.net.zalnenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.net.zalnenor.base.activity.BMIActivity;

/** BMI calculator: units, the ranges and their advice, and input that gives no result. */
@RunWith(RobolectricTestRunner.class)
public class BmiTest {

    /**
     * Advice shown whenever the input gives no BMI; the index field is then empty.
     */
    private static final String PROMPT = "Please enter your weight and height in the fields to the above!";

    /**
     * Set by each test before any helper runs; every view lookup goes through it.
     */
    private BMIActivity bmi;

    private void type(int id, String text) {
        ((TextView) bmi.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) bmi.findViewById(id)).getText().toString();
    }

    /** Types metric weight and height and returns "BMI | advice". */
    private String metric(String kg, String cm) {
        // Both fields are set before the index is read, so the result reflects the pair. An empty
        // index yields " | " followed by the advice.
        type(R.id.txtWeight, kg);
        type(R.id.txtHeight, cm);
        return text(R.id.txtBMIIndex) + " | " + text(R.id.lblSummary);
    }

    @Test
    public void standardThenMetricUpdatesAsYouTypeAndShowsInfo() {
        bmi = TestSupport.start(BMIActivity.class);
        assertEquals("Weight (Pounds)", text(R.id.lblWeight));
        type(R.id.txtWeight, "150");
        type(R.id.txtFeet, "5");
        // Weight and feet alone give no result; the index stays empty until inches is typed too.
        assertEquals("", text(R.id.txtBMIIndex));
        assertEquals(PROMPT, text(R.id.lblSummary));
        type(R.id.txtInches, "9");
        // 150 lb at 5 ft 9 in lands at 22.2, inside the normal band.
        assertEquals("22.2", text(R.id.txtBMIIndex));
        assertEquals("You have a NORMAL body weight. Great job!", text(R.id.lblSummary));

        TestSupport.click(bmi, R.id.radioMetric);
        assertEquals("Weight (Kilograms)", text(R.id.lblWeight));
        assertEquals("Height (Centimeters)", text(R.id.lblHeight));
        assertEquals(View.VISIBLE, bmi.findViewById(R.id.txtHeight).getVisibility());
        assertEquals(View.GONE, bmi.findViewById(R.id.llFeetInches).getVisibility());
        // Switching units empties the weight field and the index, so the joined text is empty.
        assertEquals("", text(R.id.txtWeight) + text(R.id.txtBMIIndex));
        assertEquals(PROMPT, text(R.id.lblSummary));
        // 100 kg at 1.75 m gives 100 / 3.0625 = 32.65, shown as 32.7. The loss range is 100 minus
        // 24.9 × 3.0625 (76.26) and 100 minus 18.5 × 3.0625 (56.66), that is 23.74 and 43.34.
        assertEquals("32.7 | You are OBESE. To obtain a normal body weight, you must lose between"
                + " 23.74 and 43.34 kilograms!", metric("100", "175"));

        // The right-hand image opens the info dialog checked below.
        TestSupport.click(bmi, R.id.imageRight);
        Dialog info = TestSupport.dialog();
        assertTrue(info.isShowing());
        assertEquals("BMI Index", ((TextView) info.findViewById(R.id.dialogTitle)).getText().toString());
    }

    @Test
    public void rangesFollowTheBoundariesAndStandardConvertsToMetric() {
        bmi = TestSupport.start(BMIActivity.class);
        type(R.id.txtWeight, "220");
        type(R.id.txtFeet, "6");
        type(R.id.txtInches, "0");
        // 220 lb at 6 ft is 99.79 kg at 1.8288 m, BMI 29.8. The range 16.51 to 37.92 is 99.79
        // minus 24.9 and minus 18.5 times 1.8288 squared (3.3445).
        assertEquals("29.8", text(R.id.txtBMIIndex));
        assertEquals("You are OVERWEIGHT. To obtain a normal body weight, you must lose between"
                + " 16.51 and 37.92 kilograms!", text(R.id.lblSummary));

        TestSupport.click(bmi, R.id.radioMetric);
        // At 100 cm the BMI equals the weight in kg.
        assertTrue(metric("18.4", "100").startsWith("18.4 | You are UNDERWEIGHT. To obtain a normal"
                + " body weight, you must gain between 0.10 and 6.50 kilograms!"));
        // Band edges: 18.5 and 24.9 are normal, 25 and 29.9 overweight, 30 obese. Whole-number
        // input still shows one decimal, as in 25.0.
        assertTrue(metric("18.5", "100").startsWith("18.5 | You have a NORMAL"));
        assertTrue(metric("24.9", "100").startsWith("24.9 | You have a NORMAL"));
        assertTrue(metric("25", "100").startsWith("25.0 | You are OVERWEIGHT"));
        assertTrue(metric("29.9", "100").startsWith("29.9 | You are OVERWEIGHT"));
        assertTrue(metric("30", "100").startsWith("30.0 | You are OBESE"));
    }

    @Test
    public void clearedZeroOrLoneDotInputLeavesNoResult() {
        bmi = TestSupport.start(BMIActivity.class);
        TestSupport.click(bmi, R.id.radioMetric);
        // 70 kg at 175 cm gives 70 / 3.0625 = 22.86, shown as 22.9; this result must be cleared by
        // the next inputs.
        assertEquals("22.9 | You have a NORMAL body weight. Great job!", metric("70", "175"));
        // An empty weight, a zero height, a zero weight and a lone dot each drop the previous
        // result back to the prompt.
        assertEquals(" | " + PROMPT, metric("", "175"));
        assertEquals(" | " + PROMPT, metric("70", "0"));
        assertEquals(" | " + PROMPT, metric("0", "175"));
        assertEquals(" | " + PROMPT, metric(".", "175"));
        // Standard mode keeps the same rule: zero feet with zero inches gives no result, and a
        // lone dot in feet keeps it empty.
        TestSupport.click(bmi, R.id.radioStandard);
        type(R.id.txtWeight, "150");
        type(R.id.txtFeet, "0");
        type(R.id.txtInches, "0");
        assertEquals("", text(R.id.txtBMIIndex));
        assertEquals(PROMPT, text(R.id.lblSummary));
        type(R.id.txtFeet, ".");
        assertEquals("", text(R.id.txtBMIIndex));
        assertEquals(PROMPT, text(R.id.lblSummary));
    }
}

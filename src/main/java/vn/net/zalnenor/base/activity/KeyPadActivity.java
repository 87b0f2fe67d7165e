/*
 * Numeric keypad screen for entering a weight or fat value for a given date and returning it as
 * the activity result. init reads the date and the starting value from the intent extras and
 * chooses the mode, and the init* methods then build the header, label and OK button. registerKey
 * handles the keypad buttons. It edits mInputValue through processInputValue's chain of checks or
 * through deleteLastChar, then redraws with display. OK sends the parsed value back as a Double
 * under KEY_VALUE with RESULT_OK.
 */
package vn.net.zalnenor.base.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.lib.font.CustomTypefaceSpan;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.utility.StringUtility;
import vn.net.zalnenor.base.utility.TimeUtility;

public class KeyPadActivity extends BaseActivity {

    /**
     * Extra key that holds the entered value in the result intent.
     */
    public static final String KEY_VALUE = "return_value";

    private Button mBtnOK;

    private TextView mTvInput, mTvValue;

    /**
     * mInputValue is the text being edited and the state that every check below reads and
     * rewrites. mValue is only the starting value.
     */
    private String mValue = "", mDate = "",mInputValue = "";

    private static final String DOT = ".";
    private static final int FLAG_WEIGHT = 1;
    private static final int FLAG_FAT = 2;

    /**
     * Either FLAG_FAT or FLAG_WEIGHT once init succeeds; it selects the maximum in checkMaxValue
     * and the label in initLblInput.
     */
    private int mFlag;

    private Typeface mNumberFont;
    private Typeface mDotFont;

    /**
     * Keeps at most two digits after the dot. Example: "12.345" has its dot at index 2 and "345"
     * after it, so it is cut to substring(0, 5) = "12.34". Because input grows one key at a time,
     * this drops the digit just typed.
     */
    private void checkAfterDot() {
        int dotIndex = mInputValue.indexOf(DOT);

        if ((dotIndex != -1) && (dotIndex != (mInputValue.length() - 1))) {
            if (mInputValue.substring(dotIndex + 1).length() > 2) {
                mInputValue = mInputValue.substring(0, dotIndex + 3);
            }
        }
    }

    /**
     * A value over the limit loses its last character, which is the key just pressed. Fat allows
     * up to 100: "100" plus "5" gives 1005, so it falls back to "100", and "100.5" becomes "100.".
     * Weight must stay below 30000: "3000" plus "0" goes back to "3000".
     */
    private void checkMaxValue() {
        float valueFloat = Float.valueOf(mInputValue);
        if (mFlag == FLAG_FAT) {
            if (valueFloat > 100) {
                mInputValue = mInputValue.substring(0, mInputValue.length() - 1);
            }
        } else if (mFlag == FLAG_WEIGHT) {
            if (valueFloat >= 30000) {
                mInputValue = mInputValue.substring(0, mInputValue.length() - 1);
            }
        }
    }

    /**
     * Strips one leading zero from the integer part when it has two or more digits. "05" becomes
     * "5" and "00" becomes "0", while "0.5" is kept because its integer part is just "0". Running
     * on every key keeps at most one leading zero.
     */
    private void checkZeroAtFirst() {
        int dotIndex = mInputValue.indexOf(DOT);
        String inputValueBeforeDot = "";
        String inputValueAfterDot = "";

        if(dotIndex == -1) {
            inputValueBeforeDot = mInputValue;
        } else {
            inputValueBeforeDot = mInputValue.substring(0, dotIndex);
            inputValueAfterDot = mInputValue.substring(dotIndex, mInputValue.length());
        }

        if ((inputValueBeforeDot.length() >= 2) && (inputValueBeforeDot.charAt(0) == '0')) {
            inputValueBeforeDot = inputValueBeforeDot.substring(1);
        }

        mInputValue = inputValueBeforeDot + inputValueAfterDot;
    }

    /**
     * Removes the last (rightmost) character, as the delete key does. On empty input it stays
     * empty.
     */
    private void deleteLastChar() {
        if (mInputValue.length() > 0) {
            mInputValue = mInputValue
                    .substring(0, mInputValue.length() - 1);
        } else {
            mInputValue = "";
        }
    }

    /**
     * Without a dot, the number font is set on the whole view. With a dot, spans give the digits
     * before it, the dot itself and any digits after it their own typefaces, with no span after a
     * trailing dot such as "12.".
     */
    private void display(String input) {
        int dotIndex = input.indexOf(DOT);

        if(dotIndex == -1) {
            mTvValue.setTypeface(mNumberFont);
            mTvValue.setText(input);
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder(input);

            ssb.setSpan(new CustomTypefaceSpan("", mNumberFont), 0, dotIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new CustomTypefaceSpan("", mDotFont), dotIndex, dotIndex + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if(input.length() > (dotIndex + 1)) {
                ssb.setSpan(new CustomTypefaceSpan("", mNumberFont), dotIndex + 1, input.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            mTvValue.setText(ssb);
        }
    }

    /**
     * Returns false when there are no extras, and onCreate then skips the UI setup. FAT wins over
     * WEIGHT when both are present. For weight, the lbs unit passes the value through unchanged and
     * shows it as pounds. The kg unit multiplies by 0.45359236 to get kilograms: 100
     * becomes about 45.36. parseFloat throws on a missing or non-numeric extra, and a negative
     * value starts the keypad empty.
     */
    private boolean init() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();

        if (data != null) {
            mDate = data.getString(CanNangActivity.DATE);
            mValue = data.getString(CanNangActivity.FAT);
            if (mValue != null) {
                mFlag = FLAG_FAT;
            }
            else {
                if (MySharedPreferences.getInstance(getApplicationContext()).getUnit() == Constant.LBS_UNIT) {
                    mValue = data.getString(CanNangActivity.WEIGHT);
                }
                else {
                    mValue = StringUtility.formatValue2DigitAfterDot(Float.parseFloat(data.getString(CanNangActivity.WEIGHT)) * 0.45359236f);
                }

                mFlag = FLAG_WEIGHT;
            }

            if (Float.parseFloat(mValue) < 0) {
                mValue = "";
            }

            mInputValue = mValue;

            initFonts();

            return true;
        } else {
            return false;
        }
    }

    /**
     * Empty input is returned as 0.0. Otherwise the text is parsed, so "72.5" gives 72.5 and "12."
     * gives 12.0. The from-background flag is cleared before the result is set and the screen
     * closes.
     */
    private void initBtnOk() {
        mBtnOK = (Button) findViewById(R.id.buttonOk);
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySharedPreferences.getInstance(KeyPadActivity.this.getBaseContext()).putFromBackground(false);

                Double val = 0.0;

                if (!TextUtils.isEmpty(mInputValue)) {
                    val = Double.valueOf(mInputValue);
                }

                Intent returnIntent = new Intent();
                returnIntent.putExtra(KEY_VALUE, val);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    /**
     * Both typefaces are loaded from the same asset file, so the digits and the dot currently
     * render in one font.
     */
    private void initFonts() {
        mNumberFont = Typeface.createFromAsset(getAssets(),
                "fonts/MyriadPro_Regular.ttf");
        mDotFont = Typeface.createFromAsset(getAssets(),
                "fonts/MyriadPro_Regular.ttf");
    }

    /**
     * The label text and its left dot icon follow mFlag. For weight, the text also follows the
     * stored unit preference, the same one init used when it converted the value.
     */
    private void initLblInput() {
        mTvInput = (TextView) findViewById(R.id.lblInput);

        if (mFlag == FLAG_FAT) {
            mTvInput.setText("Fat");

            mTvInput.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.dot_orange, 0, 0, 0);
        } else if (mFlag == FLAG_WEIGHT) {
            int unit = MySharedPreferences.getInstance(this).getUnit();
            if (unit == Constant.LBS_UNIT) {
                mTvInput.setText("Weight(Lbs)");
            } else {
                mTvInput.setText("Weight(Kg)");
            }

            mTvInput.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.dot_blue, 0, 0, 0);
        }

        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, mTvInput);
    }

    /**
     * A starting value of exactly "0.0" is treated as no value: the view shows a blank and the
     * input is cleared, so the first key starts fresh. Other zero forms such as "0" or "0.00" are
     * displayed as they are.
     */
    private void initLblValue() {
        mTvValue = (TextView) findViewById(R.id.lblValue);

        if(mValue.equalsIgnoreCase("0.0")) {
            mTvValue.setText(" ");
            mInputValue = "";
        }
        else {
            display(mValue);
        }
    }

    private void initNav() {
        String dayOfWeek = TimeUtility.dayOfWeek(getApplicationContext(), mDate);
        // Reads mDate with the year in characters 0–3, the month in 5–6 and the day in 8–9, and
        // rebuilds it as day/month/year followed by the weekday in parentheses. A string shorter
        // than 10 characters would make substring throw.
        String date = mDate.substring(8, 10) + "/" + mDate.substring(5, 7)
                + "/" + mDate.substring(0, 4) + "(" + dayOfWeek + ")";

        initHeader(R.drawable.btn_back, date, 0);
        // titleBar is set up by initHeader in the base class; the keypad turns it black.
        titleBar.setBackgroundColor(this.getResources().getColor(R.color.black));

        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, (TextView) findViewById(R.id.lblTitle));
    }

    /**
     * The first character is a dot only when the dot key is pressed on empty input, and that "."
     * is turned into "0.".
     */
    private void preprocessInput() {
        if(mInputValue.charAt(0) == DOT.charAt(0)) {
            mInputValue = "0.";
        }
    }

    /**
     * A second dot is ignored. The order of the steps matters: preprocessInput turns a lone "."
     * into "0." before checkMaxValue parses the text with Float.valueOf, which would throw on ".".
     * The max check then runs before the two-decimal cut.
     */
    private void processInputValue(String input) {
        if((mInputValue.contains(DOT) && input.equals(DOT))) {
            return;
        }

        mInputValue += input;

        preprocessInput();

        checkZeroAtFirst();

        checkMaxValue();

        checkAfterDot();

        Log.i("Input", mInputValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_pad_2);

        // The header, label, OK button and value view are set up only when the intent carried
        // extras.
        if (init()) {
            initNav();
            initLblInput();
            initBtnOk();
            initLblValue();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the keypad background to white on every resume.
        findViewById(R.id.key_pad_container).setBackgroundColor(
                getResources().getColor(R.color.white));
    }

    /**
     * Digit keys append their digit, the delete key removes the last character, and the dot key
     * appends a dot when there is none yet. Any other id leaves the input unchanged.
     */
    public void registerKey(View view) {
        switch (view.getId()) {
            case R.id.button0:
                processInputValue("0");
                break;
            case R.id.button1:
                processInputValue("1");
                break;
            case R.id.button2:
                processInputValue("2");
                break;
            case R.id.button3:
                processInputValue("3");
                break;
            case R.id.button4:
                processInputValue("4");
                break;
            case R.id.button5:
                processInputValue("5");
                break;
            case R.id.button6:
                processInputValue("6");
                break;
            case R.id.button7:
                processInputValue("7");
                break;
            case R.id.button8:
                processInputValue("8");
                break;
            case R.id.button9:
                processInputValue("9");
                break;
            case R.id.buttonDeleteBack:
                deleteLastChar();
                break;
            case R.id.buttonDot:
                processInputValue(DOT);
            default:
                break;
        }

        // Redraws after every key, including a dot that was ignored and a delete on empty input.
        display(mInputValue);
    }
}

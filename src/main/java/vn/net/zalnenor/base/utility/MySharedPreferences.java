package vn.net.zalnenor.base.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in one SharedPreferences file. The instance holds the application context and
 * is made again only when the application changes (a new one per Robolectric test).
 */
public class MySharedPreferences {
    private static final String PREFS_NAME = "settings";
    private static final String KEY_PREMIUM = "premium";
    private static final String KEY_MY_ID = "my_id";
    private static final String KEY_SHOW_TIP = "show_tip_";
    private static final String KEY_UNIT = "unit";
    private static final String KEY_FROM_BACKGROUND = "from_background";
    private static final String KEY_BIRTH_DATE = "birth_date";

    private static MySharedPreferences mInstance;
    private final Context context;
    private final SharedPreferences preferences;

    private MySharedPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static MySharedPreferences getInstance(Context context) {
        // Only the application context is held, so the static instance keeps no activity alive.
        Context appContext = context.getApplicationContext();
        // Comparing contexts gives a new application, such as each test's, an instance that reads
        // its own preferences.
        if (mInstance == null || mInstance.context != appContext)
            mInstance = new MySharedPreferences(appContext);
        return mInstance;
    }

    public boolean isPremium() {
        return preferences.getBoolean(KEY_PREMIUM, false);
    }

    public void putPremium() {
        // apply writes in the background; reads right after already see the new value.
        preferences.edit().putBoolean(KEY_PREMIUM, true).apply();
    }

    /** Empty until SplashActivity stores it. */
    public String getMyID() {
        return preferences.getString(KEY_MY_ID, "");
    }

    public void putMyID(String id) {
        preferences.edit().putString(KEY_MY_ID, id).apply();
    }

    /** How many times the tips of the named screen were shown. */
    public int getShowTipCount(String screen) {
        // The key is "show_tip_" plus the screen name, one counter per screen.
        return preferences.getInt(KEY_SHOW_TIP + screen, 0);
    }

    public void putShowTip(String screen) {
        preferences.edit().putInt(KEY_SHOW_TIP + screen, getShowTipCount(screen) + 1).apply();
    }

    /** The weight unit: 0 = lbs, 1 = kg. */
    public int getUnit() {
        return preferences.getInt(KEY_UNIT, 0);
    }

    public void putUnit(int unit) {
        preferences.edit().putInt(KEY_UNIT, unit).apply();
    }

    public void putFromBackground(boolean fromBackground) {
        preferences.edit().putBoolean(KEY_FROM_BACKGROUND, fromBackground).apply();
    }

    /** The birth date for the biorhythm chart, "" when none is stored. */
    public String getBirthDate() {
        // NhipSinhHocActivity stores it as yyyy/MM/dd.
        return preferences.getString(KEY_BIRTH_DATE, "");
    }

    public void putBirthDate(String date) {
        preferences.edit().putString(KEY_BIRTH_DATE, date).apply();
    }
}

package vn.net.zalnenor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MD5;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.utility.StringUtility;

/**
 * thiet lap khung man hinh
 */
public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";

    // Used to load the 'native-lib' library on application startup.
    static {
        // Runs when the class loads; stringFromJNI fails with an UnsatisfiedLinkError if the
        // library is absent.
        System.loadLibrary("native-lib");
    }

    public native String stringFromJNI();

    @Bind(R.id.textViewCopyright)
    TextView copyrightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        initData();
        // After 2000 ms opens the challenges screen and finishes the splash, so back does not
        // return here. If the user has left the splash with back, it opens nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent(SplashActivity.this, ChallengesActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    private void initData() {
        initCopyright();
        initMyID();
    }

    /**
     * Generated only once: an existing non-empty ID is kept, so the value stays stable across
     * launches.
     */
    private void initMyID() {
        if (!StringUtility.isEmpty(MySharedPreferences.getInstance(this).getMyID()))
            return;
        // The stored ID is an MD5 digest of an identifier derived from the native string.
        MySharedPreferences.getInstance(this).putMyID(MD5.crypt(StringUtility.getId(stringFromJNI())));
    }

    private void initCopyright() {
        copyrightView.setText(getString(R.string.copyright));
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, copyrightView);
    }

}

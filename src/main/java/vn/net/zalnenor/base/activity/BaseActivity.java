package vn.net.zalnenor.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;

import vn.net.zalnenor.base.MyApplication;
import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;

/**
 * Base of the screens: header, banner slot, interstitial rule, exit and message dialogs. Screens
 * without header or ad views (splash, guide, unit list) simply never call those parts.
 */
public class BaseActivity extends FragmentActivity {

    MyApplication myApplication;

    /** Root of the header include, set by initHeader. */
    View titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the manifest's application class to be MyApplication; any other class
        // throws ClassCastException here.
        myApplication = (MyApplication) getApplication();
    }

    /** Records the screen shown, which NotificationActivity reads. */
    @Override
    protected void onResume() {
        super.onResume();
        myApplication.setLastActivity(getClass().getName());
    }

    /** Every user interaction counts towards the interstitial rule. */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // The count lives in the application, so clicks add up across all screens rather than
        // restarting per activity.
        myApplication.mClickCount++;
        // The check comes after the increment, so the 40th interaction is the one that triggers
        // the ad.
        showInterstitialIfNeeded();
    }

    /** An icon of 0 hides that side; the left icon calls toggleEditMode, the right onRightClick. */
    protected void initHeader(int leftIcon, String title, int rightIcon) {
        titleBar = findViewById(R.id.layoutHeader);
        ((TextView) findViewById(R.id.lblTitle)).setText(title);
        ImageView left = (ImageView) findViewById(R.id.imageLeft);
        if (leftIcon == 0) {
            // INVISIBLE keeps the left icon's space in the layout, unlike the GONE used for the
            // right icon.
            left.setVisibility(View.INVISIBLE);
        } else {
            left.setVisibility(View.VISIBLE);
            left.setImageResource(leftIcon);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleEditMode();
                }
            });
        }
        ImageView right = (ImageView) findViewById(R.id.imageRight);
        if (rightIcon == 0) {
            right.setVisibility(View.GONE);
        } else {
            right.setVisibility(View.VISIBLE);
            right.setImageResource(rightIcon);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick();
                }
            });
        }
    }

    /**
     * Does nothing unless a screen overrides it.
     */
    protected void onRightClick() {
    }

    /** Left header icon; goes back unless a screen gives the icon another use. */
    protected void toggleEditMode() {
        onBackPressed();
    }

    /** No header icon reaches this yet. */
    protected void handleAction(String action) {
    }

    /** Keeps the ad slot hidden until the shared banner loads; premium users get no banner. */
    protected void loadAds() {
        final View layad = findViewById(R.id.layad);
        LinearLayout layadDisplay = (LinearLayout) findViewById(R.id.layadDisplay);
        // Screens whose layout lacks the ad views return here with nothing changed.
        if (layad == null || layadDisplay == null) {
            return;
        }
        // Hidden first so an empty slot never shows: it stays hidden for premium users, before the
        // banner loads and after a failure.
        layad.setVisibility(View.GONE);
        if (MySharedPreferences.getInstance(this).isPremium()) {
            return;
        }
        // The AdView belongs to the application, so each call replaces the previous screen's
        // listener with one that holds this screen's layad.
        myApplication.getAdView().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                layad.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                layad.setVisibility(View.GONE);
            }
        });
        myApplication.loadAd(layadDisplay);
    }

    /** Shows an interstitial to non-premium users every 40 counted clicks. */
    protected void showInterstitialIfNeeded() {
        // Example: the 40th counted interaction shows the ad and the count starts again from 0.
        if (myApplication.mClickCount >= 40) {
            if (!MySharedPreferences.getInstance(this).isPremium()) {
                myApplication.showInterstitialAd();
            }
            // Premium users are reset as well, so the count restarts for everyone at 40.
            myApplication.mClickCount = 0;
        }
    }

    /** Asks before closing the app; Yes finishes through the base back handling. */
    protected void handleBackPressed() {
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_dialog_clear_confirm);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView title = (TextView) dialog.findViewById(R.id.dialogLoingoTitle);
        TextView text = (TextView) dialog.findViewById(R.id.dialogTxt);
        TextView yes = (TextView) dialog.findViewById(R.id.dialogBtnCloseApp);
        TextView no = (TextView) dialog.findViewById(R.id.dialogBtnDonotCloseApp);
        title.setText(getString(R.string.app_name));
        text.setText("Do you want to close the app?");
        yes.setText("Yes");
        no.setText("No");
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, title, text, yes, no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // An empty last screen is stored before the activity finishes.
                myApplication.setLastActivity("");
                // Not this.onBackPressed(): the tab screens override it to open this dialog.
                BaseActivity.super.onBackPressed();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Title and message with an OK button that only closes it. */
    void showMessageDialog(String title, String message) {
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_dialog_title_content);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView txtContent = (TextView) dialog.findViewById(R.id.dialogContent);
        TextView txtClose = (TextView) dialog.findViewById(R.id.dialogBtnClose);
        txtTitle.setText(title);
        txtContent.setText(message);
        txtClose.setText("OK");
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, txtTitle, txtContent, txtClose);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** A plain intent with no extras: AlarmDetailActivity reads no extras as add mode. */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void hideKeyboard() {
        // Without a focused view there is no window token to hide from, so nothing happens.
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

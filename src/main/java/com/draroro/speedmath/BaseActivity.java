/*
 * Shared base for the app's screens: onCreate sets up analytics, a PreferenceStore and a
 * ScoreStore, so subclasses must call super.onCreate before they use prefs or helper. It also
 * offers helpers to show toasts, put asset fonts on views and start other screens. The digital,
 * heading and bold typefaces are cached in fields after their first load for each activity
 * instance, while the button and light fonts are loaded from assets on every call.
 */
package com.draroro.speedmath;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate, so it is null until super.onCreate has run; subclasses read sound
     * flags and other settings through it.
     */
    public PreferenceStore prefs;
    protected ScoreStore helper;
    private Typeface buttonTypeface, digitalTypeface, headingTypeface, boldTypeface, lightTypeface;
    /**
     * Ten ascending values, static and so shared by every screen.
     */
    public static int timeLimits[] = new int[]{300, 500, 700, 900, 1200, 1500, 1800, 2100, 2400, 2700};

    public static void logDebug(String msg) {
    }

    public void logInfo(String msg) {
    }

    public void showToast(String msg) {
        LayoutInflater inflater = getLayoutInflater();

        View layout = inflater.inflate(R.layout.custom_toast,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);

        // A Toast with a custom view has to be built by hand; this one shows for the long duration
        // at the bottom, raised by 50 pixels.
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * A plain short system toast, unlike the styled long one from showToast.
     */
    protected void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void applyButtonFont(Button bt) {
        buttonTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Purisa-Oblique.ttf");
        bt.setTypeface(buttonTypeface);
    }

    /**
     * Casts the application object to MyApplication, so the running application must be that class
     * or this throws ClassCastException.
     */
    public void applyTextFont(TextView tv) {
        ((MyApplication) getApplication()).applyFont(tv);
    }

    public void applyLightFont(TextView tv) {
        lightTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/GeosansLight.ttf");
        tv.setTypeface(lightTypeface);
    }

    /**
     * The typeface is loaded from assets once for each activity instance and then reused.
     */
    public void applyDigitalFont(TextView tv) {
        if (digitalTypeface == null) {
            digitalTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/digital_italic.ttf");
        }
        tv.setTypeface(digitalTypeface);
    }

    public void applyHeadingFont(TextView tv) {
        if (headingTypeface == null) {
            headingTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/SEGOEPRB.TTF");
        }
        tv.setTypeface(headingTypeface);
    }

    public void applyBoldFont(TextView tv) {
        if (boldTypeface == null) {
            boldTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/SEGOESCB.TTF");
        }
        tv.setTypeface(boldTypeface);
    }

    /**
     * Finishes this screen, then opens the device home screen as a new task, so the app goes to
     * the background instead of back one screen.
     */
    protected void goHome() {
        finish();
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    public void openGame() {
        Intent in = new Intent(this, GameActivity.class);
        startActivity(in);
    }

    public void openSettings() {
        Intent in = new Intent(this, SettingsActivity.class);
        startActivity(in);
    }

    public void openHelp() {
        Intent in = new Intent(this, HelpMoreActivity.class);
        startActivity(in);
    }

    public void openScoreBoard(int difficulty,int level) {
        Intent in = new Intent(this, ScoreBoardActivity.class);
        startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics collection is switched on each time any screen is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        prefs = new PreferenceStore(getApplicationContext());
        // Fade animation for the transition into this screen.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        helper = new ScoreStore(getApplicationContext());
        // Runs only on a first creation, not when the activity is rebuilt from saved state such as
        // after a rotation.
        if (savedInstanceState == null) {
            d.a.a.a_2.a(this);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private FirebaseAnalytics mFirebaseAnalytics;
}

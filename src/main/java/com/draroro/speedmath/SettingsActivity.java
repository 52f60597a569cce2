/*
 * Settings screen: onCreate inflates the layout, gives each control the button font, binds two
 * checkboxes to the BackGroundMusic and GameSound preference flags, and routes six buttons to
 * onClick. The buttons open the upgrade screen, a privacy page in a browser, a share chooser or a
 * more-apps link, start the rating action, or reset. Reset wipes saved scores and every
 * preference, sets both sound flags back to true and restarts this screen so the checkboxes show
 * the new values.
 */
package com.draroro.speedmath;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private Button upgradeButton, rateButton, shareButton, moreButton, privacyButton, resetButton;

    /**
     * Catches ActivityNotFoundException so that a device with nothing to handle the link shows a
     * short message instead of crashing.
     */
    private void openMoreApps() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_app_link)));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage(getString(R.string.no_app_to_proceed_your_request));
        }
    }

    /**
     * Builds a plain-text ACTION_SEND and wraps it in a chooser so the user picks the target app
     * each time.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text));
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://market.android.com/details?id=YOUR_PACKAGE_NAME");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with_friend)));
    }

    private void openUpgrade() {
        Intent in = new Intent(this, UpgradeActivity.class);
        startActivity(in);
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the six buttons registered at the end of onCreate; any other id
        // is ignored.
        switch (v.getId()) {
            case R.id.upgradeBT:
                openUpgrade();
                break;
            case R.id.privacyBT:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://company.example/privacy"));
                startActivity(browserIntent);
                break;
            case R.id.resetBT:
                resetSettings();
                break;
            case R.id.rateBT:
                d.a.a.a_2.b(this);
                break;
            case R.id.shareBT:
                shareApp();
                break;
            case R.id.moreBT:
                openMoreApps();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings);
        // The action bar is used without a null check, so the theme must supply one.
        getSupportActionBar().hide();

        upgradeButton = (Button) findViewById(R.id.upgradeBT);
        applyButtonFont(upgradeButton);

        rateButton = (Button) findViewById(R.id.rateBT);
        applyButtonFont(rateButton);

        shareButton = (Button) findViewById(R.id.shareBT);
        applyButtonFont(shareButton);

        moreButton = (Button) findViewById(R.id.moreBT);
        applyButtonFont(moreButton);

        privacyButton = (Button) findViewById(R.id.privacyBT);
        applyButtonFont(privacyButton);

        resetButton = (Button) findViewById(R.id.resetBT);
        applyButtonFont(resetButton);

        CheckBox bgCB = (CheckBox) findViewById(R.id.bgmusicSW);
        applyButtonFont(bgCB);
        // Reads the stored flag, true when never set; this happens before the listener is
        // attached, so loading the value does not write it back.
        bgCB.setChecked(prefs.getBoolean("BackGroundMusic"));

        bgCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.setBoolean("BackGroundMusic", isChecked);
            }
        });

        CheckBox gameSoundCB = (CheckBox) findViewById(R.id.gameSoundSW);
        gameSoundCB.setChecked(prefs.getBoolean("GameSound"));
        applyButtonFont(gameSoundCB);
        gameSoundCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.setBoolean("GameSound", isChecked);
            }
        });

        upgradeButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the settings menu; item selection only defers to the superclass.
        getMenuInflater().inflate(R.menu.settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Order matters: clearAll drops every key first, then the two sound flags are written as true,
     * which matches what getBoolean returns for missing keys.
     */
    public void resetSettings() {
        helper.clear();

        prefs.clearAll();
        prefs.setBoolean("BackGroundMusic", true);
        prefs.setBoolean("GameSound", true);

        showToast(getString(R.string.reset_done));
        // Starting a fresh SettingsActivity and finishing this one rebuilds the checkboxes from
        // the cleared preferences.
        Intent newintent = new Intent(getApplicationContext(), SettingsActivity.class);
        startActivity(newintent);
        finish();
    }
}

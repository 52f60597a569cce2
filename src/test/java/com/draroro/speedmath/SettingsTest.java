/*
 * Clicks each settings button and checks what it starts: the upgrade screen with its text shown
 * once, the store and more-apps links, a view intent for privacy and a text/plain share chooser.
 * It also checks the toast shown when no app can take a link, and that the sound checkboxes are
 * saved as soon as they change.
 */
package com.draroro.speedmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit makes a new test object for each test, so each test gets its own freshly set-up
     * screen.
     */
    private final SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);

    private Intent click(int id) {
        settings.findViewById(id).performClick();
        // Null when the click started nothing.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void theButtonsOpenTheirPages() {
        Intent upgrade = click(R.id.upgradeBT);
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        UpgradeActivity upgradeScreen = Robolectric.buildActivity(UpgradeActivity.class, upgrade).setup().get();
        ArrayList<View> found = new ArrayList<View>();
        upgradeScreen.getWindow().getDecorView().findViewsWithText(found,
                upgradeScreen.getString(R.string.upgrade_text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        // The rate link is the store page for the app's package.
        assertEquals(Uri.parse("market://details?id=com.draroro.speedmath"), click(R.id.rateBT).getData());
        assertEquals(Uri.parse(settings.getString(R.string.more_app_link)), click(R.id.moreBT).getData());
        assertEquals(Intent.ACTION_VIEW, click(R.id.privacyBT).getAction());

        Intent chooser = click(R.id.shareBT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent as its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(settings.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void moreAppsSaysSoWhenNoAppCanOpenTheLink() {
        // checkActivities(true) makes starting an intent that no activity can resolve throw, as on
        // a device without a handler; the screen shows this toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.moreBT).performClick();
        assertEquals(settings.getString(R.string.no_app_to_proceed_your_request), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSoundCheckboxesPersist() {
        ((CheckBox) settings.findViewById(R.id.bgmusicSW)).setChecked(false);

        // Only setChecked was called, so the checkbox's own listener must have stored the choice
        // that this new screen reads.
        SettingsActivity again = Robolectric.setupActivity(SettingsActivity.class);
        assertFalse(((CheckBox) again.findViewById(R.id.bgmusicSW)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.gameSoundSW)).isChecked());
    }
}

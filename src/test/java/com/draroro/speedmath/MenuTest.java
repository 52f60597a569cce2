/*
 * Starts the splash, menu and help screens under Robolectric and checks which activity each one
 * opens. Started intents are popped with GameActivityTest.next.
 */
package com.draroro.speedmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Launch, the main menu and the help screen, from the manifest's launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void splashOpensTheMenuAfterTwoSeconds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertFalse(splash.isFinishing());
        // The splash waits two seconds on the main looper, and idling that long runs the hand-off
        // to the menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), GameActivityTest.next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachMenuButtonOpensItsScreenAndBackGoesHome() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        int[] buttons = {R.id.playBT, R.id.scoreBoardBT, R.id.helpBT, R.id.settingsBT};
        // The button and screen arrays are matched by index.
        Class<?>[] screens = {GameActivity.class, ScoreBoardActivity.class, HelpMoreActivity.class,
                SettingsActivity.class};
        // next() pops one intent per click, so each screen is checked against the click that
        // started it.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), GameActivityTest.next(menu));
        }

        // Back leaves the app: it starts the home screen and finishes the menu.
        menu.onBackPressed();
        Intent home = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void helpsTryItOpensTheMenu() {
        HelpMoreActivity help = Robolectric.setupActivity(HelpMoreActivity.class);
        // Try it leads to the menu, not the game, and closes the help screen.
        help.findViewById(R.id.tryBT).performClick();
        assertEquals(MainActivity.class.getName(), GameActivityTest.next(help));
        assertTrue(help.isFinishing());
    }
}

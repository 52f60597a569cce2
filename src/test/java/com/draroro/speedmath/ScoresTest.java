/*
 * Completes levels by opening GameActivity with GameActivityTest.openGame, setting the board's
 * score and calling tick() once, with no board drawn and no Start pressed. Each completion saves a
 * row and raises the stored level. The score board and settings screens are then built on that
 * saved data.
 */
package com.draroro.speedmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;

/**
 * Levels completed in GameActivity, then shown on the score board and cleared by Reset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.draroro.speedmath")
public class ScoresTest {

    private final PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());

    private void completeLevel(int score) throws Exception {
        GameActivity game = GameActivityTest.openGame().get();
        ((GameBoardView) game.findViewById(R.id.gameScreen)).score = score;
        // One tick is enough for a score at or above the level target to end the level.
        game.tick();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theBoardListsEachCompletedLevelWithItsTimeAndTheTotal() throws Exception {
        // Fixing the wall clock makes the saved timestamp known; the game reads Robolectric's
        // clock because its package is instrumented.
        SystemClock.setCurrentTimeMillis(1700000000000L);
        completeLevel(300);
        // The first level moved the stored level to 2, so 520 is judged against that level's
        // target. The total is 300 + 520 = 820.
        completeLevel(520);

        ScoreBoardActivity board = Robolectric.setupActivity(ScoreBoardActivity.class);
        assertEquals("820", text(board.getWindow().getDecorView(), R.id.totalScoreTV));
        ListView list = board.findViewById(R.id.scoreListLV);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("300", text(row, R.id.scoreListTV));
        assertEquals("1", text(row, R.id.lavelListTV));
        // The expected text uses the same pattern and the JVM's default zone and locale.
        assertEquals(new SimpleDateFormat(" dd/MM/yyyy,HH:mm a").format(1700000000000L), text(row, R.id.timeListTV));
        assertEquals("2", text(list.getAdapter().getView(1, null, list), R.id.lavelListTV));
    }

    @Test
    public void resetEmptiesTheBoardAndTurnsBothSoundsOn() throws Exception {
        completeLevel(300);
        prefs.setBoolean("BackGroundMusic", false);
        prefs.setBoolean("GameSound", false);

        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.resetBT).performClick();
        assertEquals(SettingsActivity.class.getName(), GameActivityTest.next(settings));
        assertTrue(settings.isFinishing());
        assertTrue(prefs.getBoolean("BackGroundMusic") && prefs.getBoolean("GameSound"));
        // Read with a default of 1, this passes whether Reset stored 1 or removed the key.
        assertEquals(1, prefs.getInt("Level", 1));

        ScoreBoardActivity board = Robolectric.setupActivity(ScoreBoardActivity.class);
        // With no rows, the total shows 0 and the list is empty.
        assertEquals("0", text(board.getWindow().getDecorView(), R.id.totalScoreTV));
        assertEquals(0, ((ListView) board.findViewById(R.id.scoreListLV)).getAdapter().getCount());
    }
}

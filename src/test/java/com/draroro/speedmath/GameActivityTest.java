/*
 * Plays GameActivity under Robolectric through its real lifecycle. openGame builds the activity
 * with its tick timer slowed to an hour, and startGame draws the board, takes its tile grid by
 * reflection and presses Start. The helpers then tap cells by screen position, overwrite tile
 * values and call tick() by hand, so every step of the clock is the test's own. The grid is read
 * as tiles[row][column], 8 columns wide, with row 0 at the bottom.
 */
package com.draroro.speedmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A level played through GameActivity: Start in its dialog, taps through the board's touch
 * handling and ticks through tick(). The app's package is instrumented so that the board's clock
 * is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.draroro.speedmath")
public class GameActivityTest {

    /**
     * Every MediaPlayer created during a test, gathered by the create listener in setUp.
     */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
    private final PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private GameBoardView board;
    private Tile[][] tiles;

    /**
     * Looks only at fields declared on the owner's runtime class, so a field inherited from a
     * superclass throws NoSuchFieldException.
     */
    static Field field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Opens the game at the stored level. Its Timer of real time is slowed to an hour before it
     * starts, so that only the test's own tick() calls move the clock.
     */
    static ActivityController<GameActivity> openGame() throws Exception {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create();
        // Set after create() and before start(), so the value is in place before the later
        // lifecycle steps run.
        field(controller.get(), "tickInterval").setLong(controller.get(), 3600000L);
        return controller.start().postCreate(null).resume().visible();
    }

    /**
     * Pops the oldest intent the activity started, so each call consumes one intent. When none is
     * left the shadow gives null and this throws.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Before
    public void setUp() {
        // The board's wall clock starts at today's time, as on a device.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // ShadowMediaPlayer needs media info for each data source it is given; here every source
        // lasts 250 ms and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(250, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * The board is drawn as a screen would draw it, then Start is picked in the dialog.
     */
    private void startGame() throws Exception {
        controller = openGame();
        game = controller.get();
        board = game.findViewById(R.id.gameScreen);
        // createBitmap throws for a zero width or height, so this relies on the board already
        // having a size after openGame.
        board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)));
        tiles = (Tile[][]) field(board, "tiles").get(board);
        pick(R.id.positiveBT);
    }

    private void pick(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        // One second of idling runs what the click posted to the main thread. It also moves the
        // board's clock forward by one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tap(int column, int row) {
        // Cells are squares one eighth of the shorter side. The 8-column grid is centred across
        // the width and rows count up from the bottom edge. For a 320-by-470 board the size is 40,
        // and cell (2, 0) is hit at x = 0 + 80 + 20 = 100, y = 470 - 0 - 20 = 450.
        int size = Math.min(board.getWidth(), board.getHeight()) / 8;
        float x = (board.getWidth() - size * 8) / 2 + column * size + size / 2f;
        float y = board.getHeight() - row * size - size / 2f;
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Writes the three bottom tiles of columns 0 to 2 as first operand, second operand and result,
     * then taps them in that order; the board supplies the operator.
     */
    private void tapEquation(int first, int second, int result) {
        tiles[0][0].value = first;
        tiles[0][1].value = second;
        tiles[0][2].value = result;
        tap(0, 0);
        tap(1, 0);
        tap(2, 0);
    }

    /**
     * Calls tick() directly; the first test shows that 10 ticks make one second on the game clock.
     */
    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            game.tick();
        }
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private int tileCount() {
        int count = 0;
        for (Tile[] row : tiles) {
            for (Tile tile : row) {
                count += tile == null ? 0 : 1;
            }
        }
        return count;
    }

    private int height(int column) {
        int height = 0;
        // Counts filled cells from row 0 upward and stops at the first gap, so a column with a
        // hole reports only its lower part.
        while (height < tiles.length && tiles[height][column] != null) {
            height++;
        }
        return height;
    }

    @Test
    public void startFillsTheLowerHalfAndTheClockDropsATileEveryTenTicks() throws Exception {
        startGame();

        assertTrue(board.isPlaying());
        for (int row = 0; row < tiles.length; row++) {
            for (int column = 0; column < 8; column++) {
                // Uses integer division: with 12 rows, rows 0 to 5 hold tiles and rows 6 to 11 are
                // empty.
                assertEquals(row < tiles.length / 2, tiles[row][column] != null);
            }
        }
        assertEquals("0/300", text(R.id.scoreTV));
        assertEquals("60", text(R.id.timeTV));
        assertEquals("1/10", text(R.id.levelTV));

        int before = tileCount();
        ticks(9);
        assertEquals(before, tileCount());
        // The tenth tick both takes a second off the clock and drops exactly one tile.
        ticks(1);
        assertEquals("59", text(R.id.timeTV));
        assertEquals(before + 1, tileCount());
    }

    @Test
    public void aCorrectEquationScoresByItsSpeedAndAWrongOneDoesNot() throws Exception {
        startGame();
        Tile above = tiles[1][0];
        int green = game.getResources().getColor(R.color.green);

        tapEquation(2, 3, 5);
        assertEquals(40, board.score);
        assertEquals("2 + 3 = 5", text(R.id.equationTV));
        assertEquals(green, ((TextView) game.findViewById(R.id.equationTV)).getCurrentTextColor());
        // The used tiles leave the bottom row, and the tile that was above in column 0 falls into
        // row 0.
        assertSame(above, tiles[0][0]);

        Tile first = tiles[0][0];
        // A false equation scores nothing, shows ? for the operator and leaves its tiles in place.
        tapEquation(2, 3, 7);
        assertEquals(40, board.score);
        assertEquals("2 ? 3 = 7", text(R.id.equationTV));
        assertNotEquals(green, ((TextView) game.findViewById(R.id.equationTV)).getCurrentTextColor());
        assertSame(first, tiles[0][0]);

        // Five seconds pass on the board's clock before the next answer. That correct equation
        // then adds only 20, where the first one, answered straight after Start, added 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tapEquation(8, 2, 4);
        assertEquals("8 / 2 = 4", text(R.id.equationTV));
        assertEquals(60, board.score);
    }

    @Test
    public void specialTilesActWhenTapped() throws Exception {
        startGame();

        // Value 101 adds 100 points and removes the tapped tile.
        Tile star = tiles[0][0];
        star.value = 101;
        tap(0, 0);
        assertEquals(100, board.score);
        assertNotSame(star, tiles[0][0]);

        // Value 100 takes three tiles off columns 2, 3 and 4 while column 5 keeps its height. This
        // assumes those columns start at the same height as column 3.
        int full = height(3);
        tiles[0][3].value = 100;
        tap(3, 0);
        assertEquals(full - 3, height(2));
        assertEquals(full - 3, height(3));
        assertEquals(full - 3, height(4));
        assertEquals(full, height(5));

        for (int row = 0; row < 3; row++) {
            for (int column = 5; column < 8; column++) {
                tiles[row][column].value = 55;
            }
        }
        // Value 102 at the centre of a 3-by-3 block of 55s leaves every value in that block below
        // 10.
        tiles[1][6].value = 102;
        tap(6, 1);
        for (int row = 0; row < 3; row++) {
            for (int column = 5; column < 8; column++) {
                assertTrue(tiles[row][column].value < 10);
            }
        }

        // Value 103 holds the clock: after 50 ticks it still reads 60, and only 10 more ticks take
        // off a second.
        tiles[0][0].value = 103;
        tap(0, 0);
        ticks(50);
        assertEquals("60", text(R.id.timeTV));
        ticks(10);
        assertEquals("59", text(R.id.timeTV));
    }

    @Test
    public void aFullColumnGivesBonusTicksOnceThenLosesTheGame() throws Exception {
        startGame();
        // Filling every empty cell with a blank tile leaves no room for the next drop.
        for (int row = 0; row < tiles.length; row++) {
            for (int column = 0; column < 8; column++) {
                if (tiles[row][column] == null) {
                    tiles[row][column] = new Tile();
                }
            }
        }

        ticks(10);
        ticks(50);
        // After 60 ticks the clock shows 59, not 54, so 50 of those ticks went to a one-time grace
        // once the full board could take no drop.
        assertEquals("59", text(R.id.timeTV));
        assertFalse(game.isFinishing());

        ticks(10);
        // The next drop that falls due on the still-full board ends the level with the loss
        // screen.
        assertEquals(GameLossActivity.class.getName(), next(game));
        assertTrue(game.isFinishing());
    }

    @Test
    public void reachingTheTargetSavesTheScoreAndOpensTheNextLevel() throws Exception {
        startGame();
        board.score = 300;
        game.tick();

        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(300, result.getIntExtra("score", 0));
        assertEquals(300, result.getIntExtra("mTotalScore", 0));
        // With a default of 1, reading 2 proves that the stored level was written.
        assertEquals(2, prefs.getInt("Level", 1));
        assertEquals(1, new ScoreStore(game).getScores(null).size());
        assertTrue(game.isFinishing());

        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, result).setup().get();
        assertEquals("300/300", ((TextView) score.findViewById(R.id.scoreTV)).getText().toString());
        score.findViewById(R.id.nextLevelBT).performClick();
        assertEquals(GameActivity.class.getName(), next(score));

        // A second game opens at the stored level 2, whose target is 500.
        startGame();
        assertEquals("2/10", text(R.id.levelTV));
        assertEquals("0/500", text(R.id.scoreTV));
    }

    @Test
    public void timeOutLosesTheLevelAndItsScreenReplaysOrQuits() throws Exception {
        startGame();
        // Leaves remainingTime at 1, so the next tick runs the clock out.
        field(game, "remainingTime").setLong(game, 1);
        game.tick();

        assertEquals(GameLossActivity.class.getName(), next(game));
        // The default here is 0, so reading 1 shows the value was stored: a lost level leaves the
        // stored level unchanged.
        assertEquals(1, prefs.getInt("Level", 0));

        GameLossActivity lost = Robolectric.buildActivity(GameLossActivity.class).setup().get();
        lost.findViewById(R.id.playGameBT).performClick();
        assertEquals(GameActivity.class.getName(), next(lost));
        lost = Robolectric.buildActivity(GameLossActivity.class).setup().get();
        lost.findViewById(R.id.quitGameBT).performClick();
        assertEquals(MainActivity.class.getName(), next(lost));
        assertTrue(lost.isFinishing());
    }

    @Test
    public void theLastLevelEndsTheGameAndItsScreenPlaysOrQuits() throws Exception {
        prefs.setInt("Level", 10);
        startGame();
        assertEquals("10/10", text(R.id.levelTV));
        board.score = 2700;
        game.tick();

        assertEquals(GameOverActivity.class.getName(), next(game));
        assertTrue(game.isFinishing());
        // The last level's score is not added to the score store.
        assertTrue(new ScoreStore(game).getScores(null).isEmpty());

        GameOverActivity over = Robolectric.buildActivity(GameOverActivity.class).setup().get();
        over.findViewById(R.id.playGameBT).performClick();
        assertEquals(GameActivity.class.getName(), next(over));
        over = Robolectric.buildActivity(GameOverActivity.class).setup().get();
        over.findViewById(R.id.quitGameBT).performClick();
        assertTrue(over.isFinishing());
    }

    @Test
    public void backPausesWithTheQuitDialogAndComingBackAsksToResume() throws Exception {
        startGame();

        // Back pauses the board and opens the quit dialog, whose positive button resumes play.
        game.onBackPressed();
        assertFalse(board.isPlaying());
        assertEquals(game.getString(R.string.quit_game),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleTV)).getText().toString());
        pick(R.id.positiveBT);
        assertTrue(board.isPlaying());

        // A pause and resume of the activity leaves the board paused behind the resume dialog.
        controller.pause().resume();
        assertFalse(board.isPlaying());
        assertEquals(game.getString(R.string.resume_game),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleTV)).getText().toString());
        pick(R.id.positiveBT);
        assertTrue(board.isPlaying());

        game.onBackPressed();
        pick(R.id.negativeBT);
        assertEquals(MainActivity.class.getName(), next(game));
        assertTrue(game.isFinishing());
    }

    private int effectsPlayed() throws Exception {
        // A null soundEffects field counts as no effects played.
        Object effects = field(board, "soundEffects").get(board);
        if (effects == null) {
            return 0;
        }
        SoundPool pool = (SoundPool) field(effects, "pool").get(effects);
        // playedSounds is the shadow's private list of plays, read by reflection on the shadow's
        // own class.
        return ((List<?>) field(shadowOf(pool), "playedSounds").get(shadowOf(pool))).size();
    }

    private boolean musicPlaying() {
        for (MediaPlayer player : players) {
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED && player.isLooping()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void soundFollowsTheSpeakerToggle() throws Exception {
        startGame();
        assertTrue(musicPlaying());
        tap(0, 0);
        assertEquals(1, effectsPlayed());

        game.findViewById(R.id.enableSpeakerTBT).performClick();
        assertFalse(musicPlaying());
        tap(1, 0);
        // With the speaker off the count stays at 1, so this tap plays nothing.
        assertEquals(1, effectsPlayed());

        game.findViewById(R.id.enableSpeakerTBT).performClick();
        assertTrue(musicPlaying());
        tap(2, 0);
        // The count also stays at 1 after the speaker is turned back on, while the music restarts.
        assertEquals(1, effectsPlayed());
    }

    @Test
    public void soundFollowsTheStoredChoices() throws Exception {
        prefs.setBoolean("BackGroundMusic", false);
        // Both stored choices are off before the game opens, so neither music nor effects start.
        prefs.setBoolean("GameSound", false);
        startGame();

        assertFalse(musicPlaying());
        tap(0, 0);
        assertEquals(0, effectsPlayed());
    }
}

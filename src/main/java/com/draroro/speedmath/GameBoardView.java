/*
 * A custom View that keeps a grid of number tiles and special tiles, draws it from the bottom up,
 * and turns taps into moves. The first onDraw calls layoutBoard, which sizes the tiles from the
 * measured view, scales the bitmaps and fills the lower half with random tiles. onTouch maps a
 * touch to a column and row and passes it to onTileTapped, which acts only while state is 1. Taps
 * build a stack of up to three adjacent tiles, which checkEquation removes on a match, and
 * removeTile then drops the tiles above. Results go to the public score field and to
 * GameBoardListener, which must be set before any tap.
 */
package com.draroro.speedmath;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Random;
import java.util.Stack;

/**
 * Game board. Tiles are stored as tiles[row][column], with row 0 drawn at the bottom. Three
 * adjacent number tiles tapped in turn must form "first op second = result". Tiles with a value
 * of 100 or more are specials that act when tapped.
 */
public class GameBoardView extends View implements View.OnTouchListener {

    /**
     * Tapped tiles in tap order, so peek gives the last one for the adjacency test. It never holds
     * more than three, because the third tap makes checkEquation pop all three.
     */
    private Stack<Tile> selectedTiles;
    /**
     * Each tile's own column and row fields hold its place, and removeTile keeps them in step when
     * tiles drop. The array is null until layoutBoard has run.
     */
    private Tile[][] tiles;
    /**
     * Fixed column count. rowCount is replaced in layoutBoard, but this value is not.
     */
    private int columnCount = 8;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Side of a square tile in pixels, the smaller of width/columns and height/rows. It is 0 until
     * layoutBoard has run.
     */
    private int tileSize;
    /**
     * Set by onDraw after the first layoutBoard, so later draws keep the same board instead of
     * rebuilding it.
     */
    private boolean layoutDone;
    /**
     * One bitmap per entry of tileColorResIds, in the same order and scaled to tileSize - 1. The
     * order matters because createTile indexes this array by value modulo its length.
     */
    Bitmap[] tileBitmaps;
    Bitmap[] specialBitmaps;

    /**
     * Order fixes which colour each value gets: value % 5 indexes this array.
     */
    int[] tileColorResIds = { R.drawable.btn_blue, R.drawable.btn_red, R.drawable.btn_white,
            R.drawable.btn_yellow, R.drawable.btn_green, };
    /**
     * Index is tile value minus 100, so the order must match the cases in activateSpecial.
     */
    int[] specialResIds = { R.drawable.ic_bomb, R.drawable.ic_star, R.drawable.ic_dimond,
            R.drawable.ic_stop_time };

    private MusicPlayer backgroundMusic;
    private SoundEffects soundEffects;

    private Paint textPaint;
    private Paint strokePaint;
    /**
     * Starts at 8 only for the tile-size calculation; layoutBoard then sets it to how many tiles
     * fit vertically. For example, a view 800 wide and 1200 high gives tileSize 100 and 12 rows.
     */
    private int rowCount = 8;

    /** random numbers or colors et cetera **/
    private Random random = new Random();

    /**
     * awardTimeBonus measures from here. Only setBackgroundMusic, pause and stop reset it, not
     * each solved equation.
     */
    private long startTime;

    private GameBoardListener listener;

    private Context context;

    /**
     * Running total, raised only through addScore.
     */
    public int score;

    /**
     * Left margin that centres the columns. toPixelX adds it and onTouch subtracts it.
     */
    private int offsetX;

    private int cursorResId = R.drawable.ic_crop_free_black_24dp;

    /**
     * Only 1 counts as playing. isPaused reports 0, which layoutBoard and stop set, while pause
     * sets 2.
     */
    private int state;
    /**
     * The partial equation shown while tiles are being tapped. clearSelection resets it.
     */
    private String statusText;
    /**
     * Gates playSound, so effects can be muted without dropping the loaded sounds.
     */
    private boolean soundEnabled;

    /**
     * showMessage gets true for clearAtEnd only for a correct equation. onBonusEarned is called
     * with 5 by the stop-clock tile. onBoardFull fires when addRandomTile finds its chosen column
     * full.
     */
    interface GameBoardListener {
        void showMessage(String message, boolean clearAtEnd);

        void onBonusEarned(int points);

        void onBoardFull();
    }

    // Debug logging is switched off.
    private void logDebug(String message) {
    }

    /**
     * Every constructor must call initPaints, because it also creates the selection stack and
     * registers the touch listener. The board itself waits for the first draw.
     */
    public GameBoardView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public GameBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    private float toPixelX(int columnIndex) {
        return offsetX + columnIndex * tileSize;
    }

    /**
     * Gives the top edge of the row, counting from the bottom. With height 1200 and tileSize 100,
     * row 0 starts at y 1100 and row 11 at y 0.
     */
    private float toPixelY(int rowIndex) {
        return getHeight() - (rowIndex + 1) * tileSize;
    }

    /**
     * Renders the drawable at its intrinsic size into an ARGB bitmap. A drawable with no intrinsic
     * size reports -1, and createBitmap then throws.
     */
    public static Bitmap drawableToBitmap(Context context, int resID) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, resID);
        vectorDrawable = DrawableCompat.wrap(vectorDrawable).mutate();
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable
                .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Only tiles made by createTile (placed) are drawn. A selected tile also gets the cursor
     * icon and a half-transparent frame inset by 5 px.
     */
    private void drawTile(Canvas canvas, int columnIndex, int row) {
        float x = toPixelX(columnIndex);
        float y = toPixelY(row);
        Tile tile = tiles[row][columnIndex];
        if (tile != null) {
            if (tile.placed) {
                Bitmap bitmap = tile.icon;
                canvas.drawBitmap(bitmap, x, y, textPaint);
                int halfSize = tileSize / 2;
                if (tile.selected) {
                    // The cursor is rebuilt and rescaled each time a selected tile is drawn.
                    Bitmap cursor = drawableToBitmap(context, cursorResId);
                    Bitmap cur = Bitmap.createScaledBitmap(cursor, tileSize, tileSize, true);
                    canvas.drawBitmap(cur, x, y, textPaint);
                    canvas.drawRect(x + 5, y + 5, (x - 5) + tileSize, (y - 5) + tileSize,
                            strokePaint);
                }
                // Special tiles show only their icon, with no number.
                if (tile.value < 100) {
                    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    // The -22 and +30 are fixed pixel offsets for the 80 px text and do not scale
                    // with tileSize.
                    canvas.drawText("" + tile.value, x + tileSize / 2 - 22, y + tileSize / 2 + 30,
                            textPaint);
                }
            }
        }
    }

    /**
     * Black text at 80 px. The frame is a 10 px stroke at alpha 127, which is half opacity.
     */
    private void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(80f);

        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(10);
        strokePaint.setAlpha(127);

        selectedTiles = new Stack<Tile>();
        this.setOnTouchListener(this);
    }

    /**
     * Any earlier player is stopped before it is replaced, so two tracks never play at once.
     */
    private void startMusic() {
        if (backgroundMusic != null) {
            backgroundMusic.stop();
        }
        backgroundMusic = new MusicPlayer(getContext(), "sounds/backgroundmusic.ogg", true);
        backgroundMusic.play();
    }

    private void stopMusic() {
        if (backgroundMusic != null) {
            backgroundMusic.stop();
        }
    }

    /**
     * Places a new tile, replacing anything already in that cell. Types below 100 take a colour by
     * value modulo 5, so 7 gets btn_white. Types 100 to 103 map to bomb, star, dimond and
     * stop_time. The bitmaps must already exist, so layoutBoard must have run.
     */
    private void createTile(int columnIndex, int rowIndex, int type) {
        Tile tile = new Tile();
        tile.column = columnIndex;
        tile.row = rowIndex;
        tile.value = type;
        // The special index wraps, so a value of 104 would take the bomb bitmap: (104 - 100) % 4 =
        // 0.
        if (type < 100)
            tile.icon = tileBitmaps[tile.value % tileBitmaps.length];
        else
            tile.icon = specialBitmaps[(type - 100) % specialBitmaps.length];
        tile.placed = true;
        tiles[rowIndex][columnIndex] = tile;

    }

    /**
     * Reports 5 to the listener, which decides what the bonus means, then removes the tile.
     */
    public void stopClock(Tile specialTile) {
        listener.onBonusEarned(5);
        removeTile(specialTile);
        playSound("BASS");
    }

    /**
     * Plays BASS both before and after adding 100 points and removing the star.
     */
    private void collectStar(Tile specialTile) {
        playSound("BASS");
        addScore(100);
        removeTile(specialTile);
        playSound("BASS");
    }

    /**
     * Clears the bomb's row in the columns beside it and its own, skipping columns off the board,
     * so the bomb removes itself too. Each removeTile reads the cell again after the drop, so the
     * three calls clear up to three stacked tiles per column. A bomb in column 0 clears columns 0
     * and 1 only.
     */
    private void detonateBomb(Tile specialTile) {
        playSound("BOMB");
        int rowIndex = specialTile.row;
        int startColIndex = specialTile.column - 1;
        int endColIndex = specialTile.column + 1;
        for (int colIndex = startColIndex; colIndex <= endColIndex; colIndex++) {
            if (colIndex >= 0 && colIndex < columnCount) {
                removeTile(tiles[rowIndex][colIndex]);
                removeTile(tiles[rowIndex][colIndex]);
                removeTile(tiles[rowIndex][colIndex]);
            }
        }

    }

    /**
     * Every filled cell in the 3x3 block around the tile gets a new random number from 0 to 9,
     * including the tile's own cell, so it becomes a number tile. Empty cells stay empty, so no
     * tile is left floating above a gap.
     */
    private void triggerBassBlast(Tile bass) {
        playSound("BASS");
        int startColIndex = bass.column - 1;
        int endColIndex = bass.column + 1;
        for (int colIndex = startColIndex; colIndex <= endColIndex; colIndex++) {
            if (colIndex >= 0 && colIndex < columnCount) {
                int startRowIndex = bass.row - 1;
                int endRowIndex = bass.row + 1;
                for (int rowIndex = startRowIndex; rowIndex <= endRowIndex; rowIndex++) {
                    if (rowIndex < 0 || rowIndex >= rowCount) {
                        // out of range, do nothing.
                    } else if (tiles[rowIndex][colIndex] == null) {
                        // empty tile. do nothing
                    } else {
                        createTile(colIndex, rowIndex, random.nextInt(10));
                    }
                }
            }
        }

    }

    /**
     * Before the first layout the grid is null and nothing happens. One random column is tried and
     * the tile goes into its lowest empty cell. If that column is full, onBoardFull fires even if
     * other columns have room.
     */
    public void addRandomTile() {
        if (tiles == null) {
            return;
        }

        boolean foundEmptyTile = false;
        int colIndex = random.nextInt(columnCount);
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            Tile tile = tiles[rowIndex][colIndex];
            if (tile == null) {
                int r = random.nextInt(10);
                // A tile becomes special when column + row equals the roll, and any of the four
                // specials can appear. For example, column 2, row 1 and a roll of 3 gives 103, the
                // stop clock.
                if (colIndex + rowIndex == r)
                    r = (r % 4) + 100;
                createTile(colIndex, rowIndex, r);
                foundEmptyTile = true;
                break;
            }
        }

        if (!foundEmptyTile) {
            listener.onBoardFull();
        }
        invalidate();
    }

    /**
     * 100 is bomb, 101 star, 102 bass blast and 103 stop clock. Any other value does nothing.
     */
    private void activateSpecial(Tile specialTile) {
        int index = specialTile.value - 100;
        switch (index) {
        case 0:
            detonateBomb(specialTile);
            break;
        case 1:
            collectStar(specialTile);
            break;
        case 2:
            triggerBassBlast(specialTile);
            break;
        case 3:
            stopClock(specialTile);
            break;
        }
    }

    /**
     * Does nothing until setupGameSound has loaded the effects, or while sound is off.
     */
    private void playSound(String soundFileId) {
        if (!soundEnabled || soundEffects == null)
            return;
        soundEffects.play(soundFileId);
    }

    // Removes the tile and lets the tiles above it in the same column drop by one row.
    private void removeTile(Tile tile) {
        // Null is accepted, so callers such as detonateBomb can pass an empty cell.
        if (tile == null) {
            return;
        }

        // Each tile that moves down gets row updated to its new row, so later removals by tile
        // still find the right cell.
        for (int row = tile.row; row < rowCount; row++) {
            if (row + 1 >= rowCount) {
                // the top cell of the column is always emptied
                tiles[row][tile.column] = null;
                break;
            }

            if (tiles[row + 1][tile.column] != null) {
                tiles[row][tile.column] = tiles[row + 1][tile.column];
                tiles[row][tile.column].row = row;
                tiles[row + 1][tile.column] = null;
            } else {
                tiles[row][tile.column] = null;
            }
        }
    }

    /**
     * True when the tile is within one column and one row of the last selected tile, diagonals
     * included. On an empty stack peek throws EmptyStackException, which is caught as true, so the
     * first tap is always accepted.
     */
    private boolean isAdjacentToSelection(Tile tile) {
        try {
            Tile lastTile = selectedTiles.peek();
            if (tile.column <= lastTile.column + 1 && tile.column >= lastTile.column - 1) {
                if (tile.row <= lastTile.row + 1 && tile.row >= lastTile.row - 1) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Pops until the empty stack throws, unmarking each tile. The exception is the loop's only
     * exit.
     */
    private void clearSelection() {
        try {
            while (true) {
                Tile tile = selectedTiles.pop();
                tile.selected = false;
            }
        } catch (Exception e) {
        }
        statusText = "";
    }

    // Checks whether the three selected numbers form "first op second = result" with + - * or /.
    private boolean checkEquation() {
        // Pops in reverse tap order, so the last tile tapped is the result.
        Tile resultTile = selectedTiles.pop();
        Tile secondTile = selectedTiles.pop();
        Tile firstTile = selectedTiles.pop();
        int op = 0;
        // Operators are tried in the order + - * /, and the first match wins. For 2, 2, 4 the sum
        // matches, so it shows "+" even though * also fits.
        if (((firstTile.value + secondTile.value) == resultTile.value))
            op = 1;
        else if ((firstTile.value - secondTile.value) == resultTile.value)
            op = 2;
        else if ((firstTile.value * secondTile.value) == resultTile.value)
            op = 3;
        else if ((secondTile.value != 0) && ((firstTile.value / secondTile.value) == resultTile.value))
            op = 4;
        // Indexed by op, so 0 shows " ? " for no match.
        String OP[] = { " ? ", " + ", " - ", " * ", " / " };
        String message = "" + firstTile.value + OP[op] + secondTile.value + " = " + resultTile.value;
        listener.showMessage(message, op > 0);
        firstTile.selected = false;
        secondTile.selected = false;
        resultTile.selected = false;
        // The tiles are unmarked and already popped either way, so a failed try leaves an empty
        // selection.
        if (op > 0) {
            removeTile(firstTile);
            removeTile(secondTile);
            removeTile(resultTile);
        }
        return op > 0;
    }

    private void addScore(int score) {
        this.score += score;
    }

    /**
     * 40 points if under 5000 ms have passed since startTime, otherwise 20.
     */
    private void awardTimeBonus() {
        long now = System.currentTimeMillis();
        long duration = now - startTime;
        if (duration < 5000) {
            addScore(40);
        } else {
            addScore(20);
        }
    }

    /**
     * x is a column and y a row counted from the bottom.
     */
    public void onTileTapped(int x, int y) {
        if (!isPlaying())
            return;
        logDebug("x=" + x + "  y=" + y);
        Tile tile = null;
        // Out-of-range indexes, or a grid not yet built, throw here and the tap is ignored.
        try {
            tile = tiles[y][x];
        } catch (Exception e) {
            return;
        }
        if (tile == null) {
            return;
        }
        // Specials act at once and drop any partial selection.
        if (tile.value >= 100) {
            activateSpecial(tile);
            clearSelection();
            return;
        }

        // Tapping a tile already selected, or one not next to the last, clears the whole
        // selection.
        if (!selectedTiles.contains(tile) && isAdjacentToSelection(tile)) {
            tile.selected = true;
            selectedTiles.add(tile);
            playSound("TOM");
        } else {
            playSound("CLOSEDHAT");
            clearSelection();
            return;
        }

        // The operator shows as " ? " until the third tap, when checkEquation finds it.
        switch (selectedTiles.size()) {
        case 1:
            statusText = "" + tile.value + "";
            listener.showMessage(statusText, false);
            break;
        case 2:
            statusText += " ? " + tile.value;
            listener.showMessage(statusText, false);
            break;
        case 3:
            statusText += " = " + tile.value;
            listener.showMessage(statusText, false);
            // A correct equation earns only the time bonus; the tiles themselves add no points.
            if (checkEquation()) {
                awardTimeBonus();
            }
            break;
        }
    }

    /**
     * Must be called before play, because several paths call the listener without a null check.
     */
    public void setListner(GameBoardListener listener) {
        this.listener = listener;
    }

    /**
     * Maps the touch to a cell from the bottom edge. With height 1200 and tileSize 100, a touch at
     * y 1150 gives (1200 - 1150) / 100 = row 0.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int action = event.getAction();
        final int x = (int) (event.getX() - offsetX) / tileSize;
        final int y = (int) (getHeight() - event.getY()) / tileSize;

        // Returning true on down keeps this view receiving the gesture, so the up event arrives.
        if (action == MotionEvent.ACTION_DOWN) {
            return true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
            onTileTapped(x, y);
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * The view must be measured at least one tile wide and high. Otherwise tileSize is 0 and the
     * division by it throws ArithmeticException.
     */
    @SuppressLint("NewApi")
    public void layoutBoard() {
        if (layoutDone) {
            return;
        }
        state = 0;

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // For a view 800 by 1200: min(800/8, 1200/8) = 100, and offsetX = (800 - 800) / 2 = 0.
        tileSize = Math.min(measuredWidth / columnCount, measuredHeight / rowCount);
        offsetX = (measuredWidth - tileSize * columnCount) / 2;

        rowCount = measuredHeight / tileSize;
        tiles = new Tile[rowCount][columnCount];

        tileBitmaps = new Bitmap[tileColorResIds.length];
        for (int i = 0; i < tileColorResIds.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), tileColorResIds[i]);
            // Scaling to tileSize - 1 leaves a one-pixel gap between tiles.
            tileBitmaps[i] = Bitmap.createScaledBitmap(bitmap, tileSize - 1, tileSize - 1, true);
        }

        specialBitmaps = new Bitmap[specialResIds.length];
        for (int i = 0; i < specialResIds.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), specialResIds[i]);
            specialBitmaps[i] = Bitmap.createScaledBitmap(bitmap, tileSize - 1, tileSize - 1, true);
        }

        // Fills rows 0 to rowCount/2 - 1. Using % 3 means the start board holds only bomb, star
        // and bass-blast specials. For example, row 0, column 5 and a roll of 5 gives 102.
        for (int rowIndex = 0; rowIndex < rowCount / 2; rowIndex++) {
            for (int colIndex = 0; colIndex < columnCount; colIndex++) {
                int r = random.nextInt(10);
                if (colIndex + rowIndex == r)
                    r = (r % 3) + 100;
                createTile(colIndex, rowIndex, r);
            }
        }
    }

    public boolean isPlaying() {
        return getState() == 1;
    }

    public boolean isPaused() {
        return getState() == 0;
    }

    /**
     * Besides the music, this sets state 1 and restarts the timer, so it also starts or resumes
     * play.
     */
    public void setBackgroundMusic(boolean play) {
        state = 1;
        startTime = System.currentTimeMillis();
        if (!play) {
            stopMusic();
        } else {
            startMusic();
        }
    }

    /**
     * State 2 is neither playing nor what isPaused checks for.
     */
    public void pause() {
        state = 2;
        startTime = System.currentTimeMillis();
        stopMusic();
    }

    public void stop() {
        state = 0;
        startTime = System.currentTimeMillis();

        stopMusic();
    }

    /**
     * Switches music only, without touching state or the timer.
     */
    public void setupBackgroundSound(boolean isOn) {
        if (!isOn) {
            stopMusic();
        } else {
            startMusic();
        }
    }

    /**
     * Turning sound off only sets the flag. Each turn-on builds a new SoundEffects and loads the
     * four named sounds that playSound uses.
     */
    public void setupGameSound(boolean isOn) {
        soundEnabled = isOn;
        if (!isOn)
            return;
        soundEffects = new SoundEffects(getContext());
        soundEffects.load("TOM", "sounds/tom1.ogg");
        soundEffects.load("BASS", "sounds/bass.ogg");
        soundEffects.load("CLOSEDHAT", "sounds/closedhat.ogg");
        soundEffects.load("BOMB", "sounds/bomb.ogg");
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutBoard();
        // Set only after layoutBoard returns, so the first draw builds the board and later draws
        // skip the build.
        layoutDone = true;

        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columnCount; column++) {
                drawTile(canvas, column, row);
            }
        }
    }

}

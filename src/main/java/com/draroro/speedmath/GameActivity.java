/*
 * Runs one timed level on a game board view, which reports score, full boards and bonuses back
 * through listener callbacks. A java.util.Timer posts tickRunnable to the main-thread handler
 * every tickInterval ms, and tick() spends bonus ticks or runs down remainingTime, adds a tile
 * every tenth tick and checks the board score against the level target. onResume shows a start or
 * resume dialog and, when the board reports paused, loads the level from preferences and starts
 * the timer. Dialog buttons act only when the image's exit animation ends. Reaching the target
 * goes to onLevelComplete, and running out of time or filling the board twice goes to onGameLost;
 * both stop the timer and finish the activity.
 */
package com.draroro.speedmath;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import score.data.model.ScoreRecord;

import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends BaseActivity implements GameBoardView.GameBoardListener,
        View.OnClickListener {

    private TextView equationView;
    private BlinkTextView timeView;
    private GameBoardView gameView;
    /**
     * Posted to the handler by each timer task, so tick() and the view updates it makes run on the
     * main thread and not on the Timer's own thread.
     */
    Runnable tickRunnable = new Runnable() {
        public void run() {
            tick();
        }
    };
    /**
     * Set by the first full board; a full board while it is already set loses the game.
     */
    private boolean rowFilled;
    private ToggleButton speakerToggle;
    private boolean musicOn;
    private boolean soundOn;
    private Timer mTimer;
    /**
     * Milliseconds used both as the first delay and as the period of the timer, so 300 gives about
     * 3.3 ticks per second.
     */
    private long tickInterval = 300;
    /**
     * Counted in ticks and shown divided by 10.
     */
    private long remainingTime;
    /**
     * Ticks still to skip before remainingTime counts down again.
     */
    private int bonusPoints;
    private TextView mScoreText;
    private int mScore;
    private int mTotalScore;
    /**
     * Holds the one dialog on screen; each new dialog dismisses the previous one before replacing
     * this reference.
     */
    private AlertDialog dilog;
    private Animation slideExit;
    /**
     * Set by whichever dialog button is tapped and read only when the exit animation ends, to
     * choose between leaving and carrying on.
     */
    private boolean homeButton = true;
    private ImageView fireman;
    /**
     * One-based level, so timeLimits is indexed with mLevel - 1.
     */
    private int mLevel = 0;
    private int mNumOflevels;
    private TextView mLevelText;
    private Handler handler = new Handler();

    private void updateScoreText() {
        mScoreText.setText(mScore + "/" + mTotalScore);
    }

    /**
     * Both branches show the same number and differ only in colour: red while the board is not
     * playing, green while it plays. Integer division drops the last digit, so 600 shows "60" and
     * 95 shows "9".
     */
    private void updateTimeText() {

        if (!gameView.isPlaying()) {
            timeView.setText(remainingTime / 10 + "");
            timeView.setBlink(true);
        } else {
            timeView.setText(remainingTime / 10 + "");
            timeView.setBlink(false);
        }

    }

    private void setButtonFont(Button entry) {
        Typeface myfont = Typeface.createFromAsset(getAssets(),
                "fonts/SEGOESCB.TTF");
        entry.setTypeface(myfont);
    }

    private void onGameLost(int score) {
        logDebug("gameOver");
        stopTimer();
        timeView.setBlink(false);
        // The level is stored unchanged, so the next game replays this same level.
        prefs.setInt("Level", mLevel);
        startActivity(new Intent(this, GameLossActivity.class));
        finish();
    }

    /**
     * Levels run from 1 to timeLimits.length, and finishing the last one goes to GameOverActivity
     * without saving a record. Otherwise the score is saved and the next level is stored before
     * ScoreActivity opens, and this activity finishes.
     */
    private void onLevelComplete(int score) {
        stopTimer();
        if (mLevel >= BaseActivity.timeLimits.length) {
            startActivity(new Intent(this, GameOverActivity.class));
            finish();
            return;
        }
        ScoreRecord scoreRecord = new ScoreRecord();
        scoreRecord.score = score;
        scoreRecord.level = mLevel;
        scoreRecord.timestamp = System.currentTimeMillis();
        helper.save(scoreRecord);

        logDebug("gameOver");

        mLevel++;
        prefs.setInt("Level", mLevel);
        Intent intent = new Intent(this, ScoreActivity.class);
        intent.putExtra("score", score);
        intent.putExtra("mTotalScore", mTotalScore);
        startActivity(intent);
        finish();

    }

    private void setTextFont(TextView entry) {
        Typeface myfont = Typeface.createFromAsset(getAssets(),
                "fonts/SEGOESCB.TTF");
        entry.setTypeface(myfont);
    }

    private void showBlinkOn() {
        timeView.setBlink(true);
    }

    /**
     * The stored level must be 1 to timeLimits.length for the array index; a missing value starts
     * at level 1. The limit is both the target score and the start time, with time raised to at
     * least 600. So a limit of 400 needs 400 points within 600 ticks.
     */
    private void loadLevel() {

        mLevel = prefs.getInt("Level", 1);
        mNumOflevels = BaseActivity.timeLimits.length;
        mTotalScore = BaseActivity.timeLimits[mLevel - 1];
        remainingTime = mTotalScore;
        if (remainingTime < 600) {
            remainingTime = 600;
        }

        updateTimeText();
        updateScoreText();
        updateLevelText();

        // The board's callbacks reach this activity only after loadLevel has run.
        gameView.setListner(this);

    }

    /**
     * Reads the two sound preferences and makes the speaker toggle, its icon and the board's sound
     * setup match them.
     */
    private void setUpControls() {

        musicOn = prefs.getBoolean("BackGroundMusic");
        soundOn = prefs.getBoolean("GameSound");
        speakerToggle.setChecked(musicOn);

        if (musicOn) {
            speakerToggle
                    .setBackgroundResource(R.drawable.enable_speakar);
        } else {
            speakerToggle
                    .setBackgroundResource(R.drawable.disable_speakar);
        }
        gameView.setupBackgroundSound(musicOn);
        gameView.setupGameSound(soundOn);
    }

    private void pauseGame() {
        gameView.pause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_game);
        initActionBar();
        init();
    }

    @Override
    public void onResume() {
        int state = gameView.getState();
        // State 2 gets the resume wording and any other state gets the start wording; either way
        // the dialog replaces any dialog already shown.
        switch (state) {
            case 2:
                showDialog(getString(R.string.resume_game),
                        getString(R.string.resume),
                        getString(R.string.click_resume_to_start),
                        getString(R.string.quit));
                break;
            default:
                showDialog(getString(R.string.start_game),
                        getString(R.string.start),
                        getString(R.string.click_start_to_play),
                        getString(R.string.later));
                break;
        }

        // The level and timer are set up here only when the board reports paused; otherwise the
        // dialog's OK button starts play.
        if (gameView.isPaused()) {
            loadLevel();
            startTimer();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        // Only the board is paused; the Timer keeps running, but its ticks change remainingTime
        // only while the board is playing.
        pauseGame();
        super.onPause();
    }

    protected void tick() {

        if (gameView.isPlaying()) {
            // bonus ticks are used up before the clock runs down
            if (bonusPoints > 0) {
                bonusPoints--;
            } else {
                remainingTime--;
                // Tiles are added each time the count reaches a multiple of 10, for example 590,
                // then 580, which is every 10 ticks or 3 seconds at 300 ms.
                if ((remainingTime % 10) == 0) {
                    gameView.addRandomTile();
                }
                // The count drops by exactly one per tick, so this warning and the red colour fire
                // once, as it passes 100.
                if (remainingTime == 100) {
                    showToast(getString(R.string.less_than_10_sec_left_hurry_up));
                    showBlinkOn();
                }
            }
        }
        // The score is read and both texts are refreshed on every tick, even while the board is
        // not playing.
        mScore = gameView.score;
        updateScoreText();
        updateTimeText();
        // The target is checked before the time, so reaching it on the tick that empties the clock
        // still completes the level.
        if (mScore >= mTotalScore) {
            onLevelComplete(mScore);
        } else if (remainingTime <= 0) {
            timeView.clearAnimation();
            onGameLost(mScore);
        }
    }

    @Override
    public void showMessage(String equation, boolean correct) {
        if (correct) {
            equationView.setTextColor(getResources().getColor(R.color.green));
        } else {
            equationView.setTextColor(getResources().getColor(
                    android.R.color.black));
        }
        equationView.setText(equation);
    }

    @Override
    public void onBoardFull() {
        BaseActivity.logDebug("onRowFull");
        if (rowFilled) {
            onGameLost(gameView.score);
        }
        rowFilled = true;
        // A bonus that is already running is left as it is rather than being reset to 50.
        if (bonusPoints == 0) {
            bonusPoints = 50;
            showBlinkOn();
        }
    }

    @Override
    public void onBackPressed() {
        // The board is paused before the quit dialog appears, so the clock does not run while the
        // user chooses.
        pauseGame();

        if (dilog != null && dilog.isShowing()) {
            dilog.dismiss();
        }
        View view = View.inflate(this, R.layout.dialog_game, null);
        fireman = (ImageView) view.findViewById(R.id.firemanIV);
        final TextView title = (TextView) view.findViewById(R.id.titleTV);
        TextView message = (TextView) view.findViewById(R.id.messageTV);
        final Button okButton = (Button) view.findViewById(R.id.positiveBT);
        final Button cancel = (Button) view.findViewById(R.id.negativeBT);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        title.setText(R.string.quit_game);
        message.setText(R.string.do_you_really_want_to_quit_);
        okButton.setText(getString(R.string.play_on));
        cancel.setText(getString(R.string.quit));

        slideExit = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_right_exit);
        slideExit.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Quit brings MainActivity to the top with FLAG_ACTIVITY_CLEAR_TOP and finishes
                // this activity; "play on" reapplies the current sound settings and closes the
                // dialog.
                if (homeButton) {
                    if (dilog != null) {
                        dilog.dismiss();
                    }
                    Intent goToMainScreen = new Intent(GameActivity.this,
                            MainActivity.class);
                    goToMainScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    goToMainScreen.addCategory(Intent.CATEGORY_HOME);
                    startActivity(goToMainScreen);
                    finish();

                } else {

                    gameView.setBackgroundMusic(musicOn);
                    if (musicOn) {
                        speakerToggle
                                .setBackgroundResource(R.drawable.enable_speakar);
                    } else {
                        speakerToggle
                                .setBackgroundResource(R.drawable.disable_speakar);
                    }

                    gameView.setupBackgroundSound(musicOn);
                    gameView.setupGameSound(soundOn);

                    if (dilog != null) {
                        dilog.dismiss();
                    }
                }

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeButton = false;
                // The choice is only recorded here; it takes effect in onAnimationEnd once the
                // slide-out finishes.
                fireman.startAnimation(slideExit);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeButton = true;
                fireman.startAnimation(slideExit);
            }
        });
        // With cancelling turned off, the dialog closes only through its two buttons.
        dialog.setCancelable(false);
        dilog = dialog.create();
        dilog.setView(view);
        dilog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dilog.show();
        Animation slide = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_right_slow);
        fireman.startAnimation(slide);
        setButtonFont(okButton);
        setButtonFont(cancel);
        setTextFont(title);
        setTextFont(message);

    }

    @Override
    public void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    /**
     * Shared by the start and resume prompts: OK carries on with the game, and the other button
     * opens MainActivity without finishing this activity.
     */
    public void showDialog(String titleString, String buttonOk,
                           String description, String buttonCancel) {
        if (dilog != null && dilog.isShowing()) {
            dilog.dismiss();
        }
        View view = View.inflate(this, R.layout.dialog_game, null);
        final TextView title = (TextView) view.findViewById(R.id.titleTV);
        fireman = (ImageView) view.findViewById(R.id.firemanIV);
        TextView message = (TextView) view.findViewById(R.id.messageTV);
        final Button okButton = (Button) view.findViewById(R.id.positiveBT);
        final Button cancel = (Button) view.findViewById(R.id.negativeBT);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        title.setText(titleString);
        message.setText(description);
        cancel.setText(buttonCancel);
        okButton.setText(buttonOk);
        slideExit = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_right_exit);
        slideExit.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (homeButton) {
                    if (dilog != null) {
                        dilog.dismiss();
                    }
                    Intent goToMainScreen = new Intent(GameActivity.this,
                            MainActivity.class);
                    startActivity(goToMainScreen);
                } else {
                    // OK toggles play: it pauses a board that is playing and otherwise starts the
                    // timer, then reloads the sound controls from preferences.
                    if (gameView.isPlaying()) {
                        pauseGame();
                    } else {
                        startTimer();
                    }

                    if (dilog != null) {
                        dilog.dismiss();
                    }
                    setUpControls();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeButton = true;
                fireman.startAnimation(slideExit);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                homeButton = false;
                fireman.startAnimation(slideExit);
            }
        });
        dialog.setCancelable(false);
        dilog = dialog.create();
        dilog.setView(view);
        dilog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dilog.show();
        Animation slide = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_right_slow);
        fireman.startAnimation(slide);
        setButtonFont(okButton);
        setButtonFont(cancel);
        setTextFont(title);
        setTextFont(message);

    }

    private void initActionBar() {
        getSupportActionBar().hide();
    }

    public void init() {
        gameView = (GameBoardView) findViewById(R.id.gameScreen);

        equationView = (TextView) findViewById(R.id.equationTV);
        equationView.setText("");
        applyTextFont(equationView);
        Typeface myfont = Typeface.createFromAsset(getApplicationContext()
                .getAssets(), "fonts/digital_italic.ttf");
        timeView = (BlinkTextView) findViewById(R.id.timeTV);
        timeView.setTypeface(myfont);
        mScoreText = (TextView) findViewById(R.id.scoreTV);
        mScoreText.setTypeface(myfont);
        mLevelText = (TextView) findViewById(R.id.levelTV);
        mLevelText.setTypeface(myfont);
        // The bold italic style is derived from the typeface just set, so these calls must come
        // after the digital font is applied.
        mLevelText.setTypeface(mLevelText.getTypeface(), Typeface.BOLD_ITALIC);
        mScoreText.setTypeface(mScoreText.getTypeface(), Typeface.BOLD_ITALIC);
        timeView.setTypeface(timeView.getTypeface(), Typeface.BOLD_ITALIC);
        equationView.setTypeface(equationView.getTypeface(), Typeface.BOLD_ITALIC);
        speakerToggle = (ToggleButton) findViewById(R.id.enableSpeakerTBT);

        speakerToggle.setOnClickListener(this);
    }

    public void startTimer() {

        // A new Timer is made only when the board is paused or none exists. stopTimer runs first,
        // so any old Timer is cancelled and never runs alongside the new one.
        if (gameView.isPaused() || mTimer == null) {
            stopTimer();
            mTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                public void run() {
                    handler.post(tickRunnable);
                }
            };
            logDebug(" startTimer() tickInterval >>>> "
                    + tickInterval);
            mTimer.schedule(timerTask, tickInterval, tickInterval);
        }
        // Music is reapplied on every call, even when the existing timer is kept.
        gameView.setBackgroundMusic(musicOn);
    }

    /**
     * Also stops the board. A cancelled Timer cannot be scheduled again, so it is dropped and
     * startTimer builds a new one.
     */
    public void stopTimer() {
        gameView.stop();
        if (mTimer != null) {
            logDebug(" stopTimer() ");
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void updateLevelText() {
        mLevelText.setText(mLevel + "/" + mNumOflevels);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The single toggle switches music and game sound on or off together.
        if (id == R.id.enableSpeakerTBT) {
            if (speakerToggle.isChecked()) {
                speakerToggle
                        .setBackgroundResource(R.drawable.enable_speakar);
                musicOn = true;
                soundOn = true;
            } else {
                soundOn = false;
                musicOn = false;
                speakerToggle
                        .setBackgroundResource(R.drawable.disable_speakar);
            }
            gameView.setupBackgroundSound(musicOn);
            gameView.setupGameSound(soundOn);
        }

    }

    @Override
    public void onBonusEarned(int bonusPoints) {
        // The new bonus replaces any pending one instead of adding to it; a bonus of 3 becomes 30
        // ticks, about 9 seconds at 300 ms, during which the clock holds.
        this.bonusPoints = bonusPoints * 10;
        showBlinkOn();
    }
}

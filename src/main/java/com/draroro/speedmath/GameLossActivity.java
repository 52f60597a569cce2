package com.draroro.speedmath;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shown when a game is lost. Back is disabled, so this screen is left only through its buttons.
 */
public class GameLossActivity extends BaseActivity implements View.OnClickListener {

    private TextView timeOutView, gameOverView;
    private Button playButton, quitButton;

    @Override
    public void onBackPressed() {
        // Back is disabled on this screen.
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.quitGameBT:
            // Quit returns to the existing MainActivity, closing everything above it in the task.
            intent = new Intent(this, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP - If set, and the activity being
            // launched is already running in the current task,
            // then instead of launching a new instance of that activity, all
            // of the other activities on top of it will be closed and this
            // Intent will be delivered to the (now on top) old activity as a
            // new Intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            break;

        case R.id.playGameBT:
            intent = new Intent(this, GameActivity.class);
            break;

        default:
            return;
        }
        startActivity(intent);
        // Finishing means Back from the next screen never comes back here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_game_lost);
        getSupportActionBar().hide();

        playButton = (Button) findViewById(R.id.playGameBT);
        applyTextFont(playButton);
        playButton.setOnClickListener(this);
        quitButton = (Button) findViewById(R.id.quitGameBT);
        applyTextFont(quitButton);
        quitButton.setOnClickListener(this);
        timeOutView = (TextView) findViewById(R.id.timeOutTV);
        applyTextFont(timeOutView);
        gameOverView = (TextView) findViewById(R.id.gameOverTV);
        applyTextFont(gameOverView);
    }

}

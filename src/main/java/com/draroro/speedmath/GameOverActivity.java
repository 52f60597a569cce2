/*
 * Shows the game-over screen with two headings and two buttons, all in the heading font. Quit only
 * closes this screen, returning to whatever lies beneath it. Play opens a new GameActivity and
 * closes this screen, so back from that game does not return here.
 */
package com.draroro.speedmath;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class GameOverActivity extends BaseActivity implements View.OnClickListener {


    private TextView titleView, messageView;
    private Button playButton, quitButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.quitGameBT:
            // No new activity is started, unlike play, so control falls back to the previous
            // screen on the stack.
            finish();
            break;
        case R.id.playGameBT:
            Intent intent = new Intent(this, GameActivity.class);
            startActivity(intent);
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_game_over);

        getSupportActionBar().hide();


        titleView = (TextView) findViewById(R.id.textView1);
        applyHeadingFont(titleView);
        messageView = (TextView) findViewById(R.id.textView2);
        applyHeadingFont(messageView);
        playButton = (Button) findViewById(R.id.playGameBT);
        applyHeadingFont(playButton);
        playButton.setOnClickListener(this);
        quitButton = (Button) findViewById(R.id.quitGameBT);
        applyHeadingFont(quitButton);
        quitButton.setOnClickListener(this);

    }

}

/*
 * Shows the result of a level, taken from the intent extras "score" and "mTotalScore", each 0 when
 * missing. All text uses the digital font. The next-level button opens a new GameActivity. The
 * options menu comes from R.menu.score, and its settings item is consumed with no action.
 */
package com.draroro.speedmath;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ScoreActivity extends BaseActivity {

    private TextView scoreView, titleView, yourScoreView;
    private Button nextLevelButton;
    private int score, totalScore;
    private Intent nextIntent;

    /**
     * Starts the next game without finishing this screen, so back from the game returns here.
     */
    public View.OnClickListener nextLevelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            nextIntent = new Intent(ScoreActivity.this, GameActivity.class);
            startActivity(nextIntent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_score);
        getSupportActionBar().hide();

        score = getIntent().getIntExtra("score", 0);
        totalScore = getIntent().getIntExtra("mTotalScore", 0);
        scoreView = (TextView) findViewById(R.id.scoreTV);
        applyDigitalFont(scoreView);
        yourScoreView = (TextView) findViewById(R.id.yourscoreTV);
        applyDigitalFont(yourScoreView);
        titleView = (TextView) findViewById(R.id.textView1);
        applyDigitalFont(titleView);
        nextLevelButton = (Button) findViewById(R.id.nextLevelBT);
        applyDigitalFont(nextLevelButton);
        nextLevelButton.setOnClickListener(nextLevelClickListener);
        // Shown as score/total, so 120 and 500 display as "120/500".
        scoreView.setText("" + score + '/' + totalScore);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.score, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
        case R.id.action_settings:
            return true;
        default:
            // Any item other than settings goes to the superclass.
            return super.onOptionsItemSelected(item);
        }
    }

}

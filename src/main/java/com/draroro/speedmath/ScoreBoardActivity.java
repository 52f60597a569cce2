/*
 * Lists the saved score records and shows the total score. helper is inherited from BaseActivity.
 * The data is loaded in onResume rather than onCreate, so returning to the screen shows fresh
 * results.
 */
package com.draroro.speedmath;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import score.data.model.ScoreRecord;

import java.util.ArrayList;

public class ScoreBoardActivity extends BaseActivity {

    private TextView totalScoreView;
    private ListView scoreListView;
    private ArrayList<ScoreRecord> scores;
    private ScoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_score_board);

        getSupportActionBar().hide();

        totalScoreView = (TextView) findViewById(R.id.totalScoreTV);
        applyLightFont(totalScoreView);
        scoreListView = (ListView) findViewById(R.id.scoreListLV);
    }

    @Override
    protected void onResume() {

        // A new list and adapter are built on each resume, replacing the previous ones.
        scores = helper.getScores(null);
        adapter = new ScoreAdapter(this, scores);
        scoreListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The total is read separately from the list, not summed from the records shown.
        totalScoreView.setText("" + helper.getTotalScore());
        super.onResume();
    }

}

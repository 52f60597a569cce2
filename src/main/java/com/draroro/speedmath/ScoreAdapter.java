/*
 * Feeds a list of ScoreRecord items into a list view: each row, built from the scoretable layout,
 * shows a record's score, level and formatted time, and each of the three text views carries the
 * record as its tag.
 */
package com.draroro.speedmath;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import score.data.model.ScoreRecord;

import java.text.SimpleDateFormat;
import java.util.List;

public class ScoreAdapter extends ArrayAdapter<ScoreRecord> {

    private LayoutInflater inflater;

    public ScoreAdapter(Context context, List<ScoreRecord> objects) {
        super(context, R.layout.scoretable, R.id.scoreListTV, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ScoreRecord score = getItem(position);

        // A row handed back for reuse keeps its views; only a missing row is inflated.
        if (row == null) {
            row = inflater.inflate(R.layout.scoretable, null);
        }

        // The pattern starts with a space, gives day/month/year, then 24-hour hours with an AM/PM
        // marker, so an afternoon time reads like 14:05 PM.
        SimpleDateFormat sdf = new SimpleDateFormat(" dd/MM/yyyy,HH:mm a");
        // set row
        TextView tv = (TextView) row.findViewById(R.id.scoreListTV);
        tv.setText("" + score.score);
        tv.setTag(score);

        tv = (TextView) row.findViewById(R.id.lavelListTV);
        tv.setText("" + score.level);
        tv.setTag(score);

        tv = (TextView) row.findViewById(R.id.timeListTV);
        // The record's time is formatted with the pattern above.
        String currDate = sdf.format(score.timestamp);
        tv.setText(currDate);
        tv.setTag(score);


        return row;
    }
}

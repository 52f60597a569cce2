/*
 * Stores one row per completed level in a three-column SQLite table managed by SQLiteOpenHelper,
 * which creates the table the first time the database is opened. save inserts a row, getScores
 * turns matching rows into ScoreRecord objects, getTotalScore sums the score column and clear
 * empties the table. Each method opens the database itself, so no call order is needed.
 */
package com.draroro.speedmath;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import score.data.model.ScoreRecord;

import java.util.ArrayList;

/**
 * The saved scores, one row per completed level, in the app's own database.
 */
public class ScoreStore extends SQLiteOpenHelper {

    private static final String TABLE = "scores";

    public ScoreStore(Context context) {
        super(context, "scores.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (score INTEGER, level INTEGER, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(ScoreRecord record) {
        ContentValues values = new ContentValues();
        values.put("score", record.score);
        values.put("level", record.level);
        values.put("timestamp", record.timestamp);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * A null selection returns every row, in the order they were saved.
     */
    public ArrayList<ScoreRecord> getScores(String selection) {
        ArrayList<ScoreRecord> scores = new ArrayList<ScoreRecord>();
        // selection is a raw WHERE clause with no bound arguments; for example, "level = 2" keeps
        // only the level-2 rows.
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, null, null, null, null);
        while (cursor.moveToNext()) {
            ScoreRecord record = new ScoreRecord();
            record.score = cursor.getInt(cursor.getColumnIndexOrThrow("score"));
            record.level = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
            record.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
            scores.add(record);
        }
        cursor.close();
        return scores;
    }

    public int getTotalScore() {
        // IFNULL turns the NULL sum of an empty table into 0, and the long result is then narrowed
        // to int.
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT IFNULL(SUM(score), 0) FROM " + TABLE, null);
    }

    public void clear() {
        // A null where clause deletes every row but keeps the table.
        getWritableDatabase().delete(TABLE, null, null);
    }
}

package score.data.model;

/**
 * One saved score: the points, the level they were made on and when, in epoch milliseconds.
 */
public class ScoreRecord {
    public int score;
    public int level;
    public long timestamp;
}

package com.draroro.speedmath;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer {

    private MediaPlayer player = new MediaPlayer();

    /**
     * Prepares synchronously. On IOException it only logs, leaving the player unprepared.
     */
    public MusicPlayer(Context context, String fileFromAssets, boolean isLooping) {
        try (AssetFileDescriptor descriptor = context.getAssets().openFd(fileFromAssets)) {
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            player.setLooping(isLooping);
        } catch (IOException e) {
            logError("Could not open " + fileFromAssets);
        }
    }

    public static void logError(String s) {
    }

    public void play() {
        if (player == null) {
            return;
        }
        if (!player.isPlaying()) {
            player.start();
        }
    }

    /**
     * Stops the player if it is playing, then releases it. After that the field is null, so play
     * and stop return early and a new MusicPlayer is needed.
     */
    public void stop() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        player = null;
    }
}

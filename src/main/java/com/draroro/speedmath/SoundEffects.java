/*
 * Plays short sound clips by name: load registers an asset file in a SoundPool under a key, and
 * play starts that clip at the stored volume on both channels, once, at normal rate.
 */
package com.draroro.speedmath;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.TreeMap;

public class SoundEffects {
  private SoundPool pool;
  private TreeMap<String, Integer> sounds = new TreeMap<String, Integer>();
  private float volume = 1.f;
  private Context context;
  
  
  public SoundEffects(Context c) {
    context = c;
    // At most 10 streams play at the same time.
    pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
  }
  
  
  public void load(String keyname, String filename) {
    try (AssetFileDescriptor descriptor = context.getResources().getAssets().openFd(filename)) {
      int id = pool.load(descriptor, 100);
      sounds.put(keyname, id);
    } catch (IOException e) {
    }
  }
  
  
  public void play(String keyname) {
    pool.play(sounds.get(keyname), volume, volume, 1, 0, 1.0f);
  }
}

package com.draroro.speedmath;

import android.graphics.Bitmap;

/**
 * Plain data holder. Fields are public and nothing is validated.
 */
public class Tile {
  public boolean success, levelMode;
  public int time, extra, index;
  public Bitmap icon;
}

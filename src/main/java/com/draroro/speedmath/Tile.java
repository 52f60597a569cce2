/*
 * Holds one board tile's grid position, number, selection flags and icon.
 */
package com.draroro.speedmath;

import android.graphics.Bitmap;

/**
 * Plain data holder. Fields are public and nothing is validated.
 */
public class Tile {
  public boolean selected, placed;
  public int column, row, value;
  public Bitmap icon;
}

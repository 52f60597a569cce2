/*
 * Shows the upgrade layout with the action bar hidden; the base class sets up preferences, scores
 * and analytics first.
 */
package com.draroro.speedmath;

import android.os.Bundle;

public class UpgradeActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    setContentView(R.layout.fragment_upgrade_layout);

    getSupportActionBar().hide();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

}

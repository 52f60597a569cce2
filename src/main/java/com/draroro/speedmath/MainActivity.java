/*
 * Shows the main menu with the action bar hidden. Each of the four menu buttons gets the shared
 * font and this one listener, and each click is sent, by view id, to the matching opener inherited
 * from BaseActivity.
 */
package com.draroro.speedmath;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The main menu. Each button opens its screen through BaseActivity, and Back leaves the app.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        // A button added here also needs a matching case in onClick, because an id with no case is
        // ignored there.
        for (int id : new int[]{R.id.playBT, R.id.scoreBoardBT, R.id.helpBT, R.id.settingsBT}) {
            Button button = (Button) findViewById(id);
            applyButtonFont(button);
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.playBT:
            openGame();
            break;
        case R.id.scoreBoardBT:
            // The score board takes no difficulty or level: it lists every saved score.
            openScoreBoard(0, 0);
            break;
        case R.id.helpBT:
            openHelp();
            break;
        case R.id.settingsBT:
            openSettings();
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // MenuTest expects this to start the home screen and finish the menu.
        goHome();
    }
}

package com.draroro.speedmath;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends BaseActivity {

    private boolean navigated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        scheduleNavigation();
    }

    /**
     * Navigation runs on a Handler created on the UI thread, 2000 ms (2 s) after onCreate.
     */
    public void scheduleNavigation() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMain();
            }
        }, 2000);
    }

    protected void goToMain() {
        // the flag keeps the main screen from being opened more than once, and a splash that was
        // left by Back does not open it
        if (!navigated && !isFinishing()) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            // Set after finish so any later call of goToMain does nothing.
            navigated = true;
        }
    }
}

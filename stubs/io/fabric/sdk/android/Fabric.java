// Stand-in for Fabric's entry point: getLogger() gives the logger, which writes to android.util.Log.
package io.fabric.sdk.android;

import android.util.Log;

public class Fabric {

    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    public static class Logger {
        public void d(String tag, String message) {
            // Always logs; Fabric's default logger checks its level first.
            Log.d(tag, message);
        }
    }
}

// Stand-in for Fabric's entry point: f() gives the logger, which writes to android.util.Log.
package c.a.a.a;

import android.util.Log;

public class c_2 {

    private static final Logger LOGGER = new Logger();

    public static Logger f() {
        return LOGGER;
    }

    public static class Logger {
        public void e(String tag, String message) {
            Log.d(tag, message);
        }
    }
}

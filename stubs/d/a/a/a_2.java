// Stand-in for the app-rating library: a(Context) counts the app's launches, b(Context) opens the
// app's own store page.
package d.a.a;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class a_2 {

    private static final String PREFS = "rate_launches";
    private static final String LAUNCHES = "launches";

    public static void a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(LAUNCHES, prefs.getInt(LAUNCHES, 0) + 1).apply();
    }

    public static void b(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }
}

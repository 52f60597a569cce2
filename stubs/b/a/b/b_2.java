// Stand-in for the support library's activity base: a plain Activity whose j() gives the action bar
// and whose bar's i() hides it.
package b.a.b;

import android.app.ActionBar;
import android.app.Activity;

public class b_2 extends Activity {

    public Bar j() {
        return new Bar(getActionBar());
    }

    public static class Bar {
        private final ActionBar actionBar;

        Bar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        // A window without an action bar has nothing to hide.
        public void i() {
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }
}

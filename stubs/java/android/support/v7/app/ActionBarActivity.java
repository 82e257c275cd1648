// Stand-in for the Android support library's ActionBarActivity (appcompat-v7), which no
// reachable registry serves: the activity's own platform action bar does the work.
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }
}

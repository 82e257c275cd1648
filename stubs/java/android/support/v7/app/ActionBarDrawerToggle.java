// Stand-in for the Android support library's ActionBarDrawerToggle (appcompat-v7), which no
// reachable registry serves: the action bar's home item opens and closes the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int openDescription;
    private final int closeDescription;

    public ActionBarDrawerToggle(Activity the_activity, DrawerLayout the_drawerLayout, int the_openDescription, int the_closeDescription) {
        activity = the_activity;
        drawerLayout = the_drawerLayout;
        openDescription = the_openDescription;
        closeDescription = the_closeDescription;
    }

    @Override
    public void onDrawerOpened(View the_drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View the_drawerView) {
        syncState();
    }

    /** Tells what the home item will do next. */
    public void syncState() {
        // Only the home item's content description changes here; the support library's toggle also
        // draws and updates the drawer indicator icon.
        activity.getActionBar().setHomeActionContentDescription(drawerLayout.isDrawerOpen() ? closeDescription : openDescription);
    }

    public void onConfigurationChanged(Configuration the_config) {
        syncState();
    }

    public boolean onOptionsItemSelected(MenuItem the_item) {
        if (the_item == null || the_item.getItemId() != android.R.id.home) {
            return false;
        }
        if (drawerLayout.isDrawerOpen()) {
            drawerLayout.closeDrawer();
        } else {
            drawerLayout.openDrawer();
        }
        return true;
    }
}

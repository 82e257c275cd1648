// Stand-in for the Android support library's ActionBar (appcompat-v7), which no reachable
// registry serves: it hands each call on to the platform action bar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar the_bar) {
        bar = the_bar;
    }

    public void hide() {
        bar.hide();
    }

    public void show() {
        bar.show();
    }

    public void setTitle(CharSequence the_title) {
        bar.setTitle(the_title);
    }

    public void setHomeButtonEnabled(boolean the_enabled) {
        bar.setHomeButtonEnabled(the_enabled);
    }

    public void setDisplayHomeAsUpEnabled(boolean the_show) {
        bar.setDisplayHomeAsUpEnabled(the_show);
    }
}

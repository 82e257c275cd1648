// Stand-in for the Android support library's DrawerLayout (support-v4), which no reachable
// registry serves: the child with a layout_gravity is the drawer, hidden until opened.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    /**
     * Only opened and closed are reported; the support library's listener also has slide and
     * state-change callbacks.
     */
    public interface DrawerListener {
        void onDrawerOpened(View the_drawerView);

        void onDrawerClosed(View the_drawerView);
    }

    private View drawer;
    private DrawerListener listener;

    public DrawerLayout(Context the_context, AttributeSet the_attrs) {
        super(the_context, the_attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY) {
                drawer = child;
                drawer.setVisibility(GONE);
            }
        }
    }

    public void setDrawerListener(DrawerListener the_listener) {
        listener = the_listener;
    }

    public boolean isDrawerOpen() {
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /**
     * Shows the drawer at once, without sliding, and takes no gravity or view argument, unlike the
     * support library's openDrawer.
     */
    public void openDrawer() {
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (listener != null) {
            listener.onDrawerOpened(drawer);
        }
    }

    public void closeDrawer() {
        drawer.setVisibility(GONE);
        if (listener != null) {
            listener.onDrawerClosed(drawer);
        }
    }
}

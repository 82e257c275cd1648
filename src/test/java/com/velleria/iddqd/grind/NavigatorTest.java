/*
 * Tests navigation: the home button toggling the drawer, the back stack, viewers waiting on
 * requirements, a failed request's message and singletons after an activity is recreated.
 */
package com.velleria.iddqd.grind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velleria.iddqd.grind.async.AsyncHttpRequest;
import com.velleria.iddqd.grind.request.VoteRequest;
import com.velleria.iddqd.grind.viewer.BaseViewer;
import com.velleria.iddqd.grind.viewer.RequirementsWaiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {
    /** A viewer that needs one requirement before it can start. */
    static class NeedyViewer extends BaseViewer {
        /**
         * Built with this viewer, a name and two numbers whose meaning is not shown here.
         */
        final Requirement requirement = new Requirement(this, "stats", 0, 0);
        Object data;
        boolean started;

        public Requirement[] getRequirements() {
            // Reports the requirement until data arrives and reports null after that. The test
            // then expects the navigator to start the viewer.
            return data == null ? new Requirement[] {requirement} : null;
        }

        /**
         * Keeps whatever data arrives, whichever requirement it belongs to.
         */
        public void satisfyRequirement(Requirement req, Object the_data) {
            data = the_data;
        }

        public void start() {
            started = true;
        }
    }

    @Test
    public void homeTogglesTheDrawer() {
        MainActivity activity = App.launch();
        View drawer = activity.findViewById(R.id.side_menu);
        // The first home press opens the drawer and shows the drawer title. The second press hides
        // it and brings back the grinder title.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(activity.getString(R.string.drawer_title), activity.getActionBar().getTitle());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(activity.getString(R.string.viewer_grinder), activity.getActionBar().getTitle());
    }

    @Test
    public void drawerEntryActivatesAndBackReturns() {
        MainActivity activity = App.launch();
        ((ListView) activity.findViewById(R.id.side_menu)).performItemClick(null, 0, 0);
        // After the drawer click on entry 0 and this call, the stack as the assertions show it
        // holds the grinder from launch, the grinder again and then the base viewer. The first
        // back returns to a grinder title, the second does not finish, and only the third finishes
        // the activity.
        Navigator.getInstance().activate(new BaseViewer());
        assertEquals("A Viewer", activity.getActionBar().getTitle());
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.viewer_grinder), activity.getActionBar().getTitle());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requirementsWaitThenTheViewerStarts() throws Exception {
        MainActivity activity = App.launch();
        NeedyViewer viewer = new NeedyViewer();
        Navigator.getInstance().activate(viewer);
        // While a requirement is unmet the activity shows the reqs_load view, and the viewer has
        // not started.
        assertNotNull(activity.findViewById(R.id.reqs_load));
        assertFalse(viewer.started);
        viewer.requirement.satisfy("numbers");
        // Polls at most 50 times, sleeping 100 ms and draining the main looper each time, so about
        // 5 seconds. It stops as soon as the viewer has started.
        for (int i = 0; i < 50 && !viewer.started; i++) {
            Thread.sleep(100);
            App.idle();
        }
        assertTrue(viewer.started);
        assertEquals("numbers", viewer.data);
    }

    @Test
    public void failedRequestShowsItsDescription() {
        MainActivity activity = App.launch();
        RequirementsWaiter waiter = new RequirementsWaiter(activity);
        // Registers the waiter as the screen shown while requirements are pending, so activating
        // the needy viewer brings it up.
        Navigator.getInstance().setRequirementsViewer(waiter);
        Navigator.getInstance().activate(new NeedyViewer());
        // No server runs in this test. The assertions expect the completed request to leave the
        // waiter showing the no-connection description, with the loading view hidden.
        new AsyncHttpRequest(new VoteRequest("++++5+"), waiter, 0).complete();
        App.idle();
        TextView error = (TextView) activity.findViewById(R.id.reqs_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.network_request_no_connection), error.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.reqs_load).getVisibility());
    }

    @Test
    public void recreatedActivityKeepsNoneOfTheOldOne() {
        App.launch();
        // recreate replaces the activity built here with a new instance, which the checks below
        // require the singletons to use.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        Storage.getInstance().showNoSDCardAlert();
        // The dialog's context wraps the activity, so getBaseContext unwraps it. It must be the
        // recreated activity, not the one from launch.
        assertSame(activity, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
        SocialManager.getInstance(activity).fbShareStoreLink();
        assertSame(activity, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
        // A single back press finishes, so the recreated activity starts with one entry on its
        // stack.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

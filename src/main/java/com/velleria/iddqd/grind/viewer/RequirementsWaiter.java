/*
 * Shows a loading screen with an ad banner until every requirement of a wrapped viewer is
 * satisfied, then either replaces the screen with that viewer or navigates back. setRequirements
 * makes this object the owner of each requirement, so satisfyRequirement marks its flag and
 * forwards the data to the viewer. start runs a background thread that polls those flags every 200
 * ms and posts the navigation to the UI thread. onBackPressed cancels that navigation and waits
 * for the thread to end. setRequirements and setViewer must be called before start, which reads
 * reqs.length and later navigates to viewer.
 */
package com.velleria.iddqd.grind.viewer;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velleria.iddqd.grind.Navigator;
import com.velleria.iddqd.grind.R;
import com.velleria.iddqd.grind.async.AsyncHttpRequestListener;
import com.velleria.iddqd.grind.request.AAHttpRequest;
import com.velleria.iddqd.grind.request.RequestUtils;

public class RequirementsWaiter extends BaseViewer implements AsyncHttpRequestListener {

    /**
     * Checked in start's UI runnable: 0 replaces the current screen with the wrapped viewer, 1
     * goes back, and any other value navigates nowhere.
     */
    public static final int      ACTION_REPLACE   = 0;
    public static final int      ACTION_BACK      = 1;

    private Activity             owner;
    private RequirementsWaiter   self;
    private IViewer.Requirement[] reqs;
    /**
     * Parallel to reqs: done[i] becomes true once reqs[i] is satisfied.
     */
    private boolean[]            done;
    private boolean[]            in_progress;
    private IViewer              viewer;
    private int                  action;
    /**
     * Set by onBackPressed and read by both the polling thread and its UI runnable to stop any
     * navigation.
     */
    private boolean              ignoreAction;
    /**
     * Set as the polling thread's last step; onBackPressed waits for it.
     */
    private boolean              reqThreadFinished;

    public RequirementsWaiter(Activity the_owner) {
        this.owner = the_owner;
        this.self = this;
        this.reqs = null;
        this.done = null;
        this.viewer = null;
        this.action = ACTION_REPLACE;
        this.ignoreAction = false;
        this.reqThreadFinished = false;
    }

    public void setAction(int the_action) {
        this.action = the_action;
    }

    public void setRequirements(IViewer.Requirement[] the_reqs) {
        this.reqs = the_reqs;

        if (this.reqs != null) {
            // Each call allocates fresh flags, so earlier progress is dropped; a null array leaves
            // the flags from an earlier call in place.
            this.done = new boolean[this.reqs.length];
            this.in_progress = new boolean[this.reqs.length];

            for (int i = 0; i < this.reqs.length; i++) {
                this.done[i] = false;
                this.in_progress[i] = false;
                // Satisfying a requirement comes through here, then goes on to the viewer.
                this.reqs[i].owner = this;
            }
        }
    }

    @Override
    public void satisfyRequirement(IViewer.Requirement req, Object data) {
        // Matches by identity, so a requirement that is not in reqs marks nothing but is still
        // forwarded to the viewer.
        for (int i = 0; i < this.reqs.length; i++) {
            if (this.reqs[i] == req) {
                this.done[i] = true;
            }
        }
        this.viewer.satisfyRequirement(req, data);
    }

    public void setViewer(IViewer the_viewer) {
        this.viewer = the_viewer;
    }

    @Override
    public void start() {
        this.owner.setContentView(R.layout.reqs_main);
        this.ignoreAction = false;
        this.reqThreadFinished = false;

        AdView adView = (AdView) this.owner.findViewById(R.id.adMob);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        final RequirementsWaiter self = this;
        new Thread(new Runnable() {
            public void run() {
                boolean finish = false;

                // Exits once every flag is true or back was pressed. With flags {true, false}
                // finish ends false, so it sleeps 200 ms and checks again; an empty array exits
                // after one pass and one sleep.
                while (!finish && !self.ignoreAction) {
                    finish = true;

                    for (int i = 0; i < self.reqs.length; i++) {
                        if (!self.done[i]) {
                            finish = false;
                        }
                    }

                    try {
                        Thread.sleep(200);
                    } catch (Exception ex) {
                        // who cares, no really
                    }
                }

                // Checked again here and inside the runnable because back can be pressed between
                // the loop exiting and the runnable running on the UI thread.
                if (!self.ignoreAction) {
                    self.owner.runOnUiThread(new Runnable() {
                        public void run() {
                            if (!self.ignoreAction) {
                                if (self.action == ACTION_REPLACE) {
                                    Navigator.getInstance().replace(self.viewer);
                                } else if (self.action == ACTION_BACK) {
                                    Navigator.getInstance().back();
                                }
                            }
                        }
                    });
                }

                // Set whether or not navigation was posted, so onBackPressed always gets released
                // once the loop ends.
                self.reqThreadFinished = true;
            }
        }).start();
    }

    /**
     * The waiting screen shows the target viewer's title.
     */
    public String getActionBarTitle() {
        return this.viewer.getActionBarTitle();
    }

    public void onBackPressed() {
        this.ignoreAction = true;

        // Blocks the caller until the polling thread sees the flag, which can take one 200 ms poll
        // there plus one 200 ms sleep here.
        while (!this.reqThreadFinished) {
            try {
                Thread.sleep(200);
            } catch (Exception ex) {
                // who cares, no really
            }
        }

    }

    public void onHttpRequestCompleted(AAHttpRequest request) {
        // Only failures change the view; successful data reaches this class through
        // satisfyRequirement instead.
        if (request.getResult() != AAHttpRequest.OK) {
            final ProgressBar wait = (ProgressBar) this.owner.findViewById(R.id.reqs_load);
            final TextView tvError = (TextView) this.owner.findViewById(R.id.reqs_error);
            final String error = RequestUtils.getResultDescription(this.owner,
                    request.getResult());

            // The view changes are posted with runOnUiThread so this callback can be invoked from
            // any thread.
            this.owner.runOnUiThread(new Runnable() {
                public void run() {
                    wait.setVisibility(ProgressBar.GONE);
                    tvError.setVisibility(TextView.VISIBLE);
                    tvError.setText(error);
                }
            });
        }
    }
}

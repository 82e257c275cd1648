/*
 * Shows a wait layout with a message and the app's version name while a caller-supplied task runs
 * on a background thread, keeping the screen up for at least a minimum time. setTask must be
 * called before start, which reads the task and delay. After the task's run returns, the thread
 * sleeps out any remaining minimum time, calls the task's done and then sets the flag that
 * isFinished reports.
 */
package com.velleria.iddqd.grind.viewer;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.velleria.iddqd.grind.R;

import java.util.Calendar;

public class WaitScreen extends BaseViewer {

    private Activity        owner;
    private String          message;
    private boolean         finished;
    /**
     * Stays empty if the package lookup throws.
     */
    private String          version;
    private WaitScreenTask  task;
    private long            minDelay;

    public WaitScreen(Activity the_owner) {
        this.owner = the_owner;
        this.message = "";
        this.version = "";
        this.finished = false;

        PackageManager pm = this.owner.getPackageManager();

        try {
            PackageInfo pInfo = pm.getPackageInfo(this.owner.getPackageName(), 0);
            this.version = pInfo.versionName;
        } catch (Exception ex) {
            // ignore
        }
    }

    public void setMessage(String the_message) {
        this.message = the_message;
    }

    /**
     * Also stores the message so a later start shows it; if the wait layout is not displayed the
     * lookup gives null and only the stored text changes.
     */
    public void updateMessage(String the_message) {
        this.message = the_message;
        final TextView tvMessage = (TextView) this.owner.findViewById(R.id.wait_message);

        this.owner.runOnUiThread(new Runnable() {
            public void run() {
                if (tvMessage != null) {
                    tvMessage.setText(message);
                }
            }
        });
    }

    /**
     * the_minDelay is in milliseconds.
     */
    public void setTask(WaitScreenTask the_task, long the_minDelay) {
        this.task = the_task;
        this.minDelay = the_minDelay;
    }

    public void start() {
        this.owner.setContentView(R.layout.wait_main);
        this.finished = false;

        TextView tvMessage = (TextView) this.owner.findViewById(R.id.wait_message);
        tvMessage.setText(this.message);

        TextView tvVersion = (TextView) this.owner.findViewById(R.id.wait_line4);
        tvVersion.setText(this.owner.getString(R.string.wait_line4) + " " + this.version);

        final WaitScreen self = this;
        new Thread(new Runnable() {
            public void run() {
                Calendar c = Calendar.getInstance();
                long start = c.getTimeInMillis();

                self.task.run();

                long duration = Calendar.getInstance().getTimeInMillis() - start;

                // With minDelay 1500 and a task taking 400 ms, it sleeps 1100 ms; a task taking
                // 2000 ms gets no sleep.
                if (duration < self.minDelay) {
                    try {
                        Thread.sleep(self.minDelay - duration);
                    } catch (Exception ex) {
                    }
                }

                // Runs on the background thread, not the UI thread, and always before finished
                // turns true.
                self.task.done();
                self.finished = true;
            }
        }).start();
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isActionBarVisible() {
        return false;
    }

    public interface WaitScreenTask {
        public void run();

        public void done();
    }
}

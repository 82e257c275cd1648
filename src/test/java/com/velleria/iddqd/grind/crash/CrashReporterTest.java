/*
 * Checks that an exception left uncaught on a thread produces a crash report to the test server,
 * carrying the exception's class and message.
 */
package com.velleria.iddqd.grind.crash;

import static org.junit.Assert.assertTrue;

import com.velleria.iddqd.grind.App;
import com.velleria.iddqd.grind.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    @Test
    public void uncaughtExceptionIsReported() throws Exception {
        // try-with-resources stops the server and frees its port even when an assertion fails.
        try (Server server = new Server()) {
            App.launch();
            // The thread's exception goes uncaught, so it reaches the handler that launch
            // installs.
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("grinder broke");
            });
            thread.start();
            // join returns only after the handler has run, which matters because next(0) does not
            // wait.
            thread.join();
            // Delivered before the previous handler, which ends the process on a device, runs.
            String report = server.next(0);
            // The report starts with the crash path and its version, user and submit action
            // fields.
            assertTrue(report, report.startsWith("/api/grinder/v1/aa-crash.php?version=1&user=user@mail.example&action=submit"));
            assertTrue(report, report.contains("&exception=java.lang.IllegalStateException: grinder broke"));
        }
    }
}

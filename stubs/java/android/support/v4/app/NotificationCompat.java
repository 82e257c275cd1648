// Stand-in for the Android support library's NotificationCompat (support-v4), which no
// reachable registry serves: its Builder hands each call on to the platform's builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context the_context) {
            // The platform Notification.Builder used here needs API level 11, unlike the support
            // library's Builder, which also works on older Android versions.
            builder = new Notification.Builder(the_context);
        }

        public Builder setContentTitle(CharSequence the_title) {
            builder.setContentTitle(the_title);
            return this;
        }

        public Builder setContentText(CharSequence the_text) {
            builder.setContentText(the_text);
            return this;
        }

        public Builder setSmallIcon(int the_icon) {
            builder.setSmallIcon(the_icon);
            return this;
        }

        public Builder setNumber(int the_number) {
            builder.setNumber(the_number);
            return this;
        }

        public Builder setContentIntent(PendingIntent the_intent) {
            builder.setContentIntent(the_intent);
            return this;
        }

        public Builder setDefaults(int the_defaults) {
            builder.setDefaults(the_defaults);
            return this;
        }

        public Builder setSound(Uri the_sound) {
            builder.setSound(the_sound);
            return this;
        }

        public Notification build() {
            // The platform build() needs API level 16, while the support library's build() also
            // works below it.
            return builder.build();
        }
    }
}

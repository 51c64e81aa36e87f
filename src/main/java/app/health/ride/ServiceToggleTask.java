/*
 * Runnable that can start or stop RideService and then refreshes the activity's picture-in-picture
 * parameters. The two flags pick the service action, and the PiP refresh is attempted every time.
 * Failures in either step are swallowed, so the refresh still runs after a failed start.
 */
package app.health.ride;

import android.content.Intent;

import com.velvivik.hopon.MainActivity;
import com.velvivik.hopon.RideService;

public final class ServiceToggleTask implements Runnable {
    public final MainActivity activity;
    public final boolean serviceEnabled;
    public final boolean startService;

    public ServiceToggleTask(MainActivity activity, boolean serviceEnabled, boolean startService) {
        this.activity = activity;
        this.serviceEnabled = serviceEnabled;
        this.startService = startService;
    }

    @Override
    public final void run() {
        // When serviceEnabled is false, the service is left alone and only the PiP refresh below
        // runs.
        if (this.serviceEnabled) {
            if (this.startService) {
                // startForegroundService can throw a RuntimeException, for example when the
                // platform refuses a foreground start. Ignoring it lets the PiP update still
                // happen.
                try {
                    this.activity.startForegroundService(new Intent(this.activity, RideService.class));
                } catch (RuntimeException ignored) {
                }
            } else {
                // Stopping goes through stopService with the same explicit intent, and this call
                // is not wrapped in a catch.
                this.activity.stopService(new Intent(this.activity, RideService.class));
            }
        }
        // setPictureInPictureParams throws on activities that do not support PiP, so errors here
        // are discarded.
        try {
            this.activity.setPictureInPictureParams(this.activity.buildPipParams());
        } catch (RuntimeException ignored) {
        }
    }
}

/*
 * Lets the web layer switch a riding mode. setRiding copies riding and mini into MainActivity and
 * posts a ServiceToggleTask on the UI thread saying whether riding changed. On the main-looper
 * handler it then schedules beat 1000 ms later or cancels it. note sends a timestamped note event
 * to listeners.
 */
package com.velvivik.hopon;

import app.util.BeatRunnable;

import android.os.Handler;
import android.os.Looper;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import app.health.ride.ServiceToggleTask;

@CapacitorPlugin(name = "Tandem")
public class TandemPlugin extends Plugin {
    /**
     * Main-looper handler; setRiding changes beating only inside posts to it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable beat = new BeatRunnable(this);
    private boolean beating = false;

    /**
     * Exposes the handler to code outside the class.
     */
    public static Handler getHandler(TandemPlugin self) {
        return self.handler;
    }

    @Override
    public void handleOnDestroy() {
        // Cancels a pending beat so it cannot run after the plugin is destroyed.
        handler.removeCallbacks(beat);
        beating = false;
        super.handleOnDestroy();
    }

    public void note(String text) {
        JSObject data = new JSObject();
        data.put("text", text);
        data.put("at", System.currentTimeMillis());
        notifyListeners("note", data);
    }

    @PluginMethod
    public void setRiding(PluginCall call) {
        // A missing riding defaults to false and a missing mini to true, and Boolean.TRUE.equals
        // turns a null into false.
        boolean riding = Boolean.TRUE.equals(call.getBoolean("riding", false));
        boolean mini = Boolean.TRUE.equals(call.getBoolean("mini", true));
        if (getActivity() instanceof MainActivity) {
            MainActivity main = (MainActivity) getActivity();
            // Computed before the fields are overwritten, so the task learns whether the mode
            // actually flipped.
            boolean changed = main.riding != riding;
            main.riding = riding;
            main.mini = mini;
            main.runOnUiThread(new ServiceToggleTask(main, changed, riding));
        }
        handler.post(() -> {
            // Only the first true call schedules beat; repeated true calls leave the pending one
            // alone, and false cancels it.
            if (riding && !beating) {
                handler.postDelayed(beat, 1000L);
            } else if (!riding) {
                handler.removeCallbacks(beat);
            }
            beating = riding;
        });
        // Resolves at once, before the posted service toggle and beat changes run.
        call.resolve();
    }
}

/*
 * TandemPlugin's beat: each run sends a note and posts the beat again a second later on the
 * plugin's handler, until setRiding(false) or handleOnDestroy removes it.
 */
package app.util;

import com.velvivik.hopon.TandemPlugin;

public final class BeatRunnable implements Runnable {
    public final TandemPlugin plugin;

    public BeatRunnable(TandemPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.note("beat");
        TandemPlugin.getHandler(plugin).postDelayed(this, 1000L);
    }
}

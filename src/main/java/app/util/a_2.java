/*
 * TandemPlugin's beat: each run sends a note and posts the beat again a second later on the
 * plugin's handler, until setRiding(false) or handleOnDestroy removes it.
 */
package app.util;

import com.velvivik.hopon.TandemPlugin;

public final class a_2 implements Runnable {
    public final int tag;
    public final TandemPlugin plugin;

    public a_2(int tag, TandemPlugin plugin) {
        this.tag = tag;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.note("beat");
        TandemPlugin.getHandler(plugin).postDelayed(this, 1000L);
    }
}

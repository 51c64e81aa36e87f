/*
 * Hands the billing client's setup answer to a PlusPlugin: code 0 means ready.
 */
package ride;

import com.velvivik.hopon.PlusPlugin;

import w1.StateListener;
import w1.h_2;

public final class ConnectionListener implements StateListener {
    private final PlusPlugin plugin;

    public ConnectionListener(PlusPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onSetupFinished(h_2 result) {
        PlusPlugin.releaseStep(plugin, result.a == 0);
    }
}

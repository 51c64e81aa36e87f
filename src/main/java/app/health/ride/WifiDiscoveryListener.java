/*
 * Network service discovery listener for a WifiTrainerPlugin. Each found service is handed to the
 * plugin's executor as a DispatchRunnable, and a failed discovery start is reported through
 * notifyError. Start, stop, loss and stop-failure events are ignored.
 */
package app.health.ride;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.velvivik.hopon.WifiTrainerPlugin;

import tasks.DispatchRunnable;

public final class WifiDiscoveryListener implements NsdManager.DiscoveryListener {
    public final WifiTrainerPlugin plugin;

    public WifiDiscoveryListener(WifiTrainerPlugin wifiTrainerPlugin) {
        this.plugin = wifiTrainerPlugin;
    }

    @Override
    public final void onDiscoveryStarted(String serviceType) {
    }

    @Override
    public final void onDiscoveryStopped(String serviceType) {
    }

    @Override
    public final void onServiceFound(NsdServiceInfo nsdServiceInfo) {
        // The found service is moved off the discovery callback onto the plugin's executor, so any
        // follow-up work does not run on the NSD callback thread.
        WifiTrainerPlugin.getExecutor(this.plugin).execute(new DispatchRunnable(this, nsdServiceInfo));
    }

    /**
     * Lost services produce no event, so listeners are never told a trainer disappeared.
     */
    @Override
    public final void onServiceLost(NsdServiceInfo nsdServiceInfo) {
    }

    @Override
    public final void onStartDiscoveryFailed(String serviceType, int errorCode) {
        // The error code is embedded in the text, for example code 3 gives "discovery failed (3)".
        WifiTrainerPlugin.notifyError(this.plugin, "discovery failed (" + errorCode + ")");
    }

    @Override
    public final void onStopDiscoveryFailed(String serviceType, int errorCode) {
    }
}

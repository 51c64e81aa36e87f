/*
 * Resolves one service that WifiDiscoveryListener found and waits until its WifiResolveListener
 * has answered, so the plugin's single executor resolves services one at a time.
 */
package tasks;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import app.health.ride.WifiDiscoveryListener;
import app.health.ride.WifiResolveListener;

public final class DispatchRunnable implements Runnable {
    public final WifiDiscoveryListener listener;
    public final NsdServiceInfo info;

    public DispatchRunnable(WifiDiscoveryListener listener, NsdServiceInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        Object lock = new Object();
        boolean[] resolved = {false};
        NsdManager nsd = (NsdManager) listener.plugin.getContext().getSystemService(Context.NSD_SERVICE);
        nsd.resolveService(info, new WifiResolveListener(listener.plugin, lock, resolved));
        synchronized (lock) {
            while (!resolved[0]) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}

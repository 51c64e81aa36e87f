/*
 * Resolve listener that turns a resolved service into a "found" event carrying name, host, port
 * and two TXT attributes. Whether resolution succeeds or fails, it sets a shared flag and wakes
 * threads waiting on the shared lock. Another thread can therefore block until this resolution
 * finishes.
 */
package app.health.ride;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.getcapacitor.JSObject;
import com.velvivik.hopon.WifiTrainerPlugin;

import java.net.InetAddress;

public final class WifiResolveListener implements NsdManager.ResolveListener {
    public final WifiTrainerPlugin plugin;
    public final Object lock;
    /**
     * One-element array shared with the creator, used as a mutable flag that both sides see.
     */
    public final boolean[] resolvedFlag;

    public WifiResolveListener(WifiTrainerPlugin wifiTrainerPlugin, Object lock, boolean[] resolvedFlag) {
        this.plugin = wifiTrainerPlugin;
        this.lock = lock;
        this.resolvedFlag = resolvedFlag;
    }

    /**
     * notifyAll must run while holding the lock, or it throws IllegalMonitorStateException. The
     * flag is set first, so a waiter that loops on the flag cannot miss the wake-up.
     */
    public final void signalDone() {
        synchronized (this.lock) {
            this.resolvedFlag[0] = true;
            this.lock.notifyAll();
        }
    }

    @Override
    public final void onResolveFailed(NsdServiceInfo nsdServiceInfo, int errorCode) {
        // Failure still signals, so a waiting thread is never left blocked by a failed resolve.
        signalDone();
    }

    @Override
    public final void onServiceResolved(NsdServiceInfo nsdServiceInfo) {
        InetAddress host = nsdServiceInfo.getHost();
        // A service with no host produces no event but still releases the waiter below.
        if (host != null) {
            JSObject data = new JSObject();
            data.put("name", nsdServiceInfo.getServiceName());
            data.put("host", host.getHostAddress());
            data.put("port", nsdServiceInfo.getPort());
            // Both attributes are read through readAttribute with their TXT keys.
            data.put("services", WifiTrainerPlugin.readAttribute(nsdServiceInfo, "ble-service-uuids"));
            data.put("serial", WifiTrainerPlugin.readAttribute(nsdServiceInfo, "serial-number"));
            this.plugin.notifyListeners("found", data);
        }
        // Runs after the event is sent, so a waiter resumes only once listeners have been
        // notified.
        signalDone();
    }
}

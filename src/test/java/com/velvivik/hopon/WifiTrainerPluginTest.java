/*
 * Checks WifiTrainerPlugin's network service discovery against Robolectric's NsdManager shadow.
 * start registers one discovery listener, and found services are resolved one at a time. A
 * resolved service becomes a WifiTrainer.found event, a discovery failure becomes a
 * WifiTrainer.error event, and stop removes the listener. The test plays the network by calling
 * the listeners itself, and it polls because resolve requests and events can appear after the
 * triggering call returns.
 */
package com.velvivik.hopon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.getcapacitor.JSObject;

import java.net.InetAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNsdManager;

@RunWith(RobolectricTestRunner.class)
public class WifiTrainerPluginTest {
    /**
     * Scans from the newest message back, so it returns the latest event of that name. It retries
     * for up to 500 rounds of 10 ms before failing, and copies the data into a new JSObject.
     */
    private static JSObject lastEvent(MainActivity activity, String name) throws Exception {
        for (int tries = 0; tries < 500; tries++) {
            for (int index = activity.messages.size() - 1; index >= 0; index--) {
                if (name.equals(activity.messages.get(index).optString("event"))) {
                    return new JSObject(activity.messages.get(index).getJSONObject("data").toString());
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + name);
    }

    private static NsdManager.ResolveListener resolving(ShadowNsdManager nsd, NsdServiceInfo info) throws Exception {
        // Polls until a resolve request for info exists, then returns its first listener so the
        // test can answer it.
        while (nsd.getResolveListeners(info) == null) {
            Thread.sleep(10);
        }
        return nsd.getResolveListeners(info).get(0);
    }

    @Test
    public void discoversResolvesOneAtATimeAndStops() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowNsdManager nsd = shadowOf(activity.getSystemService(NsdManager.class));
        activity.call("WifiTrainer.start", "{}");
        List<NsdManager.DiscoveryListener> discovery = nsd.getDiscoveryListeners(WifiTrainerPlugin.SERVICE_TYPE);
        assertEquals(1, discovery.size());

        NsdServiceInfo first = new NsdServiceInfo();
        first.setServiceName("KICKR 1");
        first.setServiceType(WifiTrainerPlugin.SERVICE_TYPE);
        NsdServiceInfo second = new NsdServiceInfo();
        second.setServiceName("KICKR 2");
        second.setServiceType(WifiTrainerPlugin.SERVICE_TYPE);
        discovery.get(0).onServiceFound(first);
        discovery.get(0).onServiceFound(second);
        NsdManager.ResolveListener resolveFirst = resolving(nsd, first);
        Thread.sleep(100);
        // the second waits until the first has answered
        assertNull(nsd.getResolveListeners(second));

        first.setHost(InetAddress.getLoopbackAddress());
        first.setPort(36866);
        first.setAttribute("serial-number", "S1");
        first.setAttribute("ble-service-uuids", "0x1826");
        resolveFirst.onServiceResolved(first);
        // The found event maps the service name, the host address as text, the port, and the
        // serial-number and ble-service-uuids attributes to name, host, port, serial and services.
        JSObject found = lastEvent(activity, "WifiTrainer.found");
        assertEquals("KICKR 1", found.getString("name"));
        assertEquals(InetAddress.getLoopbackAddress().getHostAddress(), found.getString("host"));
        assertEquals(36866, found.getInt("port"));
        assertEquals("S1", found.getString("serial"));
        assertEquals("0x1826", found.getString("services"));
        // Once the first is answered, the second's resolve request exists. Failing it with code 3
        // must not disturb the later discovery-failure and stop steps.
        resolving(nsd, second).onResolveFailed(second, 3);

        discovery.get(0).onStartDiscoveryFailed(WifiTrainerPlugin.SERVICE_TYPE, 3);
        assertEquals("discovery failed (3)", lastEvent(activity, "WifiTrainer.error").getString("message"));
        activity.call("WifiTrainer.stop", "{}");
        // Either null or an empty list counts as stopped, since the shadow may report having no
        // listeners either way.
        assertTrue(nsd.getDiscoveryListeners(WifiTrainerPlugin.SERVICE_TYPE) == null
                || nsd.getDiscoveryListeners(WifiTrainerPlugin.SERVICE_TYPE).isEmpty());
    }
}

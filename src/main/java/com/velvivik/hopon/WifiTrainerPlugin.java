/*
 * Finds Wi-Fi trainers on the local network by DNS-SD. start discovers the trainers' service type;
 * WifiDiscoveryListener hands each found service to this plugin's single executor, which resolves
 * them one at a time, and WifiResolveListener sends each as a "found" event. A failed discovery
 * start sends "error". stop ends the discovery.
 */
package com.velvivik.hopon;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.health.ride.WifiDiscoveryListener;

@CapacitorPlugin(name = "WifiTrainer")
public class WifiTrainerPlugin extends Plugin {
    /** The service type that trainers announce, with their TXT keys serial-number and ble-service-uuids. */
    public static final String SERVICE_TYPE = "_wahoo-fitness-tnp._tcp";
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private WifiDiscoveryListener discovery;

    public static Executor getExecutor(WifiTrainerPlugin self) {
        return self.executor;
    }

    public static void notifyError(WifiTrainerPlugin self, String message) {
        self.notifyListeners("error", new JSObject().put("message", message));
    }

    /** A TXT attribute as text, or null when the service lacks it. */
    public static String readAttribute(NsdServiceInfo info, String key) {
        byte[] value = info.getAttributes().get(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    @Override
    public void notifyListeners(String event, JSObject data) {
        super.notifyListeners(event, data);
    }

    private NsdManager nsd() {
        return (NsdManager) getContext().getSystemService(Context.NSD_SERVICE);
    }

    private void stopDiscovery() {
        if (discovery != null) {
            nsd().stopServiceDiscovery(discovery);
            discovery = null;
        }
    }

    @PluginMethod
    public void start(PluginCall call) {
        stopDiscovery();
        discovery = new WifiDiscoveryListener(this);
        nsd().discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discovery);
        call.resolve();
    }

    @PluginMethod
    public void stop(PluginCall call) {
        stopDiscovery();
        call.resolve();
    }

    @Override
    public void handleOnDestroy() {
        stopDiscovery();
        executor.shutdownNow();
    }
}

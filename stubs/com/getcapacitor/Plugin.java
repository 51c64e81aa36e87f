/*
 * Stand-in for Capacitor's Plugin: the base of each plugin, joined to the activity that hosts it.
 */
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.getcapacitor.annotation.CapacitorPlugin;

public class Plugin {
    BridgeActivity bridge;

    public Context getContext() {
        return bridge;
    }

    public Activity getActivity() {
        return bridge;
    }

    public String getName() {
        return getClass().getAnnotation(CapacitorPlugin.class).name();
    }

    protected void notifyListeners(String event, JSObject data) {
        bridge.report(new JSObject().put("event", getName() + "." + event).put("data", data));
    }

    public void load() {
    }

    protected void handleOnResume() {
    }

    protected void handleOnDestroy() {
    }

    /** Starts the intent; its result reaches the plugin's method named callbackName. */
    public void startActivityForResult(PluginCall call, Intent intent, String callbackName) {
        bridge.startForPlugin(this, call, intent, callbackName);
    }
}

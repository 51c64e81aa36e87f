/*
 * Stand-in for Capacitor's BridgeActivity. It creates and loads the registered plugins, hands
 * resume, destroy and activity results on to them, and routes a call "Name.method" with JSON data
 * to the plugin's @PluginMethod, as the web layer would. Replies and events are kept in messages,
 * in the order they come, for the caller to read.
 */
package com.getcapacitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BridgeActivity extends Activity {
    private final List<Class<? extends Plugin>> types = new ArrayList<>();
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<Integer, Object[]> waiting = new HashMap<>();
    private int requests;
    /** Each reply ({call, resolve} or {call, reject}) and event ({event, data}) in order. */
    public final List<JSObject> messages = new CopyOnWriteArrayList<>();

    public void registerPlugin(Class<? extends Plugin> type) {
        types.add(type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Class<? extends Plugin> type : types) {
            try {
                Plugin plugin = type.getDeclaredConstructor().newInstance();
                plugin.bridge = this;
                plugins.put(plugin.getName(), plugin);
                plugin.load();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Routes "Name.method" with its JSON data; a method that throws rejects the call. */
    public PluginCall call(String method, String json) {
        PluginCall call = new PluginCall(this, method, new JSObject());
        try {
            call = new PluginCall(this, method, new JSObject(json));
            String[] parts = method.split("\\.", 2);
            Plugin plugin = plugins.get(parts[0]);
            Method target = plugin.getClass().getMethod(parts[1], PluginCall.class);
            if (!target.isAnnotationPresent(PluginMethod.class)) {
                throw new NoSuchMethodException(method);
            }
            target.invoke(plugin, call);
        } catch (InvocationTargetException e) {
            call.reject(String.valueOf(e.getCause().getMessage()), null, null);
        } catch (Exception e) {
            call.reject("Cannot call " + method + ": " + e, null, e);
        }
        return call;
    }

    void report(JSObject message) {
        messages.add(message);
    }

    void startForPlugin(Plugin plugin, PluginCall call, Intent intent, String callbackName) {
        int code = ++requests;
        waiting.put(code, new Object[] {plugin, call, callbackName});
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Object[] target = waiting.remove(requestCode);
        if (target == null) {
            return;
        }
        PluginCall call = (PluginCall) target[1];
        try {
            Method callback = target[0].getClass().getDeclaredMethod((String) target[2], PluginCall.class, ActivityResult.class);
            callback.setAccessible(true);
            callback.invoke(target[0], call, new ActivityResult(resultCode, data));
        } catch (InvocationTargetException e) {
            call.reject(String.valueOf(e.getCause().getMessage()), null, null);
        } catch (ReflectiveOperationException e) {
            call.reject("Cannot answer " + call.method + ": " + e, null, e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (Plugin plugin : plugins.values()) {
            plugin.handleOnResume();
        }
    }

    @Override
    protected void onDestroy() {
        for (Plugin plugin : plugins.values()) {
            plugin.handleOnDestroy();
        }
        super.onDestroy();
    }
}

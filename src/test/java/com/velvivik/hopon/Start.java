/*
 * The app's start: launches MainActivity under Robolectric and feeds it the calls of a calls file
 * (-Dcalls=FILE, calls.txt by default), one "Name.method {json}" a line as the web layer sends
 * them, printing each reply and event. It plays the host's parts that have no stand-in of their
 * own: it answers the permission screen by granting what it asks for, and a trainer announces
 * itself on the network once discovery runs. Not a test: run it with -Dtest=Start (README).
 */
package com.velvivik.hopon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.health.connect.aidl.IHealthConnectService;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;

import com.getcapacitor.PluginCall;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.shadows.ShadowServiceManager;

import healthservice.DeviceHealthService;

@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private final NsdServiceInfo trainer = new NsdServiceInfo();
    /** 0 before discovery, 1 once the trainer is announced, 2 once it is resolved. */
    private int trainerStage;
    private int shown;

    @Test
    public void run() throws Exception {
        // the device's Health Connect service (a stand-in) is there to be found
        DeviceHealthService health = new DeviceHealthService(RuntimeEnvironment.getApplication());
        ShadowServiceManager.addBinderService(Context.HEALTHCONNECT_SERVICE, IHealthConnectService.class, health.service);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        trainer.setServiceName("KICKR BIKE 1A2B");
        trainer.setServiceType(WifiTrainerPlugin.SERVICE_TYPE);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "calls.txt")))) {
            String[] parts = line.trim().split(" ", 2);
            if (parts[0].isEmpty() || parts[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            PluginCall call = activity.call(parts[0], parts.length > 1 ? parts[1] : "{}");
            // a second of the app's time at least, up to ten until the call is answered
            for (int step = 0; step < 5 || step < 50 && call.result == null && call.error == null; step++) {
                print(activity);
                host(activity);
            }
            print(activity);
        }
        controller.pause().stop().destroy();
        print(activity);
        System.out.println("Health Connect holds " + health.records.size() + " records");
    }

    /** Runs what is due on the main looper and answers the host's parts. */
    private void host(MainActivity activity) throws Exception {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = screen == null ? null : screen.intent.getStringArrayExtra(NAMES);
        if (names != null) {
            // the permission screen: the person grants everything it asks for
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            System.out.println("  (host: the permission screen grants " + String.join(", ", names) + ")");
            shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK,
                    new Intent().putExtra(NAMES, names).putExtra(RESULTS, new int[names.length]));
        }
        ShadowNsdManager nsd = shadowOf(activity.getSystemService(NsdManager.class));
        List<NsdManager.DiscoveryListener> discovery = nsd.getDiscoveryListeners(WifiTrainerPlugin.SERVICE_TYPE);
        if (trainerStage == 0 && discovery != null && !discovery.isEmpty()) {
            trainerStage = 1;
            System.out.println("  (host: a trainer announces itself)");
            discovery.get(0).onServiceFound(trainer);
        }
        List<NsdManager.ResolveListener> resolving = nsd.getResolveListeners(trainer);
        if (trainerStage == 1 && resolving != null && !resolving.isEmpty()) {
            trainerStage = 2;
            trainer.setHost(InetAddress.getLoopbackAddress());
            trainer.setPort(36866);
            trainer.setAttribute("serial-number", "1A2B3C");
            trainer.setAttribute("ble-service-uuids", "0x1826,0x1818");
            resolving.get(0).onServiceResolved(trainer);
        }
    }

    private void print(MainActivity activity) {
        while (shown < activity.messages.size()) {
            System.out.println("  " + activity.messages.get(shown++));
        }
    }
}

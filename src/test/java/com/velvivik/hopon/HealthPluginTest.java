/*
 * Drives the Health plugin through MainActivity under Robolectric. start registers a
 * DeviceHealthService as the Health Connect binder, sets whether that service is available, grants
 * permissions and builds the activity. call sends a "Health.<method>" call and drains the main
 * looper. Each test then checks the call's result or error, the intents the activity started, or
 * the records the device service holds. start replaces device and activity, so a test that calls
 * it twice works on the second pair.
 */
package com.velvivik.hopon;

import static android.health.connect.HealthPermissions.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.health.connect.aidl.IHealthConnectService;
import android.health.connect.datatypes.*;
import android.net.Uri;
import android.os.Looper;
import com.getcapacitor.PluginCall;
import healthservice.DeviceHealthService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class HealthPluginTest {
    /**
     * The five write permissions in the exact order requestAccess must ask for them, since the
     * test compares lists and not sets.
     */
    static final String[] ALL = {WRITE_EXERCISE, WRITE_ACTIVE_CALORIES_BURNED, WRITE_DISTANCE, WRITE_HEART_RATE, WRITE_POWER};
    final Application app = RuntimeEnvironment.getApplication();
    DeviceHealthService device;
    MainActivity activity;

    /**
     * The binder is registered, its availability set and the permissions granted before the
     * activity is built. Grants add to those of an earlier start in the same test, because app is
     * shared.
     */
    void start(boolean service, String... granted) {
        device = new DeviceHealthService(app);
        ShadowServiceManager.addBinderService(Context.HEALTHCONNECT_SERVICE, IHealthConnectService.class, device.service);
        ShadowServiceManager.setServiceAvailability(Context.HEALTHCONNECT_SERVICE, service);
        shadowOf(app).grantPermissions(granted);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    PluginCall call(String method, String json) {
        PluginCall call = activity.call("Health." + method, json);
        // Idling runs what the plugin posted to the main looper, so result or error is set before
        // the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return call;
    }

    String ride(int seconds, String extra) {
        // Times are in milliseconds: start is 1000000 (1000 s) and end is start + seconds*1000, so
        // ride(650, ...) ends at 1650 s. extra goes in before the closing brace, so it must begin
        // with a comma.
        return "{start:1000000,end:" + (1000000 + seconds * 1000) + ",kcal:300,meters:9000,title:'Hill',id:'r1'" + extra + "}";
    }

    @Test
    public void available() {
        start(false);
        assertEquals("none", call("available", "{}").result.optString("state"));
        start(true);
        assertEquals("ok", call("available", "{}").result.optString("state"));
    }

    @Test
    public void installOpensStoreOrWebListing() {
        start(false);
        call("install", "{}");
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
        // With checkActivities on, Robolectric throws for any intent nothing resolves. Only the
        // web listing is registered, so the second install must fall back to it.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.healthdata"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        assertEquals("{}", call("install", "{}").result.toString());
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void requestAccessAsksAndReadsTheAnswer() {
        start(true);
        PluginCall call = call("requestAccess", "{}");
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(List.of(ALL), List.of(names));
        // The results array below marks only the first permission granted, while the app now holds
        // all five. granted still comes back true, so the answer follows the permissions actually
        // held.
        shadowOf(app).grantPermissions(ALL);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {0, -1, -1, -1, -1}));
        assertEquals(true, call.result.opt("granted"));
        assertEquals(true, call("requestAccess", "{}").result.opt("granted"));
    }

    @Test
    public void saveRideWritesSessionTotalsAndSeries() {
        start(true, ALL);
        StringBuilder hr = new StringBuilder("[120");
        // hr holds 130 samples, 120 and then 101 to 229; at step 5 they span 650 s, the whole
        // ride. power reuses the same list.
        for (int i = 1; i < 130; i++) hr.append(",").append(100 + i);
        PluginCall call = call("saveRide", ride(650, ",step:5,hr:" + hr + "],power:" + hr + "]"));
        assertEquals("{}", call.result.toString());
        List<String> ids = new ArrayList<>();
        for (var r : device.records) ids.add(r.getMetadata().getClientRecordId());
        // The asserts imply 300-second windows, which are 60 samples at step 5, so 130 samples
        // give records -0, -1 and -2 holding 60, 60 and 10 samples.
        assertEquals(List.of("r1-session-0", "r1-energy-0", "r1-distance-0", "r1-hr-0", "r1-hr-1", "r1-hr-2",
                "r1-power-0", "r1-power-1", "r1-power-2"), ids);
        assertEquals("Hill", ((ExerciseSessionRecord) device.records.get(0)).getTitle().toString());
        assertEquals(300000, ((ActiveCaloriesBurnedRecord) device.records.get(1)).getEnergy().getInCalories(), 0);
        assertEquals(10, ((PowerRecord) device.records.get(8)).getSamples().size());
    }

    @Test
    public void seriesWindowsSkipZerosAndClipToTheRide() {
        start(true, WRITE_EXERCISE, WRITE_HEART_RATE);
        // At step 100 the samples fall at 1000, 1100 … 1600 s. Window 0 (1000–1300) holds only
        // zeros and is skipped, so there is no hr-0. Window 1 keeps 1300 and 1500 and ends at
        // 1600. Window 2 holds 1600 and is clipped to the ride end at 1650.
        call("saveRide", ride(650, ",step:100,hr:[0,0,0,120,0,130,140],power:[200]"));
        assertEquals(3, device.records.size()); // no energy, distance or power without their permissions
        HeartRateRecord first = (HeartRateRecord) device.records.get(1), last = (HeartRateRecord) device.records.get(2);
        assertEquals("r1-hr-1", first.getMetadata().getClientRecordId());
        assertEquals(List.of(1300L, 1500L), List.of(first.getSamples().get(0).getTime().getEpochSecond(),
                first.getSamples().get(1).getTime().getEpochSecond()));
        assertEquals(1600, first.getEndTime().getEpochSecond());
        assertEquals(1650, last.getEndTime().getEpochSecond());
    }

    @Test
    public void saveRideRejects() {
        start(false);
        assertEquals("Health Connect is not available", call("saveRide", ride(60, "")).error);
        start(true, WRITE_HEART_RATE);
        assertEquals("The ride has no length", call("saveRide", ride(0, "")).error);
        // The missing WRITE_EXERCISE error comes back behind a "Health Connect: " prefix. The
        // count below shows that no heart-rate record was written either.
        assertEquals("Health Connect: Caller doesn't hold " + WRITE_EXERCISE, call("saveRide", ride(60, "")).error);
        assertEquals(0, device.records.size());
    }
}

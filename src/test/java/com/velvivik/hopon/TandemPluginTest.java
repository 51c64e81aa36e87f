/*
 * Checks the Tandem plugin's riding switch through MainActivity. setRiding records riding and mini
 * on the activity, enables picture-in-picture auto-enter at 16:9, starts RideService and begins a
 * beat that adds Tandem.note events. Turning riding off or destroying the activity stops that
 * beat. notes counts those events, and idle advances the main looper's clock, so timing is checked
 * without real waits.
 */
package com.velvivik.hopon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Rational;


import java.time.Duration;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TandemPluginTest {
    private static long notes(MainActivity activity) {
        return activity.messages.stream().filter(m -> "Tandem.note".equals(m.optString("event"))).count();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void setRidingStartsServiceAndBeatUntilRidingStops() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.call("Tandem.setRiding", "{\"riding\":true,\"mini\":false}").result);
        // idle(0) runs what setRiding posted without moving the clock.
        idle(0);
        assertTrue(activity.riding);
        assertFalse(activity.mini);
        assertTrue(activity.buildPipParams().isAutoEnterEnabled());
        assertEquals(new Rational(16, 9), activity.buildPipParams().getAspectRatio());
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(RideService.class.getName(), started.getComponent().getClassName());
        // Three seconds of looper time give three notes, about one a second. The destroy test's
        // one note after one second agrees with that.
        idle(3000);
        assertEquals(3, notes(activity));
        JSONObject note = activity.messages.get(activity.messages.size() - 1).optJSONObject("data");
        assertEquals("beat", note.optString("text"));
        assertTrue(note.optLong("at") > 0);

        // riding again changes nothing; riding false stops the service and the beat
        activity.call("Tandem.setRiding", "{\"riding\":true}");
        idle(0);
        assertEquals(null, shadowOf(activity).getNextStartedService());
        activity.call("Tandem.setRiding", "{\"riding\":false}");
        idle(3000);
        assertEquals(RideService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        // The count stays at 3 across three more seconds, so the beat itself stopped, not just the
        // service.
        assertEquals(3, notes(activity));
    }

    @Test
    public void destroyStopsTheBeat() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.call("Tandem.setRiding", "{\"riding\":true}");
        idle(1000);
        assertEquals(1, notes(activity));
        // The activity is destroyed without riding ever being set false, and the beat must still
        // end.
        controller.pause().stop().destroy();
        idle(3000);
        assertEquals(1, notes(activity));
    }
}

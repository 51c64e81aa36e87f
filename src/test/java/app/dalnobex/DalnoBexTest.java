/*
 * Tests the profile-install path. It covers DalnoBexScheduler's delayed ContextRunnable write and
 * ProfileFileLoader's choice of expected version by SDK. It also covers the loader's handling of a
 * missing asset and notifyCallback's hand-off through the executor.
 */
package app.dalnobex;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DalnoBexTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> seen = new ArrayList<>();
    /**
     * Records each callback as text so assertions can compare both order and content. For example,
     * code 7 with data "data" becomes "7 data".
     */
    private final ProfileCallback callback = new ProfileCallback() {
        public void onCompressionDetected() {
            seen.add("compressed");
        }

        public void onResult(int code, Object data) {
            seen.add(code + " " + data);
        }
    };

    /**
     * The executor is a parameter so each test decides when callbacks run, either directly or by
     * queueing them.
     */
    private ProfileFileLoader loader(Executor executor) {
        return new ProfileFileLoader(context.getAssets(), executor, callback, "dexopt/baseline.prof", new File("p"));
    }

    @Test
    public void doFramePostsTheProfileWriteFiveToSixSecondsLater() {
        // After 4999 ms the log is still empty, and one more second produces it. So the write is
        // posted more than 4999 ms and at most 5999 ms after doFrame(0).
        new DalnoBexScheduler(null, context).doFrame(0);
        ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS);
        assertTrue(ShadowLog.getLogsForTag("ProfileInstaller").isEmpty());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // The test APK bundles no profile: result 6.
        assertEquals("Profile write result 6", ShadowLog.getLogsForTag("ProfileInstaller").get(0).msg);
    }

    @Test
    public void loaderPicksItsHeaderBySdkAndFindsNoMissingAsset() throws IOException {
        // A missing asset makes openStream return null without reporting anything to the callback.
        assertNull(loader(Runnable::run).openStream(context.getAssets(), "dexopt/baseline.prof"));
        assertTrue(seen.isEmpty());
        int sdk = Build.VERSION.SDK_INT;
        // The first assertion expects the default level to be at least 31. SDK_INT is then set by
        // reflection: 30 selects FOR_SDK_28 and 27 selects no header. The finally restores the
        // real level for later tests.
        try {
            assertArrayEquals(ProfileVersions.FOR_SDK_31, loader(Runnable::run).mExpectedHeader);
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
            assertArrayEquals(ProfileVersions.FOR_SDK_28, loader(Runnable::run).mExpectedHeader);
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
            assertNull(loader(Runnable::run).mExpectedHeader);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void notifyCallbackReportsThroughTheExecutor() {
        List<Runnable> queued = new ArrayList<>();
        // queued::add only stores the runnable, so nothing is seen until it is run by hand. This
        // shows that notifyCallback goes through the executor.
        loader(queued::add).notifyCallback(7, "data");
        assertTrue(seen.isEmpty());
        queued.get(0).run();
        assertEquals(List.of("7 data"), seen);
    }
}

/*
 * Frame callback used to start profile installation. When the next frame arrives, it posts a
 * ContextRunnable onto the main looper after a randomized delay of five to six seconds.
 */
package app.dalnobex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import common.ContextRunnable;

import java.util.Random;

public final class DalnoBexScheduler implements Choreographer.FrameCallback {
    public final Context mContext;

    /**
     * The initializer argument is not stored; only the context is kept.
     */
    public DalnoBexScheduler(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.mContext = context;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // nextInt yields 0 to 999, so the delay is 5000 to 5999 ms.
        Handler.createAsync(Looper.getMainLooper()).postDelayed(new ContextRunnable(this.mContext), new Random().nextInt(1000) + 5000);
    }
}

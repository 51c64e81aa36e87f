/*
 * Stand-in for androidx profileinstaller's ProfileInstallerInitializer: create(context), called on
 * the main thread at start-up, asks for a frame callback that schedules the profile write.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.view.Choreographer;

import app.dalnobex.DalnoBexScheduler;

public class ProfileInstallerInitializer {
    public void create(Context context) {
        Choreographer.getInstance().postFrameCallback(new DalnoBexScheduler(this, context.getApplicationContext()));
    }
}

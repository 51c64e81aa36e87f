/*
 * A main-looper job with a context: the profile write that DalnoBexScheduler schedules. The
 * baseline profile asset must start with "pro\0" and the version this SDK's ART reads; it is then
 * written over the app's current profile. The result code is logged: 1 written, 3 no version for
 * this SDK, 5 other version, 6 no asset, 7 I/O error.
 */
package common;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import app.dalnobex.ProfileCallback;
import app.dalnobex.ProfileFileLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public final class ContextRunnable implements Runnable, ProfileCallback {
    public final Context context;

    public ContextRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AssetManager assets = context.getAssets();
        File target = new File("/data/misc/profiles/cur/0/" + context.getPackageName(), "primary.prof");
        ProfileFileLoader loader = new ProfileFileLoader(assets, Runnable::run, this, "dexopt/baseline.prof", target);
        byte[] version = loader.mExpectedHeader;
        int code = 3;
        if (version != null) {
            try (FileInputStream in = loader.openStream(assets, loader.mName)) {
                code = 6;
                if (in != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    byte[] profile = bytes.toByteArray();
                    byte[] header = {'p', 'r', 'o', 0, version[0], version[1], version[2], version[3]};
                    code = 5;
                    if (profile.length >= 8 && Arrays.equals(profile, 0, 8, header, 0, 8)) {
                        try (FileOutputStream out = new FileOutputStream(target)) {
                            out.write(profile);
                        }
                        loader.mProfileBytes = profile;
                        loader.mInstalled = true;
                        code = 1;
                    }
                }
            } catch (IOException e) {
                loader.notifyCallback(7, e);
                return;
            }
        }
        loader.notifyCallback(code, null);
    }

    @Override
    public void onCompressionDetected() {
        Log.w("ProfileInstaller", "The baseline profile asset is compressed");
    }

    @Override
    public void onResult(int code, Object data) {
        Log.d("ProfileInstaller", "Profile write result " + code, (Throwable) data);
    }
}

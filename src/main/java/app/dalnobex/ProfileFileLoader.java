/*
 * Loads a profile from app assets for writing to mTargetFile. The header it expects is fixed at
 * construction from the SDK level. Assets that cannot be opened come back as null, and a
 * compressed asset also triggers a callback. Result codes are posted to the callback through the
 * executor, not delivered inline.
 */
package app.dalnobex;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class ProfileFileLoader {
    public ProfileEntry[] mListeners;
    public byte[] mProfileBytes;
    public boolean mInstalled = false;
    public final Executor mExecutor;
    public final ProfileCallback mCallback;
    public final String mName;
    public final File mTargetFile;
    public final byte[] mExpectedHeader;

    public ProfileFileLoader(AssetManager assetManager, Executor executor, ProfileCallback callback, String name, File targetFile) {
        this.mExecutor = executor;
        this.mCallback = callback;
        this.mName = name;
        this.mTargetFile = targetFile;
        // SDK 31 and above use FOR_SDK_31, and 28 to 30 use FOR_SDK_28. Anything below 28 leaves
        // the header null, so SDK 27 gets null.
        this.mExpectedHeader = Build.VERSION.SDK_INT >= 31 ? ProfileVersions.FOR_SDK_31 : (Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 29 || Build.VERSION.SDK_INT == 30) ? ProfileVersions.FOR_SDK_28 : null;
    }

    public final FileInputStream openStream(AssetManager assetManager, String path) throws IOException {
        try {
            // openFd works only for assets stored uncompressed. A compressed asset throws
            // FileNotFoundException, and its message mentions compression.
            return assetManager.openFd(path).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                this.mCallback.onCompressionDetected();
            }
            // Every FileNotFoundException ends here as null, compressed or simply missing, so
            // callers must check for null. Other IOExceptions still propagate.
            return null;
        }
    }

    public final void notifyCallback(final int code, final Serializable serializable) {
        // Code, loader and payload are packed into one task run on mExecutor, so reporting happens
        // on the executor's thread.
        this.mExecutor.execute(new CallbackNotifier(code, this, serializable));
    }
}

/*
 * Reports a result code with its data to a profile loader's callback, on the loader's executor.
 * The loader uses tag 2.
 */
package androidx.activity;

import app.dalnobex.ProfileFileLoader;

public final class o_2 implements Runnable {
    public final int code;
    public final int tag;
    public final ProfileFileLoader loader;
    public final Object data;

    public o_2(int code, int tag, ProfileFileLoader loader, Object data) {
        this.code = code;
        this.tag = tag;
        this.loader = loader;
        this.data = data;
    }

    @Override
    public void run() {
        loader.mCallback.onResult(code, data);
    }
}

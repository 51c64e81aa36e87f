/*
 * Reports a result code with its data to a profile loader's callback, on the loader's executor.
 */
package app.dalnobex;

public final class CallbackNotifier implements Runnable {
    public final int code;
    public final ProfileFileLoader loader;
    public final Object data;

    public CallbackNotifier(int code, ProfileFileLoader loader, Object data) {
        this.code = code;
        this.loader = loader;
        this.data = data;
    }

    @Override
    public void run() {
        loader.mCallback.onResult(code, data);
    }
}

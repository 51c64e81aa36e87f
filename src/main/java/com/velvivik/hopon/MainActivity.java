/*
 * The app's one activity: a Capacitor bridge that hosts the Health, Plus, Tandem and WifiTrainer
 * plugins. Tandem keeps the riding mode here, and the picture-in-picture params follow it.
 */
package com.velvivik.hopon;

import android.app.PictureInPictureParams;
import android.os.Bundle;
import android.util.Rational;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    public boolean riding;
    public boolean mini;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerPlugin(HealthPlugin.class);
        registerPlugin(PlusPlugin.class);
        registerPlugin(TandemPlugin.class);
        registerPlugin(WifiTrainerPlugin.class);
        super.onCreate(savedInstanceState);
    }

    /** While riding the activity enters picture-in-picture on its own; mini makes it square. */
    public PictureInPictureParams buildPipParams() {
        return new PictureInPictureParams.Builder()
                .setAspectRatio(mini ? new Rational(1, 1) : new Rational(16, 9))
                .setAutoEnterEnabled(riding)
                .build();
    }
}

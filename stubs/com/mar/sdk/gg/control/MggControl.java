/*
 * Stand-in for the MAR platform SDK's ad control, which no registry serves.
 */
package com.mar.sdk.gg.control;

import android.util.Log;

public class MggControl {
    private static final String TAG = "MggControl";
    private static MggControl instance;

    public static MggControl getInstance() {
        if (instance == null) {
            instance = new MggControl();
        }
        return instance;
    }

    // Nothing was bought, so ads are not turned off.
    public boolean getFreeFlag() {
        return false;
    }

    public void reqAdControlInfo() {
        Log.d(TAG, "reqAdControlInfo");
    }
}

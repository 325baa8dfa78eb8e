/*
 * Stand-in for the MAR platform SDK, which no registry serves: events are only logged.
 */
package com.mar.sdk.plugin;

import android.util.Log;

import com.mar.sdk.SDKParams;

public class MARAction {
    private static final String TAG = "MARAction";
    private static MARAction instance;

    public static MARAction getInstance() {
        if (instance == null) {
            instance = new MARAction();
        }
        return instance;
    }

    public void customEvent(String event, SDKParams params) {
        Log.d(TAG, "customEvent " + event + " " + params);
    }
}

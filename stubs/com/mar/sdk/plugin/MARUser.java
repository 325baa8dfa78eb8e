/*
 * Stand-in for the MAR platform SDK, which no registry serves.
 */
package com.mar.sdk.plugin;

import android.util.Log;

public class MARUser {
    private static final String TAG = "MARUser";
    private static MARUser instance;

    public static MARUser getInstance() {
        if (instance == null) {
            instance = new MARUser();
        }
        return instance;
    }

    // The stand-in has logout and an account center, and no exit screen.
    public boolean isSupport(String name) {
        Log.d(TAG, "isSupport " + name);
        return "logout".equals(name) || "showAccountCenter".equals(name);
    }
}

/*
 * Stand-in for the MAR platform SDK, which no registry serves.
 */
package com.mar.sdk.platform;

public interface MARExitListener {
    void onGameExit();
}

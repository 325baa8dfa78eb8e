/*
 * Stand-in for the MAR platform SDK, which no registry serves.
 */
package com.mar.sdk;

public interface MARCallBack {
    void onCallBack(String msg);
}

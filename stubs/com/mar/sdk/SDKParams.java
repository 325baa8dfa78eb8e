/*
 * Stand-in for the MAR platform SDK, which no registry serves: a string map of event params.
 */
package com.mar.sdk;

import java.util.HashMap;
import java.util.Map;

public class SDKParams extends HashMap<String, String> {
    public SDKParams() {
    }

    public SDKParams(Map<String, String> params) {
        super(params);
    }
}

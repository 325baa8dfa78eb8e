/*
 * Stand-in for the MAR platform SDK, which no registry serves: the result of a sign-in.
 */
package com.mar.sdk.verify;

public class UToken {
    private final boolean suc;
    private final String sdkUserID;
    private final String username;
    private final String sdkUsername;
    private final String token;

    public UToken(boolean suc, String sdkUserID, String username, String sdkUsername, String token) {
        this.suc = suc;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "UToken{suc=" + suc + ", sdkUserID=" + sdkUserID + ", username=" + username + ", sdkUsername="
                + sdkUsername + ", token=" + token + "}";
    }
}

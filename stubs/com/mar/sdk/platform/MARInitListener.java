/*
 * Stand-in for the MAR platform SDK, which no registry serves.
 */
package com.mar.sdk.platform;

import com.mar.sdk.verify.UToken;

public interface MARInitListener {
    void onInitResult(int code, String msg);

    void onLoginResult(int code, UToken data);

    void onLogout();

    void onSwitchAccount(UToken uToken);

    void onPayResult(int code, String msg);

    void onRedeemResult(String msg);

    void onResult(int code, String msg);
}

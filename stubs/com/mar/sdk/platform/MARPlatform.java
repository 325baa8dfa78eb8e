/*
 * Stand-in for the MAR platform SDK, which no registry serves. Sign-in is a guest account, billing
 * answers unpaid, the gift service knows no codes, and the resource server lists the files under
 * the activity's files/<version>.
 */
package com.mar.sdk.platform;

import android.app.Activity;
import android.util.Log;

import com.mar.sdk.MARCallBack;
import com.mar.sdk.PayParams;
import com.mar.sdk.UserExtraData;
import com.mar.sdk.verify.UToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class MARPlatform {
    private static final String TAG = "MARPlatform";
    private static final int INIT_SUCCESS = 1;
    private static final int LOGIN_SUCCESS = 4;
    private static final int PAY_FAILED = 11;
    private static MARPlatform instance;
    private Activity activity;
    private MARInitListener listener;

    public static MARPlatform getInstance() {
        if (instance == null) {
            instance = new MARPlatform();
        }
        return instance;
    }

    public void init(Activity activity, MARInitListener listener) {
        Log.d(TAG, "init");
        this.activity = activity;
        this.listener = listener;
        listener.onInitResult(INIT_SUCCESS, "init success");
    }

    public void login(Activity activity) {
        UToken token = newGuest();
        Log.d(TAG, "login " + token);
        listener.onLoginResult(LOGIN_SUCCESS, token);
    }

    public void logout() {
        Log.d(TAG, "logout");
        listener.onLogout();
    }

    // The account center's one action here: switching to a new guest.
    public void showAccountCenter() {
        UToken token = newGuest();
        Log.d(TAG, "showAccountCenter switch to " + token);
        listener.onSwitchAccount(token);
    }

    // The stand-in has no exit screen of its own.
    public void exitSDK(MARExitListener exitListener) {
        Log.d(TAG, "exitSDK");
        exitListener.onGameExit();
    }

    public void pay(Activity activity, PayParams params) {
        Log.d(TAG, "pay " + params);
        listener.onPayResult(PAY_FAILED, "unpaid: " + params);
    }

    public void exchangeGift(String code) {
        Log.d(TAG, "exchangeGift " + code);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("propType", "");
        result.put("propNumber", 0);
        result.put("msg", "gift code " + code + " is invalid");
        listener.onRedeemResult(new JSONObject(result).toString());
    }

    public void getDownloadUrl(String vid, MARCallBack callBack) {
        Log.d(TAG, "getDownloadUrl " + vid);
        File[] files = new File(activity.getFilesDir(), vid).listFiles();
        Map<String, Object> result = new LinkedHashMap<>();
        if (files != null && files.length > 0) {
            Arrays.sort(files);
            List<String> urls = new ArrayList<>();
            for (File file : files) {
                urls.add(file.toURI().toString());
            }
            result.put("status", 200);
            result.put("msg", "success");
            result.put("data", urls);
        } else {
            result.put("status", 404);
            result.put("msg", "no resources for version " + vid);
        }
        callBack.onCallBack(new JSONObject(result).toString());
    }

    public void setPropDeliveredComplete(String code) {
        Log.d(TAG, "setPropDeliveredComplete " + code);
    }

    public void submitExtraData(UserExtraData extraData) {
        Log.d(TAG, "submitExtraData " + extraData);
    }

    private static UToken newGuest() {
        String id = UUID.randomUUID().toString();
        String name = id.substring(0, 8);
        return new UToken(true, id, "Guest " + name, "guest-" + name, UUID.randomUUID().toString());
    }
}

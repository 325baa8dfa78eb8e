/*
 * Bridges a native game layer to the MAR platform SDK. Public methods such as init, login, pay and
 * submitExtraData forward to MARPlatform, MARSDK or MARAction, and several of them are posted to
 * the main thread through runOnMainThread. Results come back asynchronously, through the
 * MARInitListener registered in init or through MARCallBack instances, and are relayed to native
 * code by the notifyOn methods, mostly as JSON strings built or parsed here. Login, logout,
 * account switch, payment and redeem results are handled only by that init listener, so init must
 * run before any of them can reach native code. The Activity given to the constructor is shared by
 * toasts, the exit dialog, login and pay, and the lifecycle methods pass Activity events on to
 * MARSDK.
 */
package com.dravaren.featurepack.asc.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mar.sdk.MARCallBack;
import com.mar.sdk.MARSDK;
import com.mar.sdk.PayParams;
import com.mar.sdk.SDKParams;
import com.mar.sdk.UserExtraData;
import com.mar.sdk.gg.control.MggControl;
import com.mar.sdk.platform.MARExitListener;
import com.mar.sdk.platform.MARInitListener;
import com.mar.sdk.platform.MARPlatform;
import com.mar.sdk.plugin.MARAction;
import com.mar.sdk.plugin.MARUser;
import com.mar.sdk.verify.UToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ASCSDK {
    private static final String TAG = "ASCSDK";
    /**
     * Activity kept for the wrapper's lifetime; it is the Context for toasts and the exit dialog
     * and is passed to platform init, login and pay.
     */
    private Activity m_Activity;
    /**
     * Becomes true only when the init listener reports code 1; it stays false after code 2 or any
     * other code and is never reset.
     */
    private boolean m_IsInitialized;

    /**
     * Used only for the init, login and account-switch failure messages raised from the platform
     * listener.
     */
    private void tip(String msg) {
        Toast.makeText(m_Activity, msg, Toast.LENGTH_SHORT).show();
    }

    public ASCSDK( Activity activity) {
        m_IsInitialized = false;

        m_Activity = activity;
    }

    /**
     * Lets callers poll for init success, while notifyOnInit pushes the same event to native code
     * once.
     */
    public boolean getInitedFlag(){
        return m_IsInitialized;
    }

    public void init(){
        // Platform init is posted to the main thread, and the listener registered here is the
        // single receiver of later login, logout, switch, pay and redeem results.
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MARPlatform.getInstance().init(m_Activity, new MARInitListener() {
                    @Override
                    public void onInitResult(int code, String msg) {
                        Log.d(TAG, "init result.code:" + code + ";msg:" + msg);

                        Log.d(TAG,"init result.code =================:"+code+";msg:"+msg);
                        // Only codes 1 and 2 are acted on; any other code is just logged, leaving
                        // the flag false and native code unnotified.
                        switch (code){
                            case 1:
                                m_IsInitialized = true;
                                notifyOnInit();
                                break;
                            case 2:
                                tip("初始化失败");
                                break;
                        }
                    }

                    @Override
                    public void onLoginResult(int code, final UToken data) {
                        Log.d(TAG, "login result.code:" + code + ";data:" + data);
                        switch (code){
                            // Code 4 reports the token first, then, for game types 1 or 3,
                            // requests ad control info unless MggControl's free flag is already
                            // set.
                            case 4:
                                //登录成功
                                sendLoginResult(data,false);
                                if (MARSDK.getInstance().getGameType() == 1 || MARSDK.getInstance().getGameType() == 3) {
                                    if (!MggControl.getInstance().getFreeFlag()) {
                                        MggControl.getInstance().reqAdControlInfo();
                                    }
                                }
                                break;
                            // A null token makes sendLoginResult send isSuc false with empty
                            // strings, so native code still gets a reply on failure.
                            case 5:
                                //登录失败
                                sendLoginResult(null,false);
                                tip("登录失败");
                                break;
                        }

                    }

                    @Override
                    public void onLogout() {
                        // Logout is passed to native code with no payload.
                        notifyOnLogout();
                    }
                    @Override
                    public void onSwitchAccount(UToken uToken){
                        // A null token means the switch failed and nothing reaches native code; a
                        // non-null token is reported with isSwitchAccount true so native code can
                        // tell it from a fresh login.
                        if(uToken == null){
                            tip("切换帐号失败，请重试");
                        }else {
                            sendLoginResult(uToken,true);
                        }

                    }
                    @Override
                    public void onPayResult(int code, String msg) {
                        Log.d(TAG,"pay result. code:"+code+";msg:"+msg);
                        // Only msg is forwarded; the code is logged, so native code must read
                        // success or failure from msg itself.
                        notifyOnPayResult(msg);
                    }

                    @Override
                    public void onRedeemResult(String msg) {
                        Log.d(TAG,"redeem result result msg:"+msg);
                        // All of propType, propNumber and msg must be present. If one is missing
                        // or the JSON is malformed, the raw msg is sent with no prop.
                        try {
                            // For example {"propType":"gold","propNumber":100,"msg":"ok"} yields
                            // notifyOnGiftResult("gold", 100, "ok").
                            JSONObject m = new JSONObject(msg);
                            final String propType = m.getString("propType");
                            final int propNumber = m.getInt("propNumber");
                            final String information = m.getString("msg");

                            notifyOnGiftResult(propType,propNumber,information);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            notifyOnGiftResult("",0,msg);
                        }
                    }

                    @Override
                    public void onResult(int code, String msg) {
                        Log.d(TAG, "onResult result.code:" + code + "; msg:" + msg);
                    }
                });
            }
        });
    }

    public void login(){
        Log.d(TAG,"login ==============");
        // Unlike init, login runs on the caller's thread; its outcome arrives later through
        // onLoginResult.
        MARPlatform.getInstance().login(m_Activity);
    }

    public void logout(){
        MARPlatform.getInstance().logout();
    }

    public void exit(){
        // The confirmation dialog is built only when the platform calls onGameExit.
        MARPlatform.getInstance().exitSDK(new MARExitListener() {
            @Override
            public void onGameExit() {
                final AlertDialog.Builder builder = new AlertDialog.Builder(m_Activity);
                builder.setTitle("退出确认");
                builder.setMessage("现在还早，要不要再玩一会？");
                // Back or an outside tap dismisses the dialog just as the positive button does,
                // and the game keeps running.
                builder.setCancelable(true);
                // The positive button has an empty handler, so pressing it only closes the dialog.
                builder.setPositiveButton("好吧",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        m_Activity.finish();
                        // finish alone would leave the process alive; System.exit(0) ends it
                        // straight after the Activity is finished.
                        System.exit(0);
                    }
                });
                builder.show();
            }
        });
    }

    public void pay(String orderInfo){
        try {
            // Invalid orderInfo JSON skips the pay call and reports nothing to native code, while
            // valid JSON with a missing field still pays with a partly filled PayParams.
            PayParams params = parsePayParams(new JSONObject(orderInfo));
            MARPlatform.getInstance().pay(m_Activity, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //props deliver complete
    public void setPropDeliveredComplete(final String code){
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MARPlatform.getInstance().setPropDeliveredComplete(code);
            }
        });
    }

    public void onRate(){
    	Log.e(TAG, "onRate - not implemented");
    }

    public boolean getRateFlag() {
        Log.e(TAG, "getRateFlag - not implemented");

        return false;
    }

    public void userCustomEvent(final String event){
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Sends the event with an empty SDKParams; userOnEvent is the variant that carries
                // a key/value map.
                MARAction.getInstance().customEvent(event,new SDKParams());
            }
        });
    }

    public void userOnEvent(final String eventId,final Map<String,String> params){
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MARAction.getInstance().customEvent(eventId,new SDKParams(params));
            }
        });
    }
    public void exchangeGift(final String code){
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The redeem outcome comes back through onRedeemResult in the init listener, not
                // here.
                MARPlatform.getInstance().exchangeGift(code);
            }
        });
    }

    //view account info center
    public void showAccountCenter(){
        MARPlatform.getInstance().showAccountCenter();
    }

    public boolean isSupportLogout(){
        // Each isSupport check asks MARUser by method name so callers can decide whether to offer
        // logout, the account center or exit.
        return MARUser.getInstance().isSupport("logout");
    }

    public boolean isSupportAccountCenter(){
        return MARUser.getInstance().isSupport("showAccountCenter");
    }

    public boolean isSupportExit(){
        return MARUser.getInstance().isSupport("exit");
    }

    public void fetchResourceFileList() {
        Log.d(TAG, "fetchResourceFileList ==============");

        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Makes the same platform call as getDownloadUrl but with a fixed id, and parses
                // the reply instead of passing it through.
                MARPlatform.getInstance().getDownloadUrl("666.20.02", new MARCallBack() {
                    @Override
                    public void onCallBack(String msg) {
                        Log.d(TAG, "fetchResourceFileList result msg:" + msg);

                        try {
                            JSONObject data = new JSONObject(msg);
                            int status = data.getInt("status");
                            String info = data.getString("msg");
                            String fileList = "";

                            // fileList stays empty unless status is 200 and a data key exists;
                            // {"status":200,"msg":"ok","data":[1]} sends (200,"ok","[1]"), while
                            // {"status":404,"msg":"x"} sends (404,"x","").
                            if (status == 200) {
                                if (data.has("data")) {
                                    fileList = data.getJSONArray("data").toString();

                                    Log.e(TAG, "fetchResourceFileList data:" + fileList);
                                }
                            }

                            notifyOnFetchResourceFileList(status, info, fileList);
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyOnFetchResourceFileList(0, e.getMessage(), "");
                        }
                    }
                });
            }
        });
    }

    public void getDownloadUrl(final String vid) {
    	Log.d(TAG, "getDownloadUrl ==============:" + vid);
    	MARSDK.getInstance().runOnMainThread(new Runnable() {
    		@Override
    		public void run() {
    			MARPlatform.getInstance().getDownloadUrl(vid, new MARCallBack() {
    				@Override
    				public void onCallBack(String msg) {
    					Log.d(TAG,"resource result msg:"+msg);
    					// The raw reply is forwarded unparsed, unlike fetchResourceFileList.
    					notifyOnObbInfoResult(msg);
    				}
    			});
    		}
    	});
    }

    public void showLog(String log) {
    	Log.e(TAG, "showLog ==================:" + log);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Passes runtime permission results to MARSDK; the host Activity must route its own
        // callback here.
        MARSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void startLevel(String level) {
        Log.e(TAG, "startLevel - not implemented");
    }

    public void finishLevel(String level) {
        Log.e(TAG, "finishLevel - not implemented");
    }

    public void failLevel(String level) {
        Log.e(TAG, "failLevel - not implemented");
    }

    
    //    lifecycle
    public void start(){
        // Each lifecycle method forwards one Activity callback to MARSDK, so the host must call
        // each from the matching Activity event.
        MARSDK.getInstance().onStart();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
       Log.d(TAG, " c ========================== onActivityResult");
        MARSDK.getInstance().onActivityResult(requestCode, resultCode,data);
        // Always returns false, whatever MARSDK did with the result.
        return false;
    }

    public void resume() {
        MARSDK.getInstance().onResume();
    }

    public void pause() {
        MARSDK.getInstance().onPause();
    }

    public void restart() {
        MARSDK.getInstance().onRestart();
    }

    public void stop() {
        MARSDK.getInstance().onStop();
    }

    public void destroy(){
        MARSDK.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        MARSDK.getInstance().onNewIntent(intent);
    }

    public void submitExtraData(String data) {
    	Log.d(TAG, "submitExtraData ============== 1");

        try {
            JSONObject m = new JSONObject(data);
            // Invalid JSON skips submission, but valid JSON with a bad field still submits a
            // partly filled UserExtraData.
            UserExtraData extraData = parseGameData(m);
            MARPlatform.getInstance().submitExtraData(extraData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "submitExtraData ============== 2");
    }

    /*
    java与C++保持一致的调用部分
     */

    native void notifyOnInit();

    /**
     * These native methods are bound through JNI; calling one without its native implementation
     * loaded throws UnsatisfiedLinkError.
     */
    native void notifyOnLogin(String msg);

    native void notifyOnPayResult(String msg);

    native void notifyOnLogout();

    native void notifyOnGiftResult(String type, int number, String msg);

    native void notifyOnObbInfoResult(String info);
    
    /**
     * A status of 0 comes from the local parse failure path in fetchResourceFileList, not from the
     * server.
     */
    native void notifyOnFetchResourceFileList(int status, String msg, String data);
    
    /*
    函数结束
     */

    private void sendLoginResult(final UToken uToken, final boolean isSwitchAccount){

        // A null token gives isSuc false and empty strings for sdkUserID, username, sdkUsername
        // and token, so native code always receives every key.
        JSONObject m = new JSONObject();
        try {
            m.put("isSuc", uToken == null ? false:uToken.isSuc());
            m.put("isSwitchAccount",isSwitchAccount);
            m.put("sdkUserID", uToken == null ? "":uToken.getSdkUserID());
            m.put("username", uToken == null ? "":uToken.getUsername());
            m.put("sdkUsername",uToken == null ? "":uToken.getSdkUsername());
            m.put("token", uToken == null ? "":uToken.getToken());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent even if a put threw, in which case the JSON holds only the keys added before the
        // failure.
        notifyOnLogin(m.toString());
    }

    /**
     * On a missing or mistyped key, or a time that is not a number, the object is returned with
     * only the fields set before that key.
     */
    private UserExtraData parseGameData(final JSONObject param){
        final UserExtraData gameExtraData = new UserExtraData();
        try {
            gameExtraData.setDataType(param.getInt("dataType"));
            gameExtraData.setRoleID(param.getString("roleID"));
            gameExtraData.setRoleName(param.getString("roleName"));
            gameExtraData.setRoleLevel(param.getString("roleLevel"));
            gameExtraData.setServerID(param.getInt("serverID"));
            gameExtraData.setServerName(param.getString("serverName"));
            gameExtraData.setMoneyNum(param.getInt("moneyNum"));
            String createTime = param.getString("roleCreateTime");
            String levelUpTime = param.getString("roleLevelUpTime");
            // Blank or whitespace-only times are skipped and keep their default, while " 12345 "
            // is trimmed and parsed to 12345.
            if( !TextUtils.isEmpty(createTime.trim())){
                gameExtraData.setRoleCreateTime(Long.valueOf(createTime.trim()));
            }
            if( !TextUtils.isEmpty(levelUpTime.trim())){
                gameExtraData.setRoleLevelUpTime(Long.valueOf(levelUpTime.trim()));
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return gameExtraData;
    }

    private PayParams parsePayParams(final JSONObject param){
        // Fields are filled in order, so a missing or mistyped key stops filling there and the
        // partial object is returned; note that roleLevel is read as an int here but as a string
        // in parseGameData.
        final PayParams payParams = new PayParams();
        try {
            payParams.setProductId(param.getString("productId"));
            payParams.setProductName(param.getString("productName"));
            payParams.setProductDesc(param.getString("productDesc"));
            payParams.setPrice(param.getInt("price"));
            // Ratio is always 0 and is never read from the order JSON.
            payParams.setRatio(0);
            payParams.setBuyNum(param.getInt("buyNum"));
            payParams.setCoinNum(param.getInt("coinNum"));
            payParams.setServerId(param.getString("serverId"));
            payParams.setServerName(param.getString("serverName"));
            payParams.setRoleId(param.getString("roleId"));
            payParams.setRoleName(param.getString("roleName"));
            payParams.setRoleLevel(param.getInt("roleLevel"));
            payParams.setPayNotifyUrl(param.getString("payNotifyUrl"));
            payParams.setVip(param.getString("vip"));
            payParams.setExtension(param.getString("extension"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return payParams;
    }
}

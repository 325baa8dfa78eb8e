/*
 * Drives a NativeSide under Robolectric and checks two kinds of output. The first is the notifyOn*
 * lines that NativeSide records, read back with last. The second is what the MAR classes write to
 * the Android log, read back by tag through ShadowLog. Each test starts with a fresh resumed
 * activity, init already called and the main looper drained. Anything that ASCSDK posts to the
 * main thread shows only after idle runs the looper, so tests call idle between an action and the
 * check that depends on it.
 */
package com.dravaren.featurepack.asc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ASCSDKTest {
    /**
     * A full order in the JSON form that pay parses. It has no ratio key, yet
     * payHandsTheParsedOrderToThePlatform expects ratio=0 in the result.
     */
    private static final String ORDER = "{\"productId\":\"gem_60\",\"productName\":\"60 gems\","
            + "\"productDesc\":\"gems\",\"price\":600,\"buyNum\":2,\"coinNum\":60,\"serverId\":\"1\","
            + "\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":12,"
            + "\"payNotifyUrl\":\"\",\"vip\":\"0\",\"extension\":\"order-1\"}";
    /**
     * Ends after moneyNum with a trailing comma, so each caller must append roleCreateTime,
     * roleLevelUpTime and the closing brace to get valid JSON. roleLevel is a string and serverID
     * a number, as the expected UserExtraData text shows.
     */
    private static final String ROLE = "{\"dataType\":3,\"roleID\":\"r1\",\"roleName\":\"Hero\","
            + "\"roleLevel\":\"12\",\"serverID\":7,\"serverName\":\"S7\",\"moneyNum\":50,";

    private Activity activity;
    private NativeSide side;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume before NativeSide gets it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        side = new NativeSide(activity);
        side.init();
        // Lets any init work that was posted finish before a test body runs, so every test begins
        // with the notifyOnInit line already in calls.
        idle();
    }

    private static void idle() {
        // Runs every task queued on Robolectric's main looper, including those posted through
        // MARSDK.runOnMainThread. Without it, posted work stays pending and a check sees nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Everything that the stand-in class logged under this tag, one line a call. */
    private static String logged(String tag) {
        // The lines build up over the whole test, so a check on a later call also sees earlier
        // lines unless ShadowLog.clear runs first.
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.append(item.msg).append('\n');
        }
        return lines.toString();
    }

    @Test
    public void initNotifiesWithTheFlagAlreadySet() {
        // NativeSide reads getInitedFlag at the moment of the callback, so inited=true proves the
        // flag was set before the notification went out.
        assertEquals("inited=true", side.last("notifyOnInit"));
    }

    @Test
    public void loginSendsTheTokenAndRequestsAdControl() throws Exception {
        side.login();
        JSONObject login = new JSONObject(side.last("notifyOnLogin"));
        assertTrue(login.getBoolean("isSuc"));
        assertFalse(login.getBoolean("isSwitchAccount"));
        // Sign-in makes a guest with random IDs, so each token field in the login JSON is matched
        // against the UToken text that MARPlatform logged, not against fixed values.
        String handedOut = logged("MARPlatform");
        for (String key : new String[] {"sdkUserID", "username", "sdkUsername", "token"}) {
            assertTrue(key, handedOut.contains(key + "=" + login.getString(key)));
        }
        // Exactly one ad-control request, and nothing else under that tag, is expected after a
        // single login.
        assertEquals("reqAdControlInfo\n", logged("MggControl"));
    }

    @Test
    public void accountCenterSwitchesToAnotherUser() throws Exception {
        side.login();
        String firstUser = new JSONObject(side.last("notifyOnLogin")).getString("sdkUserID");
        side.showAccountCenter();
        JSONObject switched = new JSONObject(side.last("notifyOnLogin"));
        assertTrue(switched.getBoolean("isSwitchAccount"));
        // Every guest gets a fresh random sdkUserID, so a different ID shows that the latest
        // notifyOnLogin came from the account-center switch and not from the first login.
        assertNotEquals(firstUser, switched.getString("sdkUserID"));
    }

    @Test
    public void logoutNotifies() {
        side.logout();
        // notifyOnLogout has no message, so its recorded line is only the name and a space, and
        // last returns nothing after it.
        assertEquals("", side.last("notifyOnLogout"));
    }

    @Test
    public void payHandsTheParsedOrderToThePlatform() {
        side.pay(ORDER);
        // Billing answers with the full PayParams text in the message, so the result is searched
        // for each field that the order set.
        String result = side.last("notifyOnPayResult");
        for (String field : new String[] {"productId=gem_60", "price=600", "buyNum=2", "roleLevel=12",
                "extension=order-1", "ratio=0"}) {
            assertTrue(field, result.contains(field));
        }
    }

    @Test
    public void payRules() {
        side.pay("not json");
        // Text that is not JSON must reach neither billing nor any callback. No pay line is
        // logged, and calls still holds only setUp's notifyOnInit line.
        assertFalse(logged("MARPlatform").contains("pay"));
        assertEquals(1, side.calls.size());

        side.pay("{\"productId\":\"gem_60\",\"productName\":\"60 gems\"}");
        // A two-key order is still sent on, and the string fields it lacks come through as null.
        assertTrue(side.last("notifyOnPayResult").contains("productId=gem_60, productName=60 gems, productDesc=null"));
    }

    @Test
    public void propDeliveredCompleteIsPostedToTheMainThread() {
        side.setPropDeliveredComplete("order-1");
        // The call is queued to the main thread. Right after it, only init has been logged, and
        // the platform line appears once idle runs the queue.
        assertEquals("init\n", logged("MARPlatform"));
        idle();
        assertTrue(logged("MARPlatform").contains("setPropDeliveredComplete order-1"));
    }

    @Test
    public void exchangeGiftForwardsTheRedeemResult() {
        side.exchangeGift("WELCOME");
        idle();
        // The gift service answers an unknown code with JSON holding propType, propNumber 0 and
        // msg. These are expected to arrive at notifyOnGiftResult as type, number and msg.
        assertEquals("type= number=0 msg=gift code WELCOME is invalid", side.last("notifyOnGiftResult"));
    }

    @Test
    public void fetchResourceFileList() throws Exception {
        side.fetchResourceFileList();
        idle();
        // No folder for this version exists yet under the files directory, so the platform answers
        // 404 and data stays blank.
        assertEquals("status=404 msg=no resources for version 666.20.02 data=",
                side.last("notifyOnFetchResourceFileList"));

        File dir = new File(activity.getFilesDir(), "666.20.02");
        // b.pak is created before a.pak to show that the list comes back sorted. The && chain
        // fails the test if any create step returns false.
        assertTrue(dir.mkdirs() && new File(dir, "b.pak").createNewFile() && new File(dir, "a.pak").createNewFile());
        side.fetchResourceFileList();
        idle();
        String result = side.last("notifyOnFetchResourceFileList");
        assertTrue(result, result.startsWith("status=200 msg=success data="));
        // What follows "data=" is a JSON array of file URIs. The marker is five characters long,
        // so parsing starts just after it.
        JSONArray data = new JSONArray(result.substring(result.indexOf("data=") + 5));
        assertEquals(2, data.length());
        // a.pak comes first even though it was created second, because the platform sorts the
        // files before it builds their URIs.
        assertTrue(data.getString(0).endsWith("/666.20.02/a.pak"));
        assertTrue(data.getString(1).endsWith("/666.20.02/b.pak"));
    }

    @Test
    public void downloadUrlForwardsThePlatformJsonUnchanged() {
        side.getDownloadUrl("1.2.3");
        idle();
        // Unlike the resource list, this result is the platform's JSON text passed on as is. With
        // no 1.2.3 folder, that is the 404 object with no data key.
        assertEquals("{\"status\":404,\"msg\":\"no resources for version 1.2.3\"}", side.last("notifyOnObbInfoResult"));
    }

    @Test
    public void submitExtraDataHandsTheParsedRoleToThePlatform() {
        // roleCreateTime is sent with spaces around 1700. The expected text shows a plain 1700, so
        // the spaces must be dropped before the number is read.
        side.submitExtraData(ROLE + "\"roleCreateTime\":\" 1700 \",\"roleLevelUpTime\":\"1800\"}");
        assertTrue(logged("MARPlatform").contains("submitExtraData UserExtraData{dataType=3, roleID=r1, roleName=Hero, "
                + "roleLevel=12, serverID=7, serverName=S7, moneyNum=50, roleCreateTime=1700, roleLevelUpTime=1800}"));
    }

    @Test
    public void submitExtraDataRules() {
        side.submitExtraData("not json");
        // Text that is not JSON must lead to no submitExtraData call on the platform.
        assertFalse(logged("MARPlatform").contains("submitExtraData"));

        side.submitExtraData(ROLE + "\"roleCreateTime\":\"\",\"roleLevelUpTime\":\"   \"}");
        // An empty time and a blank one are both expected to become 0.
        assertTrue(logged("MARPlatform").contains("moneyNum=50, roleCreateTime=0, roleLevelUpTime=0}"));

        // The previous submit already logged this same tail, so without the clear this check would
        // pass on the old line.
        ShadowLog.clear();
        side.submitExtraData(ROLE + "\"roleCreateTime\":\"today\",\"roleLevelUpTime\":\"1800\"}");
        // One time that is not a number is expected to zero both fields; roleLevelUpTime comes out
        // 0 even though it was sent as 1800.
        assertTrue(logged("MARPlatform").contains("moneyNum=50, roleCreateTime=0, roleLevelUpTime=0}"));
    }

    @Test
    public void exitAsksAndThePositiveButtonKeepsPlaying() {
        // exitSDK calls onGameExit right away, and the expected result is a cancelable
        // confirmation dialog on the activity.
        side.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("退出确认", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The positive button closes the dialog and leaves the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void supportFlagsComeFromThePlatform() {
        // MARUser.isSupport says yes only to logout and showAccountCenter, and these three flags
        // are expected to match it.
        assertTrue(side.isSupportLogout());
        assertTrue(side.isSupportAccountCenter());
        assertFalse(side.isSupportExit());
    }

    @Test
    public void eventsReachTheActionPlugin() {
        side.userCustomEvent("tutorial_done");
        side.userOnEvent("level_start", Collections.singletonMap("level", "3"));
        idle();
        // Events pass through the main thread, hence idle before the check. An event sent without
        // params is expected to reach MARAction as an empty map, and a params map is expected to
        // arrive with its entries intact.
        assertEquals("customEvent tutorial_done {}\ncustomEvent level_start {level=3}\n", logged("MARAction"));
    }

    @Test
    public void lifecycleAndSystemCallsReachTheSdk() {
        side.start();
        side.resume();
        side.pause();
        side.restart();
        side.stop();
        side.destroy();
        side.onNewIntent(new Intent("open"));
        assertFalse(side.onActivityResult(7, Activity.RESULT_OK, null));
        side.onRequestPermissionsResult(3, new String[] {"android.permission.CAMERA"}, new int[] {0});
        // The log lines must keep the order of the calls. -1 is the value of Activity.RESULT_OK,
        // onActivityResult is expected to return false, and the permission result reaches MARSDK
        // as onRequestPermissionResult.
        assertEquals("onStart\nonResume\nonPause\nonRestart\nonStop\nonDestroy\nonNewIntent Intent { act=open }\n"
                + "onActivityResult 7 -1 null\nonRequestPermissionResult 3 [android.permission.CAMERA] [0]\n",
                logged("MARSDK"));
    }
}

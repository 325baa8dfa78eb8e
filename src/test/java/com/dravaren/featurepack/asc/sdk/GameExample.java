/*
 * Plays one whole session with printed output. ShadowLog.stream echoes every MAR log line and
 * NativeSide prints each callback, so the console shows the full exchange. The steps follow a
 * game's order: init, lifecycle start, login, role data, payment, gifts, resources and events,
 * then account center, logout, exit and teardown. It asserts nothing, so it fails only when a call
 * throws.
 */
package com.dravaren.featurepack.asc.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part, played under Robolectric: its Activity creates ASCSDK and forwards the
 * lifecycle, and NativeSide hears the results. Run it with: mvn test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void playsTheGame() throws Exception {
        // Set before init, so init's log lines are echoed too.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeSide game = new NativeSide(activity);

        game.init();
        // The looper is drained before the flag is printed, so any init work that was posted has
        // already run.
        idle();
        System.out.println("getInitedFlag: " + game.getInitedFlag());
        game.start();
        game.resume();
        game.login();
        game.submitExtraData("{\"dataType\":3,\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\","
                + "\"serverID\":1,\"serverName\":\"S1\",\"moneyNum\":50,\"roleCreateTime\":\"1700000000\","
                + "\"roleLevelUpTime\":\"\"}");
        game.pay("{\"productId\":\"gem_60\",\"productName\":\"60 gems\",\"productDesc\":\"A pile of gems\","
                + "\"price\":600,\"buyNum\":1,\"coinNum\":60,\"serverId\":\"1\",\"serverName\":\"S1\","
                + "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":12,\"payNotifyUrl\":\"\","
                + "\"vip\":\"0\",\"extension\":\"order-1\"}");
        game.setPropDeliveredComplete("order-1");
        game.exchangeGift("WELCOME");
        // One file in this version's folder makes fetchResourceFileList answer 200 with that
        // file's URI, and getDownloadUrl for the same version returns the success JSON.
        File resources = new File(activity.getFilesDir(), "666.20.02");
        resources.mkdirs();
        try (FileWriter writer = new FileWriter(new File(resources, "level1.pak"))) {
            writer.write("level 1");
        }
        game.fetchResourceFileList();
        game.getDownloadUrl("666.20.02");
        game.userCustomEvent("tutorial_done");
        game.userOnEvent("level_start", Collections.singletonMap("level", "1"));
        // Whatever the calls above queued on the main thread runs here, in queue order, before the
        // support flags are printed.
        idle();
        System.out.println("isSupportLogout: " + game.isSupportLogout());
        System.out.println("isSupportAccountCenter: " + game.isSupportAccountCenter());
        System.out.println("isSupportExit: " + game.isSupportExit());
        game.showAccountCenter();
        game.logout();
        game.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("exit dialog: " + shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button should close the dialog while the game goes on, so false is the
        // expected printout.
        System.out.println("exit dialog showing after the positive button: " + dialog.isShowing());
        game.pause();
        game.stop();
        game.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Subclasses ASCSDK to capture its notifyOn* callbacks. Each override turns its arguments into one
 * text line, appends it to calls and prints it, and tests read the lines back with last. Every
 * line starts with the method name and a space, which is what last matches on, so an override that
 * changed this prefix would hide its calls from tests.
 */
package com.dravaren.featurepack.asc.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the game's native (C++) side, which implements ASCSDK's notifyOn* methods: each
 * one records a line such as "notifyOnLogin {...}" and prints it.
 */
class NativeSide extends ASCSDK {
    /**
     * Kept in call order for the whole life of the object. Tests count its entries to prove that
     * no callback happened.
     */
    final List<String> calls = new ArrayList<>();

    NativeSide(Activity activity) {
        super(activity);
    }

    /** What the last call of the named method got, or null when it was not called. */
    String last(String method) {
        // Searches from the end, so repeated callbacks, such as a login followed by an account
        // switch, give the newest one.
        for (int i = calls.size() - 1; i >= 0; i--) {
            // The added space stops a name from matching a longer method name that begins with it.
            if (calls.get(i).startsWith(method + " ")) {
                return calls.get(i).substring(method.length() + 1);
            }
        }
        return null;
    }

    private void record(String line) {
        calls.add(line);
        System.out.println(line);
    }

    @Override
    void notifyOnInit() {
        // getInitedFlag is read at callback time, so the line shows the flag's value at the moment
        // of notification.
        record("notifyOnInit inited=" + getInitedFlag());
    }

    @Override
    void notifyOnLogin(String msg) {
        record("notifyOnLogin " + msg);
    }

    @Override
    void notifyOnPayResult(String msg) {
        record("notifyOnPayResult " + msg);
    }

    @Override
    void notifyOnLogout() {
        record("notifyOnLogout ");
    }

    @Override
    void notifyOnGiftResult(String type, int number, String msg) {
        record("notifyOnGiftResult type=" + type + " number=" + number + " msg=" + msg);
    }

    @Override
    void notifyOnObbInfoResult(String info) {
        record("notifyOnObbInfoResult " + info);
    }

    @Override
    void notifyOnFetchResourceFileList(int status, String msg, String data) {
        record("notifyOnFetchResourceFileList status=" + status + " msg=" + msg + " data=" + data);
    }
}

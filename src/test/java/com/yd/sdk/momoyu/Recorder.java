/*
 * Test double that records framework listener callbacks as strings in a public list, one entry per
 * callback, so tests can assert which callbacks fired and in what order. Failure callbacks keep
 * the code and drop the message. Two static helpers let tests run posted main-looper work on
 * simulated time and count log lines.
 */
package com.yd.sdk.momoyu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.proxy.listener.IInitSDKListener;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.LogUtils;

import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Records what the framework's listeners are told, a line a call; with the tests' helpers.
 */
public class Recorder implements IInitSDKListener, IInsertProxyListener, IRewardProxyListener, IFullVideoProxyListener {
    public final List<String> events = new ArrayList<>();

    /**
     * Advances Robolectric's simulated clock and runs main-looper tasks due by then; for example,
     * idle(3000) fires a task posted with a 3000 ms delay without waiting in real time.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * How many times the adapter logged the message.
     */
    static long logged(String msg) {
        // Only whole, exact matches count: a line under LogUtils.TAG carrying extra text is not
        // counted.
        return ShadowLog.getLogsForTag(LogUtils.TAG).stream().filter(log -> log.msg.equals(msg)).count();
    }

    @Override
    public void onInitSuccess() {
        events.add("onInitSuccess");
    }

    @Override
    public void onInitFailed(int code, String msg) {
        // Entries read "onInitFailed " plus the code, so assertions compare against that exact
        // string.
        events.add("onInitFailed " + code);
    }

    @Override
    public void onInsertShow() {
        events.add("onInsertShow");
    }

    @Override
    public void onInsertShowFailed(int code, String msg) {
        events.add("onInsertShowFailed " + code);
    }

    @Override
    public void onAdReward() {
        events.add("onAdReward");
    }

    @Override
    public void onAdShowFailed(int code, String msg) {
        events.add("onAdShowFailed " + code);
    }
}

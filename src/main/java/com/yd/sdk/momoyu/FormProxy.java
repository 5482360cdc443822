/*
 * Sets up analytics when the application starts, and once an activity exists it initializes the
 * TTChannel and VGameCore after a delay. The channel choice and the TTChannel live in static
 * fields that ProxyBanner and ProxyFullVideo read to decide which SDK serves an ad.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.config.RGlobal;
import com.oo.sdk.proxy.IFormProxy;
import com.oo.sdk.proxy.listener.IInitSDKListener;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.core.VGameCore;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yd.sdk.tt.TTChannel;

import java.lang.ref.WeakReference;
import java.util.Map;

// 初始化 + 渠道初始化
public class FormProxy implements IFormProxy {

    private WeakReference<Activity> weakReference;

    private static final int CHECK_NETWORK = 0x11;

    /**
     * ProxyBanner and ProxyFullVideo compare this field only against BMOBTYPE_CSJ, so a null value
     * selects the VGameAd path.
     */
    public static ConfigParser.BmobType openChannel;
    /**
     * Stays null until the delayed task in initSDK runs, so readers that reach it earlier see
     * null.
     */
    public static TTChannel ttChannel = null;

    @Override
    public void applicationInit(Context context) {
        RGlobal.setContext(context);

        // The "channel" value from the other placements and the "app_key" from the "umeng"
        // placements become the app key and channel passed to UMConfigure.init.
        Map otherPlacements = PlacementIdUtil.getOtherPlacements(context);
        String channel = (String) otherPlacements.get("channel");
        UMConfigure.init(context, (String) PlacementIdUtil.getPlacements(context, "umeng").get("app_key"), channel, UMConfigure.DEVICE_TYPE_PHONE, null);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //是否打开日志，在调用init之后才能调用
        UMConfigure.setLogEnabled(false);
    }

    @Override
    public void initSDK(final Activity activity, IInitSDKListener initSDKListener) {

        weakReference = new WeakReference<>(activity);
        // Runs on the main looper 2000 ms later. The TTChannel is created and initialized before
        // VGameCore.init, but the listener only learns the VGameCore outcome. The runnable keeps a
        // strong reference to the activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("初始化渠道 initAdChannel ...");
                ttChannel = new TTChannel();
                ttChannel.init(activity);
                VGameCore.init(activity, new LGSdkInitCallback() {
                    @Override
                    public void onInitSuccess(String appName, String channel, String lgAppId, String version) {
                        LogUtils.d("摸摸鱼初始化成功");
                        // The listener may be null, in which case the result is only logged.
                        if (initSDKListener != null) {
                            initSDKListener.onInitSuccess();
                        }
                    }

                    @Override
                    public void onInitFailed(int code, String msg) {
                        LogUtils.d("摸摸鱼初始化失败 错误码 ：" + code + " 错误描述 = " + msg);
                        if (initSDKListener != null) {
                            initSDKListener.onInitFailed(code, msg);
                        }
                    }
                });

            }
        }, 2000);
    }

    /**
     * A posted Runnable runs directly and never reaches handleMessage. This callback consumes
     * every plain message, and CHECK_NETWORK does nothing.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_NETWORK:
                    break;
            }
            return true;
        }
    });
}

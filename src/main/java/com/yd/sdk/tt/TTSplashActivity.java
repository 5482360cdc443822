/*
 * Makes a bare FrameLayout its whole content and asks the CSJ loader for the splash_id slot, with
 * a 3000 ms limit, then adds the splash view once it loads. The four ending paths (load error,
 * load timeout, skip and countdown end) each call goToMainActivity. That method looks up the
 * launch class name in the manifest meta-data, starts it and finishes this activity.
 */
package com.yd.sdk.tt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.oo.sdk.utils.LogUtils;

/**
 * Shows the CSJ splash ad full screen; when it ends, is skipped, fails or times out, opens the
 * game's main activity that the manifest's game_main meta-data names, and finishes.
 */
public class TTSplashActivity extends Activity {

    /**
     * Milliseconds the SDK may spend loading the splash before onTimeout fires.
     */
    private static final int AD_TIME_OUT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout splashContainer = new FrameLayout(this);
        setContentView(splashContainer);

        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(TTAdManagerHolder.adSlot(this, "splash_id"), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.d("穿山甲开屏加载失败 错误码 ：" + code + " 错误描述 = " + msg);
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                LogUtils.d("穿山甲开屏加载超时");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.d("穿山甲开屏展示");
                    }

                    @Override
                    public void onAdSkip() {
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goToMainActivity();
                    }
                });
                // The loaded splash view goes into the container that onCreate set as the content.
                splashContainer.addView(ad.getSplashView());
            }
        }, AD_TIME_OUT);
    }

    private void goToMainActivity() {
        try {
            // Reads the game_main meta-data string. If the package lookup throws, the trace is
            // printed and nothing is started.
            String mainLauncher = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("game_main");
            startActivity(new Intent().setClassName(this, mainLauncher));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs after a successful start and after a failed lookup alike, so this activity always
        // closes.
        finish();
    }
}

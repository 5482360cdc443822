/*
 * Drives the splash screen. showSplash waits two seconds on the main thread, stores the MOMOYU
 * open channel in FormProxy.openChannel, initialises TTAdManagerHolder, then starts
 * TTSplashActivity and finishes the current activity. loadSplash arms a ten-second fallback: if
 * the activity still exists and is not finishing by then, actionHome launches the main activity
 * named by the manifest meta-data "game_main" and finishes the splash. Once showSplash has
 * finished the activity, the fallback check fails and it does nothing.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.proxy.ISplashAd;
import com.oo.sdk.proxy.listener.ISplashProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.yd.sdk.tt.TTAdManagerHolder;
import com.yd.sdk.tt.TTSplashActivity;

import java.lang.ref.WeakReference;

public class ProxySplash implements ISplashAd {
    private WeakReference<Activity> weakReference;

    @Override
    public void initSplash(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void setSplashListener(ISplashProxyListener splashProxyListener) {
    }


    @Override
    public void loadSplash() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The null check covers a collected activity, and isFinishing covers one already
            // handed off by showSplash.
            if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                actionHome(100L);
                LogUtils.d("开屏显示失败,自动关闭闪屏界面");
            }
        }, 10000);
    }

    @Override
    public void showSplash() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // ProxyInsert and ProxyReward read this field on every call, so the ad backend they
            // use is set here.
            FormProxy.openChannel = ConfigParser.getInstance().getOpenChannel(ConfigParser.Channel.MOMOYU);
            LogUtils.d("tt开屏");
            // The ad manager is initialised with the activity before TTSplashActivity starts, so
            // that screen runs after the initialisation.
            TTAdManagerHolder.init(weakReference.get());
            Intent intent = new Intent(weakReference.get(), TTSplashActivity.class);
            weakReference.get().startActivity(intent);
            // Finishing makes isFinishing true, which turns the pending ten-second fallback in
            // loadSplash into a no-op.
            weakReference.get().finish();
        }, 2000);
    }

    @Override
    public void setSplashContainer(ViewGroup splashContainer, ViewGroup.LayoutParams layoutParams) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    private void actionHome(Long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                PackageManager packageManager;
                ComponentName componentName;
                try {
                    packageManager = weakReference.get().getPackageManager();
                    // GET_META_DATA is needed to read the game_main entry.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(weakReference.get().getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo == null) {
                        return;
                    }
                    // String.valueOf turns a missing "game_main" key into the text "null", giving
                    // a component whose class name is "null" rather than throwing here.
                    String mainLauncher = String.valueOf(applicationInfo.metaData.getString("game_main"));
                    componentName =
                            new ComponentName(weakReference.get().getPackageName(), mainLauncher);

                    Intent intent = new Intent();
                    // ACTION_MAIN with CATEGORY_LAUNCHER and an explicit component starts the
                    // game's entry activity the way a launcher would.
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(componentName);
                    weakReference.get().startActivity(intent);
                    // Finishing after the start removes the splash from the back stack, so Back
                    // from the game does not return to it.
                    weakReference.get().finish();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, delay);
    }
}

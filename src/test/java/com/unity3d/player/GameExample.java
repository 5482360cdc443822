/*
 * Runs one scripted session that prints rather than asserts. It builds a launcher and a
 * UnityPlayerActivity and initialises the ad framework. It then goes through the splash, banner,
 * interstitial, reward, full-screen video with and without a cool time, native banner, and finally
 * the asset pack calls. Recorder collects listener events, and print writes them under a step
 * label. Recorder.idle advances looper time between steps, so delayed work such as initialisation
 * and the splash timers runs before the next output.
 */
package com.unity3d.player;

import static com.yd.sdk.momoyu.Recorder.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.play.core.assetpacks.AssetPackManager;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.ISplashAd;
import com.yd.sdk.momoyu.ProxyAd;
import com.yd.sdk.momoyu.Recorder;
import com.yd.sdk.tt.TTSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/**
 * The start: does the host's part under Robolectric, as the ad framework and the engine would,
 * in a game's order, and prints what each listener and callback receives.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private final Recorder recorder = new Recorder();

    private void print(String step) {
        System.out.println(step + ": " + recorder.events);
        // Cleared after printing, so the next line holds only the events its own step caused.
        recorder.events.clear();
    }

    @Test
    public void run() throws Exception {
        // Sends Robolectric's Android log output to stdout, so logged ad events show up among the
        // printed steps.
        ShadowLog.stream = System.out;
        ProxyAd proxyAd = ProxyAd.getInstance();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // applicationInit gets the launcher's Application before initSDK gets the game activity,
        // the same order the tests use.
        proxyAd.getFormProxy().applicationInit(launcher.getApplication());
        proxyAd.getFormProxy().initSDK(game, recorder);
        // Two seconds of looper time, the delay the Momoyu test shows before initSDK reports its
        // result.
        idle(2000);
        print("initSDK");

        ISplashAd splash = proxyAd.getSplashProxyAd();
        splash.initSplash(launcher);
        splash.loadSplash();
        splash.showSplash();
        idle(2000);
        // The splash proxy starts another activity; its component is printed, not checked.
        System.out.println("splash opens: " + shadowOf(launcher).getNextStartedActivity().getComponent());
        // Robolectric records start requests without launching them, so the CSJ splash activity is
        // built by hand.
        Activity splashActivity = Robolectric.buildActivity(TTSplashActivity.class).setup().get();
        // Gives the splash time to end and start the game activity, whose component is printed
        // next.
        idle(3000);
        System.out.println("CSJ splash opens: " + shadowOf(splashActivity).getNextStartedActivity().getComponent());

        IBannerAd banner = proxyAd.getBannerProxyAd();
        banner.initBanner(game);
        banner.showBanner();
        banner.hideBanner();
        // Thirty seconds, the Momoyu banner's refresh period, passes with the banner hidden.
        idle(30000);

        IInsertAd insert = proxyAd.getInsertProxyAd();
        insert.initInsert(game);
        insert.loadInsert();
        insert.showInsert(recorder);
        print("interstitial");

        IRewardAd reward = proxyAd.getRewardProxyAd();
        reward.initReward(game);
        reward.loadReward();
        reward.showReward(recorder);
        // Read after the show, when the reward tests expect the next ad to have loaded already.
        print("reward (ready again: " + reward.isReady() + ")");

        IFullVideoAd fullVideo = proxyAd.getFullVideoProxyAd();
        fullVideo.initFullVideo(game);
        fullVideo.loadFullVideo();
        fullVideo.showFullVideo(recorder);
        // The first show is expected to give no events while the cool time runs. Setting it to 0
        // and waiting 5 ms lets the second show through.
        print("full-screen video while cooling down");
        ConfigParser.getInstance().setVideoCoolTime(0);
        Thread.sleep(5);
        fullVideo.showFullVideo(recorder);
        print("full-screen video with the cool time set to 0");

        INativeBannerAd nativeBanner = proxyAd.getNativeBannerProxyAd();
        nativeBanner.initNativeBanner(game);
        nativeBanner.showNativeBanner();
        nativeBanner.hideNativeBanner();
        System.out.println("native banner shown and hidden");

        File packs = Files.createTempDirectory("packs").toFile();
        // Points the pack manager at a new temporary folder holding level1, with a 2048-byte
        // map.bin.
        System.setProperty(AssetPackManager.PACKS_DIR_PROPERTY, packs.getPath());
        new File(packs, "level1").mkdir();
        Files.write(new File(packs, "level1/map.bin").toPath(), new byte[2048]);
        String[] level1 = {"level1"};
        d manager = a_2.a(game);
        Object listener = manager.a((name, status, total, done, progress, error) -> System.out.println("listener: " + name + " status " + status));
        manager.a(level1, (IAssetPackManagerDownloadStatusCallback) (name, status, total, done, progress, error) ->
                System.out.println("download: " + name + " status " + status + " " + done + "/" + total + " bytes, error " + error));
        // Printed before idling, while the pack has no location yet.
        System.out.println("location before: '" + manager.a("level1") + "'");
        idle(0);
        System.out.println("location after: " + manager.a("level1"));
        // Unregistered before the queries, so later status changes reach only the callbacks passed
        // in.
        manager.a(listener);
        // Names level1 together with a missing level2; in the asset pack test, such a query is
        // answered with only the missing pack and error -2.
        manager.a(new String[]{"level1", "level2"}, (IAssetPackManagerStatusQueryCallback) (total, names, statuses, errors) ->
                System.out.println("query: " + String.join(",", names) + " status " + statuses[0] + " error " + errors[0]));
        manager.a(level1, (IAssetPackManagerStatusQueryCallback) (total, names, statuses, errors) ->
                System.out.println("query: " + names[0] + " status " + statuses[0] + ", " + total + " bytes"));
        manager.a(game, accepted -> System.out.println("mobile data accepted: " + accepted));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cancel and remove run after the mobile data answer. The final print shows the location
        // after the looper is idled.
        manager.a(level1);
        manager.b("level1");
        idle(0);
        System.out.println("location after remove: '" + manager.a("level1") + "'");
    }
}

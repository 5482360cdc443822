/*
 * Checks, with openChannel set to Momoyu, the analytics settings applied at application init and
 * the two-second delayed channel initialisation. It also checks failures before initialisation,
 * the banner's refresh and each ad type's events. setUp runs only applicationInit. Each test then
 * calls initSDK itself, with the activity or with null, and initSDK waits two seconds and clears
 * the events.
 */
package com.yd.sdk.momoyu;

import static com.yd.sdk.momoyu.Recorder.idle;
import static com.yd.sdk.momoyu.Recorder.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.IRewardAd;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The proxies as the ad framework drives them, on the Momoyu channel.
 */
@RunWith(RobolectricTestRunner.class)
public class MomoyuChannelTest {
    private final ProxyAd proxyAd = ProxyAd.getInstance();
    private final Recorder recorder = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        proxyAd.getFormProxy().applicationInit(activity.getApplication());
        FormProxy.openChannel = ConfigParser.BmobType.BMOBTYPE_MOMOYU;
    }

    private void initSDK(Activity host) {
        proxyAd.getFormProxy().initSDK(host, recorder);
        idle(2000);
        recorder.events.clear();
    }

    @Test
    public void startUpStartsAnalyticsThenInitialisesTheChannelsTwoSecondsLater() {
        // applicationInit has already set up analytics with this key and channel, before initSDK
        // runs.
        assertEquals("umeng-app-key", UMConfigure.getAppKey());
        assertEquals("momoyu", UMConfigure.getChannel());

        proxyAd.getFormProxy().initSDK(activity, recorder);
        // At 1999 ms nothing has been reported; the last millisecond brings onInitSuccess and a
        // created CSJ channel.
        idle(1999);
        assertEquals(List.of(), recorder.events);
        idle(1);
        assertEquals(List.of("onInitSuccess"), recorder.events);
        assertNotNull(FormProxy.ttChannel);

        // Initialising again with a null activity reports onInitFailed with -1 after the same
        // delay; the earlier success stays in the list.
        proxyAd.getFormProxy().initSDK(null, recorder);
        idle(2000);
        assertEquals(List.of("onInitSuccess", "onInitFailed -1"), recorder.events);
    }

    @Test
    public void adsFailWhileTheSdkIsNotInitialised() {
        // With a null host the SDK stays uninitialised, so each show below fails with -2.
        initSDK(null);

        proxyAd.getRewardProxyAd().showReward(recorder);
        proxyAd.getInsertProxyAd().showInsert(recorder);
        proxyAd.getBannerProxyAd().showBanner();

        assertEquals(List.of("onAdShowFailed -2", "onInsertShowFailed -2"), recorder.events);
        // The banner call takes no listener, so its failure shows only in the log.
        assertEquals(1, logged("Bottom Banner广告失败，code = -2 msg = sdk not initialized"));
    }

    @Test
    public void bannerShowsOnceIsRefreshedEveryThirtySecondsAndStaysHidden() {
        initSDK(activity);
        IBannerAd banner = proxyAd.getBannerProxyAd();
        banner.initBanner(activity);

        banner.showBanner();
        banner.showBanner();
        // A second showBanner while a banner is up logs the already-shown message instead of
        // showing again.
        assertEquals(1, logged("Bottom Banner广告，展示 "));
        assertEquals(1, logged("Bottom Banner广告，已展示"));
        idle(29999);
        assertEquals(1, logged("Bottom Banner广告，展示 "));
        // At exactly 30000 ms the banner is closed and shown again.
        idle(1);
        assertEquals(1, logged("Bottom Banner广告，关闭"));
        assertEquals(2, logged("Bottom Banner广告，展示 "));

        banner.hideBanner();
        assertEquals(2, logged("Bottom Banner广告，关闭"));
        // After hideBanner, no refresh happens in the next 60 seconds.
        idle(60000);
        assertEquals(2, logged("Bottom Banner广告，展示 "));
    }

    @Test
    public void interstitialIsShown() {
        initSDK(activity);
        IInsertAd insert = proxyAd.getInsertProxyAd();
        insert.initInsert(activity);

        insert.loadInsert();
        assertTrue(insert.isReady());
        insert.showInsert(recorder);

        assertEquals(List.of("onInsertShow"), recorder.events);
    }

    @Test
    public void rewardIsToldAndTheNextOneLoaded() {
        initSDK(activity);
        IRewardAd reward = proxyAd.getRewardProxyAd();
        reward.initReward(activity);

        reward.loadReward();
        assertTrue(reward.isReady());
        reward.showReward(recorder);

        assertEquals(List.of("onAdReward"), recorder.events);
        assertTrue(reward.isReady());
    }

    @Test
    public void fullVideoIsRefusedWhileCoolingDownThenShown() throws InterruptedException {
        initSDK(activity);
        ConfigParser config = ConfigParser.getInstance();
        long coolTime = config.getVideoCoolTime();
        // A cool time of 200 ms: the first show right after loading is refused and reports no
        // event.
        config.setVideoCoolTime(200);
        try {
            IFullVideoAd fullVideo = proxyAd.getFullVideoProxyAd();
            fullVideo.initFullVideo(activity);
            fullVideo.loadFullVideo();
            assertTrue(fullVideo.isReady());

            fullVideo.showFullVideo(recorder);
            assertEquals(List.of(), recorder.events);

            // After 250 ms, past the cool time, the show reports onAdReward; an immediate third
            // show adds nothing.
            Thread.sleep(250);
            fullVideo.showFullVideo(recorder);
            assertEquals(List.of("onAdReward"), recorder.events);
            fullVideo.showFullVideo(recorder);
            assertEquals(List.of("onAdReward"), recorder.events);
        } finally {
            // The cool time lives in the shared ConfigParser instance, so it is restored for the
            // other tests.
            config.setVideoCoolTime(coolTime);
        }
    }

    @Test
    public void nativeBannerShowsAndHides() {
        INativeBannerAd nativeBanner = proxyAd.getNativeBannerProxyAd();
        nativeBanner.initNativeBanner(activity);

        // There is no assertion; the test passes if showing and hiding the native banner throw
        // nothing.
        nativeBanner.showNativeBanner();
        nativeBanner.hideNativeBanner();
    }
}

/*
 * Under Robolectric, each test starts by setting up the framework on a plain activity and
 * initialising the CSJ holder. It then sets FormProxy.openChannel to CSJ and checks, through
 * ProxyAd's proxies, what the framework does on that channel. The splash tests cover the hand-off
 * to TTSplashActivity, that activity starting the game, and a ten-second watchdog. The ad tests
 * check readiness, the events Recorder receives and how often a message was logged.
 */
package com.yd.sdk.momoyu;

import static com.yd.sdk.momoyu.Recorder.idle;
import static com.yd.sdk.momoyu.Recorder.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.ISplashAd;
import com.unity3d.player.UnityPlayerActivity;
import com.yd.sdk.tt.TTAdManagerHolder;
import com.yd.sdk.tt.TTSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The splash, and the proxies as the ad framework drives them on the CSJ channel.
 */
@RunWith(RobolectricTestRunner.class)
public class CsjChannelTest {
    private final ProxyAd proxyAd = ProxyAd.getInstance();
    private final Recorder recorder = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        proxyAd.getFormProxy().applicationInit(activity.getApplication());
        TTAdManagerHolder.init(activity);
        proxyAd.getFormProxy().initSDK(activity, recorder);
        idle(2000);
        // The events from initialisation are cleared, so each test sees only its own.
        recorder.events.clear();
        // Set after initSDK and its two-second wait, so the channel applies to the ad calls the
        // tests make.
        FormProxy.openChannel = ConfigParser.BmobType.BMOBTYPE_CSJ;
    }

    private static String nextStarted(Activity from) {
        // The class name of the next activity the given one asked to start; used only where a
        // start is expected.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showSplashOpensTheCsjSplashTwoSecondsLaterAndFinishesTheHost() {
        ISplashAd splash = proxyAd.getSplashProxyAd();
        splash.initSplash(activity);

        splash.showSplash();
        idle(2000);

        // After two seconds the host has started the CSJ splash and is finishing, and openChannel
        // is back to Momoyu, so the CSJ switch covered one splash.
        assertEquals(TTSplashActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
        assertEquals(ConfigParser.BmobType.BMOBTYPE_MOMOYU, FormProxy.openChannel);
    }

    @Test
    public void splashActivityOpensTheGameWhenTheAdEnds() {
        TTSplashActivity splashActivity = Robolectric.buildActivity(TTSplashActivity.class).setup().get();
        // Nothing starts right away; the game starts only after the splash's show time.
        assertNull(shadowOf(splashActivity).getNextStartedActivity());

        idle(TTSplashAd.SHOW_TIME);
        assertEquals(UnityPlayerActivity.class.getName(), nextStarted(splashActivity));
        assertTrue(splashActivity.isFinishing());
    }

    @Test
    public void splashWatchdogOpensTheGameAfterTenSecondsWhileTheHostIsUp() {
        ISplashAd splash = proxyAd.getSplashProxyAd();
        splash.initSplash(activity);

        splash.loadSplash();
        // At 10000 ms nothing has started; 100 ms more and the host opens the game activity and
        // finishes.
        idle(10000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(100);

        assertEquals(UnityPlayerActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsAtTheBottomAndStaysHidden() {
        IBannerAd banner = proxyAd.getBannerProxyAd();
        banner.initBanner(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);

        banner.showBanner();
        // showBanner adds the banner as the content frame's only child, with no idling needed.
        assertEquals(1, content.getChildCount());
        banner.hideBanner();
        assertEquals(0, content.getChildCount());
        // Thirty seconds later the hidden banner has not come back.
        idle(30000);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void interstitialIsReadyOnlyOnceLoadedAndToldWhenShown() {
        IInsertAd insert = proxyAd.getInsertProxyAd();
        insert.initInsert(activity);
        assertFalse(insert.isReady());
        insert.showInsert(recorder);

        insert.loadInsert();
        assertTrue(insert.isReady());
        insert.showInsert(recorder);

        // The first show fails with -1, the not-ready code; after loading, the second reports
        // onInsertShow.
        assertEquals(List.of("onInsertShowFailed -1", "onInsertShow"), recorder.events);
    }

    @Test
    public void rewardIsReadyOnlyOnceLoadedToldAndReloaded() {
        IRewardAd reward = proxyAd.getRewardProxyAd();
        reward.initReward(activity);
        assertFalse(reward.isReady());
        reward.showReward(recorder);

        reward.loadReward();
        assertTrue(reward.isReady());
        reward.showReward(recorder);

        // A show after loading gives onAdReward, and isReady is true again afterwards, because the
        // reload starts when the ad closes.
        assertEquals(List.of("onAdShowFailed -1", "onAdReward"), recorder.events);
        assertTrue(reward.isReady());
    }

    @Test
    public void fullVideoShowsItselfOrAsRewardVideoByTheSwitch() throws InterruptedException {
        ConfigParser config = ConfigParser.getInstance();
        long coolTime = config.getVideoCoolTime();
        config.setVideoCoolTime(0);
        try {
            IFullVideoAd fullVideo = proxyAd.getFullVideoProxyAd();
            fullVideo.initFullVideo(activity);
            assertFalse(fullVideo.isReady());
            fullVideo.loadFullVideo();
            assertTrue(fullVideo.isReady());
            // The reward is loaded too, because with the switch on the full video proxy shows a
            // reward video.
            proxyAd.getRewardProxyAd().loadReward();

            // The 5 ms sleep outlasts a cool time of 0, so the show is not refused.
            Thread.sleep(5);
            fullVideo.showFullVideo(recorder);
            assertEquals(List.of("onAdReward"), recorder.events);
            // logged counts how often the full-screen video's show message was written: once.
            assertEquals(1, logged("穿山甲全屏视频展示"));

            config.setSwitchFullRewardAD(true);
            Thread.sleep(5);
            fullVideo.showFullVideo(recorder);
            // With the switch on, the listener again gets a single onAdReward. The full-screen
            // count stays at 1, and the reward video's show message appears instead.
            assertEquals(List.of("onAdReward"), recorder.events);
            assertEquals(1, logged("穿山甲全屏视频展示"));
            assertEquals(1, logged("穿山甲激励视频展示"));
        } finally {
            // The cool time and the switch live in the shared ConfigParser instance, so both are
            // restored for the other tests.
            config.setVideoCoolTime(coolTime);
            config.setSwitchFullRewardAD(false);
        }
    }
}

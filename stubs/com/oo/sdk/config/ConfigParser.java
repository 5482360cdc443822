// Stand-in for the ad framework that loads this plug-in.
package com.oo.sdk.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The ad configuration, read once from the config file shipped in the app's assets through the
 * context that {@link RGlobal} keeps. A test may hand it its own values through the setters.
 */
public class ConfigParser {
    private static final String CONFIG_FILE = "ad_config.json";

    public enum BmobType {
        BMOBTYPE_CSJ, BMOBTYPE_MOMOYU
    }

    public enum Channel {
        MOMOYU
    }

    private static ConfigParser instance;

    private final JSONObject openChannels;
    private boolean switchFullRewardAD;
    private long videoCoolTime;

    private ConfigParser(JSONObject config) {
        openChannels = config.optJSONObject("open_channel");
        switchFullRewardAD = config.optBoolean("switch_full_reward_ad");
        videoCoolTime = config.optLong("video_cool_time");
    }

    public static synchronized ConfigParser getInstance() {
        if (instance == null) {
            instance = new ConfigParser(read(RGlobal.getContext()));
        }
        return instance;
    }

    /**
     * The whole config file as JSON.
     */
    public static JSONObject read(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + CONFIG_FILE, e);
        }
    }

    /**
     * The ad network that serves the given channel.
     */
    public BmobType getOpenChannel(Channel channel) {
        return BmobType.valueOf(openChannels.optString(channel.name()));
    }

    /**
     * Whether a full-screen video is to be shown as a reward video.
     */
    public boolean isSwitchFullRewardAD() {
        return switchFullRewardAD;
    }

    public void setSwitchFullRewardAD(boolean switchFullRewardAD) {
        this.switchFullRewardAD = switchFullRewardAD;
    }

    /**
     * Milliseconds that must pass between two full-screen videos.
     */
    public long getVideoCoolTime() {
        return videoCoolTime;
    }

    public void setVideoCoolTime(long videoCoolTime) {
        this.videoCoolTime = videoCoolTime;
    }
}

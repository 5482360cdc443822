// Stand-in for the ad framework that loads this plug-in.
package com.oo.sdk.utils;

import android.content.Context;

import com.oo.sdk.config.ConfigParser;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Placement ids from the shipped config file: "placements" holds one entry per ad network,
 * "other_placements" the rest, such as the distribution channel.
 */
public class PlacementIdUtil {

    /**
     * The named network's placements, or null when the file has no entry for it.
     */
    public static Map<String, Object> getPlacements(Context context, String name) {
        return toMap(ConfigParser.read(context).optJSONObject("placements").optJSONObject(name));
    }

    public static Map<String, Object> getOtherPlacements(Context context) {
        return toMap(ConfigParser.read(context).optJSONObject("other_placements"));
    }

    private static Map<String, Object> toMap(JSONObject json) {
        if (json == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }
}

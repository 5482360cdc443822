// Stand-in for Umeng analytics: keeps the app key and channel; sends nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    /**
     * The mode is ignored here; Umeng's agent uses it to choose how page views are collected.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }
}

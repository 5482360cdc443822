// Stand-in for Play asset delivery (Play Core).
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    /**
     * @param state the pack's new {@link AssetPackState}
     */
    void onStateUpdate(Object state);
}

package com.unity3d.player;

/**
 * Handed in by the engine: told the status of the packs it asked about, index by index.
 */
public interface IAssetPackManagerStatusQueryCallback {
    /**
     * The arrays run parallel by index; one 300-byte pack answers totalBytes 300, status 8.
     */
    void onStatusResult(long totalBytes, String[] packNames, int[] statuses, int[] errorCodes);
}

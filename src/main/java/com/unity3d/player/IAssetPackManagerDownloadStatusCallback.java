package com.unity3d.player;

/**
 * Handed in by the engine: told each pack status update.
 */
public interface IAssetPackManagerDownloadStatusCallback {
    /**
     * A missing pack arrives once with status 0, 0 of 0 bytes and error -2.
     */
    void onStatusUpdate(String packName, int status, long totalBytes, long bytesDownloaded, int transferProgress, int errorCode);
}

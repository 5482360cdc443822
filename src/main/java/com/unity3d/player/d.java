package com.unity3d.player;

import android.app.Activity;

/**
 * The engine's view of the asset pack manager; {@link a_2} implements it.
 */
interface d {
    /**
     * Registers a listener for every pack's status; returns it for {@link #a(Object)}.
     */
    Object a(IAssetPackManagerDownloadStatusCallback callback);

    /**
     * The pack's assets path, or "" while it has none.
     */
    String a(String packName);

    /**
     * Asks the user about downloading over mobile data and hands the answer to the callback.
     */
    void a(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback);

    /**
     * Unregisters a listener that {@link #a(IAssetPackManagerDownloadStatusCallback)} returned.
     */
    void a(Object listener);

    /**
     * Cancels the packs' downloads.
     */
    void a(String[] packNames);

    /**
     * Downloads the packs not yet there, telling the callback their status.
     */
    void a(String[] packNames, IAssetPackManagerDownloadStatusCallback callback);

    /**
     * Reports the packs' status without downloading them.
     */
    void a(String[] packNames, IAssetPackManagerStatusQueryCallback callback);

    /**
     * Removes the pack.
     */
    void b(String packName);
}

package com.unity3d.player;

/**
 * Handed in by the engine: told whether the user allowed downloads over mobile data.
 */
public interface IAssetPackManagerMobileDataConfirmationCallback {
    /**
     * True when the user pressed the dialog's positive button, false for the negative one.
     */
    void onMobileDataConfirmationResult(boolean accepted);
}

// Stand-in for the engine's main activity, which this plug-in opens after the splash: it runs no game.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}

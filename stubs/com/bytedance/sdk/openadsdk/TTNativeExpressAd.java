// Stand-in for the Pangle (CSJ) ad SDK: placeholder ads, served at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A banner ad: a placeholder view.
 */
public class TTNativeExpressAd {
    private final TextView view;

    TTNativeExpressAd(Context context) {
        view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(21, 128, 61));
        view.setMinHeight(150);
    }

    public View getExpressAdView() {
        return view;
    }
}

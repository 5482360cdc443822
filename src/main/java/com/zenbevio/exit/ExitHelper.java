package com.zenbevio.exit;

import android.content.Context;
import android.os.Handler;

public class ExitHelper {
    /**
     * Posts a task on the context's main looper that ends the process when it runs.
     */
    public static void exit(final Context context){
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Ends the whole JVM with status 0, skipping any remaining activity lifecycle callbacks.
                System.exit(0);
            }
        });
    }
}

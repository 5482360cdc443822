package com.zenbevio.exit;

import android.content.Context;
import android.os.Handler;

public class ExitHelper {
    /**
     * Posts ExitHelper$1 on the context's main looper, which ends the process when it runs.
     */
    public static void exit(final Context context){
        new Handler(context.getMainLooper()).post(new ExitHelper$1());
    }
}

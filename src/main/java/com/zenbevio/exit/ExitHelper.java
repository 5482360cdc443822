package com.zenbevio.exit;

import android.content.Context;

public class ExitHelper {
    /**
     * Does nothing: the context is never used and no Runnable is posted, so calling this never
     * ends the process.
     */
    public static void exit(final Context context){
    }
}

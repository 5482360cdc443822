package com.zenbevio.exit;

final class ExitHelper$1 implements Runnable {
    @Override
    public void run() {
        // Ends the whole JVM with status 0, skipping any remaining activity lifecycle callbacks.
        System.exit(0);
    }
}

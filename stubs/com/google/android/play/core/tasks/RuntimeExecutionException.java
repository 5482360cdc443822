// Stand-in for Play asset delivery (Play Core).
package com.google.android.play.core.tasks;

/**
 * A failed request, with the asset pack error code that tells why.
 */
public class RuntimeExecutionException extends RuntimeException {
    private final int errorCode;

    public RuntimeExecutionException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

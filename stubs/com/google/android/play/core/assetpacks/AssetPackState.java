// Stand-in for Play asset delivery (Play Core).
package com.google.android.play.core.assetpacks;

/**
 * One pack's download state; the status numbers are Play's.
 */
public class AssetPackState {
    public static final int PENDING = 1;
    public static final int DOWNLOADING = 2;
    public static final int TRANSFERRING = 3;
    public static final int COMPLETED = 4;
    public static final int FAILED = 5;
    public static final int CANCELED = 6;
    public static final int NOT_INSTALLED = 8;

    public static final int ERROR_PACK_UNAVAILABLE = -2;
    public static final int ERROR_INTERNAL = -100;

    private final String name;
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;

    AssetPackState(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
    }

    public String name() {
        return name;
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return errorCode;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    /**
     * Derived from downloaded bytes in this stub: for example, 512 of 2048 gives 25. Play Core
     * reports the transfer step's own progress apart from bytesDownloaded.
     */
    public int transferProgressPercentage() {
        if (status == COMPLETED) {
            return 100;
        }
        return totalBytesToDownload == 0 ? 0 : (int) (bytesDownloaded * 100 / totalBytesToDownload);
    }
}

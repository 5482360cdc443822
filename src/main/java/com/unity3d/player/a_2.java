/*
 * Wraps the Play asset-pack manager as a process-wide singleton that forwards pack queries,
 * downloads, cancellations, removals and the cellular-data prompt. Each asynchronous result is
 * posted through a Handler to the Looper captured when its listener was created. A download
 * request first reads the pack's state in DownloadQueryListener. That listener either reports the
 * state directly or passes the pack to fetchPack. fetchPack shares one StateUpdateListener among
 * all fetched packs and records each pack in downloadingPacks, and that listener drops packs as
 * they reach a final status and unregisters itself once the set is empty, both sides locking on
 * the singleton. Status queries go through StatusQueryListener, which flattens the returned states
 * into parallel arrays.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class a_2 implements d {
    /**
     * Created lazily by a(Context). It is also the lock that guards downloadListener and
     * downloadingPacks, and the static nested listeners reach fetchPack through it.
     */
    private static a_2 instance;
    private AssetPackManager assetPackManager;
    /**
     * Holds the StateUpdateListener shared by every fetchPack download, or null when none is
     * registered. It is passed to a(Object) to unregister once downloadingPacks empties.
     */
    private Object downloadListener;
    /**
     * Names of packs fetched through fetchPack that have not yet reported status 4, 5 or 0.
     * Because it is a set, fetching the same pack twice needs only one final update to remove it.
     */
    private HashSet downloadingPacks;

    private static final class DownloadQueryListener implements OnCompleteListener {
        private IAssetPackManagerDownloadStatusCallback callback;
        private Looper looper;
        private String packName;

        public DownloadQueryListener(IAssetPackManagerDownloadStatusCallback callback, String packName) {
            this.callback = callback;
            // The Looper is captured at construction, so the result is posted to the thread that
            // asked for it rather than to the task's completion thread.
            this.looper = Looper.myLooper();
            this.packName = packName;
        }

        // status 4: completed
        private void postStatus(String packName, int status, int errorCode, long totalBytes) {
            // bytesDownloaded equals totalBytes only for status 4 and is otherwise 0, and progress
            // is always 0. For example, a completed pack of 5000 bytes reports 5000 of 5000, while
            // a failed one reports 0 of 5000.
            new Handler(looper).post(new StatusUpdateTask(Collections.singleton(callback), packName, status, totalBytes, status == 4 ? totalBytes : 0, 0, errorCode));
        }

        public final void onComplete(Task task) {
            AssetPackStates states;

            try {
                states = (AssetPackStates) task.getResult();
            } catch (RuntimeExecutionException e) {
                // When the task fails, the requested pack is reported with status 0, the
                // exception's error code and zero bytes, and no fetch is started.
                postStatus(packName, 0, e.getErrorCode(), 0);
                return;
            }

            Map statusMap = states.packStates();
            // An empty state map posts nothing, so the callback hears nothing for that pack.
            if (statusMap.size() != 0) {

                // status 4: completed, 5: failed, 0: unknown
                for (Object value : statusMap.values()) {
                    AssetPackState state = (AssetPackState) value;
                    // A nonzero error code, or status 4, 5 or 0, is reported at once. Every other
                    // status is handed to fetchPack, which reports later updates through the
                    // shared listener. totalBytes is the total of the whole result, which here
                    // covers the single requested pack.
                    if (state.errorCode() != 0 || state.status() == 4 || state.status() == 5 || state.status() == 0) {
                        postStatus(state.name(), state.status(), state.errorCode(), states.totalBytes());
                    } else {
                        // The looper captured here is passed on so that fetchPack can use it if it
                        // has to create the shared listener.
                        a_2.instance.fetchPack(state.name(), callback, looper);
                    }
                }
            }
        }
    }

    /**
     * Delivers one status to every callback in the given set, running on whichever thread's
     * Handler posted it.
     */
    private static final class StatusUpdateTask implements Runnable {
        private Set callbacks;
        private long bytesDownloaded;
        private int errorCode;
        private String packName;
        private int progress;
        private int status;
        private long totalBytes;

        StatusUpdateTask(Set callbacks, String packName, int status, long totalBytes, long bytesDownloaded, int progress, int errorCode) {
            this.callbacks = callbacks;
            this.packName = packName;
            this.status = status;
            this.totalBytes = totalBytes;
            this.bytesDownloaded = bytesDownloaded;
            this.progress = progress;
            this.errorCode = errorCode;
        }

        @Override
        public final void run() {
            // StateUpdateListener passes a clone of its callback set, so an addCallback made
            // during delivery does not change the set being iterated here.
            for (IAssetPackManagerDownloadStatusCallback callback : (Set<IAssetPackManagerDownloadStatusCallback>) this.callbacks) {
                callback.onStatusUpdate(this.packName, this.status, this.totalBytes, this.bytesDownloaded, this.progress, this.errorCode);
            }
        }
    }

    /**
     * Only a success result is handled; if the confirmation task fails, nothing is posted and the
     * callback is never called.
     */
    private static final class MobileDataConfirmationListener implements OnSuccessListener {
        private IAssetPackManagerMobileDataConfirmationCallback callback;
        private Looper looper;

        private static final class ConfirmationResultTask implements Runnable {
            private IAssetPackManagerMobileDataConfirmationCallback callback;
            private boolean confirmed;

            ConfirmationResultTask(IAssetPackManagerMobileDataConfirmationCallback callback, boolean confirmed) {
                this.callback = callback;
                this.confirmed = confirmed;
            }

            @Override
            public final void run() {
                this.callback.onMobileDataConfirmationResult(this.confirmed);
            }
        }

        private void postResult(Integer resultCode) {
            if (this.callback != null) {
                // The confirmation result is treated as accepted only when it equals RESULT_OK;
                // any other value is reported as false.
                new Handler(this.looper).post(new ConfirmationResultTask(this.callback, resultCode.intValue() == Activity.RESULT_OK));
            }
        }

        public final void onSuccess(Object obj) {
            // The task result is cast to Integer and compared against RESULT_OK.
            postResult((Integer) obj);
        }

        public MobileDataConfirmationListener(IAssetPackManagerMobileDataConfirmationCallback callback) {
            this.callback = callback;
            this.looper = Looper.myLooper();
        }
    }

    /**
     * Non-static so it can reach the outer downloadingPacks and downloadListener. a(callback)
     * registers a standalone instance of it, while fetchPack creates and reuses one shared
     * instance.
     */
    private final class StateUpdateListener implements AssetPackStateUpdateListener {
        private HashSet callbacks = new HashSet();
        private Looper looper;

        public StateUpdateListener(IAssetPackManagerDownloadStatusCallback callback) {
            this(callback, Looper.myLooper());
        }

        public StateUpdateListener(IAssetPackManagerDownloadStatusCallback callback, Looper looper) {
            this.callbacks.add(callback);
            this.looper = looper;
        }

        /**
         * Synchronized on the listener, like addCallback, so the clone never overlaps an add.
         */
        private synchronized Set snapshot(HashSet hashSet) {
            return (Set) hashSet.clone();
        }

        private void handleState(AssetPackState state) {
            // status 4: completed, 5: failed, 0: unknown
            boolean downloadComplete =
                    (state.status() == 4
                            || state.status() == 5
                            || state.status() == 0);

            // This also runs for a standalone listener from a(callback). For example, if "levels"
            // and "music" are fetched, "levels" completing leaves "music" in the set and keeps the
            // listener, and "music" failing then empties the set, unregisters the listener and
            // nulls it. If downloadListener is already null, a(null) does nothing.
            if (downloadComplete) {
                // Only the singleton is held here; the fetch path takes the singleton, then this
                // listener, so taking this listener first would reverse that order.
                synchronized (a_2.instance) {
                    a_2.this.downloadingPacks.remove(state.name());
                    if (a_2.this.downloadingPacks.isEmpty()) {
                        a_2.this.a(a_2.this.downloadListener);
                        a_2.this.downloadListener = null;
                    }
                }
            }

            // Every update, final or not, goes to all registered callbacks on the captured looper,
            // as a snapshot taken at post time.
            if (this.callbacks.size() != 0) {
                new Handler(this.looper).post(new StatusUpdateTask(snapshot(this.callbacks), state.name(), state.status(), state.totalBytesToDownload(), state.bytesDownloaded(), state.transferProgressPercentage(), state.errorCode()));
            }
        }

        /**
         * fetchPack calls this while holding the singleton's lock, so the lock order is singleton
         * first, then listener.
         */
        public final synchronized void addCallback(IAssetPackManagerDownloadStatusCallback callback) {
            this.callbacks.add(callback);
        }

        public final void onStateUpdate(Object obj) {
            handleState((AssetPackState) obj);
        }
    }

    /**
     * Turns one combined state query into a single posted callback carrying parallel name, status
     * and error-code arrays.
     */
    private static final class StatusQueryListener implements OnCompleteListener {
        private IAssetPackManagerStatusQueryCallback callback;
        private Looper looper;
        private String[] packNames;

        private static final class StatusResultTask implements Runnable {
            private IAssetPackManagerStatusQueryCallback callback;
            private int[] errorCodes;
            private String[] packNames;
            private int[] statuses;
            private long totalBytes;

            StatusResultTask(IAssetPackManagerStatusQueryCallback callback, long totalBytes, String[] packNames, int[] statuses, int[] errorCodes) {
                this.callback = callback;
                this.totalBytes = totalBytes;
                this.packNames = packNames;
                this.statuses = statuses;
                this.errorCodes = errorCodes;
            }

            @Override
            public final void run() {
                this.callback.onStatusResult(this.totalBytes, this.packNames, this.statuses, this.errorCodes);
            }
        }

        public StatusQueryListener(IAssetPackManagerStatusQueryCallback callback, String[] packNames) {
            this.callback = callback;
            this.looper = Looper.myLooper();
            this.packNames = packNames;
        }

        public final void onComplete(Task task) {
            AssetPackStates states;

            // With a null callback the task result is ignored entirely.
            if (this.callback != null) {
                try {
                    states = (AssetPackStates) task.getResult();
                } catch (RuntimeExecutionException e) {
                    String errorMessage = e.getMessage();
                    for (String name : this.packNames) {
                        // This is a substring match, so the first requested name found anywhere in
                        // the message wins and is reported alone. For example, with
                        // ["base","extra"] and a message naming "extra", the callback gets
                        // ["extra"], [0], [code].
                        if (errorMessage.contains(name)) {
                            new Handler(this.looper).post(new StatusResultTask(this.callback, 0, new String[]{name}, new int[]{0}, new int[]{e.getErrorCode()}));

                            return;
                        }
                    }

                    // When no name matches the message, every requested pack gets status 0 and the
                    // same error code, in request order.
                    int[] statuses = new int[this.packNames.length];
                    int[] errorCodes = new int[this.packNames.length];
                    for (int i = 0; i < this.packNames.length; i++) {
                        statuses[i] = 0;
                        errorCodes[i] = e.getErrorCode();
                    }

                    new Handler(this.looper).post(new StatusResultTask(this.callback, 0, this.packNames, statuses, errorCodes));
                    return;
                }

                Map statusMap = states.packStates();

                // The arrays are sized to the returned map and filled in its iteration order, not
                // the order of packNames, so the index i keeps names, statuses and codes aligned.
                int size = statusMap.size();
                String[] names = new String[size];
                int[] statuses = new int[size];
                int[] errorCodes = new int[size];

                int i = 0;
                for (AssetPackState state : (Collection<AssetPackState>) statusMap.values()) {
                    names[i] = state.name();
                    statuses[i] = state.status();
                    errorCodes[i] = state.errorCode();
                    i++;
                }

                // totalBytes is the total reported for the whole result, not for any single pack.
                new Handler(this.looper).post(new StatusResultTask(this.callback, states.totalBytes(), names, statuses, errorCodes));
            }
        }
    }

    private void fetchPack(String packName, IAssetPackManagerDownloadStatusCallback callback, Looper looper) {
        // Holding the singleton lock keeps listener creation, set insertion and the fetch atomic
        // with the removal in handleState. Only the first caller's looper is used; later callbacks
        // join that listener and are posted on its thread.
        synchronized (instance) {
            if (this.downloadListener == null) {
                StateUpdateListener listener = new StateUpdateListener(callback, looper);
                assetPackManager.registerListener(listener);
                this.downloadListener = listener;
            } else {
                ((StateUpdateListener) this.downloadListener).addCallback(callback);
            }
            this.downloadingPacks.add(packName);
            // Each pack gets its own fetch request.
            assetPackManager.fetch(Collections.singletonList(packName));
        }
    }

    private a_2(Context context) {
        // A second construction fails; a(Context) is the only path that reuses the instance.
        if (instance != null) {
            throw new RuntimeException("AssetPackManagerWrapper should be created only once. Use getInstance() instead.");
        }
        assetPackManager = AssetPackManagerFactory.getInstance(context);
        downloadingPacks = new HashSet();
    }

    /**
     * The context is used only when the singleton is first created and is ignored on later calls.
     */
    public static d a(Context context) {
        if (instance == null) {
            instance = new a_2(context);
        }
        return instance;
    }

    /**
     * Registers a new listener that reports every pack's updates to the callback on the caller's
     * looper. The returned handle is what a(Object) accepts to unregister it.
     */
    @Override
    public final Object a(IAssetPackManagerDownloadStatusCallback callback) {
        StateUpdateListener listener = new StateUpdateListener(callback);
        assetPackManager.registerListener(listener);

        return listener;
    }

    @Override
    public final String a(String packName) {
        AssetPackLocation location = assetPackManager.getPackLocation(packName);
        // Returns an empty string when the manager has no location for the pack.
        return location == null ? "" : location.assetsPath();
    }

    @Override
    public final void a(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback) {
        assetPackManager.showCellularDataConfirmation(activity).addOnSuccessListener(new MobileDataConfirmationListener(callback));
    }

    @Override
    public final void a(Object listener) {
        // Anything that is not a StateUpdateListener, including null, is ignored.
        if (listener instanceof StateUpdateListener) {
            assetPackManager.unregisterListener((StateUpdateListener) listener);
        }
    }

    @Override
    public final void a(String[] packNames) {
        assetPackManager.cancel(Arrays.asList(packNames));
    }

    @Override
    public final void a(String[] packNames, IAssetPackManagerDownloadStatusCallback callback) {
        // Each pack is queried separately, so a failure can be attributed to its own pack name in
        // DownloadQueryListener.
        for (String packName : packNames) {
            assetPackManager.getPackStates(Collections.singletonList(packName)).addOnCompleteListener(new DownloadQueryListener(callback, packName));
        }
    }

    @Override
    public final void a(String[] packNames, IAssetPackManagerStatusQueryCallback callback) {
        // All names go into one query, so the callback gets one combined result.
        assetPackManager.getPackStates(Arrays.asList(packNames)).addOnCompleteListener(new StatusQueryListener(callback, packNames));
    }

    @Override
    public final void b(String packName) {
        assetPackManager.removePack(packName);
    }
}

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

/**
 * Single process-wide wrapper over the Play asset pack manager; every result is posted back to the
 * looper of the thread that made the request.
 */
final class a_2 implements com.unity3d.player.d {
    /**
     * The singleton; also used as the lock guarding the pending-download set and the shared
     * download listener.
     */
    private static a_2 a;
    private AssetPackManager b;
    private Object d;
    /**
     * Names of packs fetched through the shared listener and not yet in status 4, 5 or 0.
     */
    private HashSet c;

    /**
     * Handles the state query for one pack before a download; a pack already finished, failed,
     * unknown or carrying an error is reported at once, otherwise a fetch is started.
     */
    private static final class d implements OnCompleteListener {
        private IAssetPackManagerDownloadStatusCallback a;
        private Looper b;
        private String c;

        public d(IAssetPackManagerDownloadStatusCallback callback, String packName) {
            this.a = callback;
            // Captured on the calling thread; a thread without a looper gives null here and the
            // Handler built from it later throws.
            this.b = Looper.myLooper();
            this.c = packName;
        }

        // status 4: completed
        private void a(String packName, int status, int errorCode, long totalBytes) {
            // Bytes downloaded is reported as the total only when status is 4, otherwise as 0;
            // progress is always 0. Example: status 4 with 1000 total gives 1000 of 1000.
            new Handler(b).post(new a_3(Collections.singleton(a), packName, status, totalBytes, status == 4 ? totalBytes : 0, 0, errorCode));
        }

        public final void onComplete(Task task) {
            AssetPackStates states;

            try {
                states = (AssetPackStates) task.getResult();
            } catch (RuntimeExecutionException e) {
                // On a failed query the pack is reported with status 0, zero bytes and the task's
                // error code.
                a(c, 0, e.getErrorCode(), 0);
                return;
            }

            Map statusMap = states.packStates();
            // An empty state map produces no callback at all.
            if (statusMap.size() != 0) {

                // status 4: completed, 5: failed, 0: unknown
                for (Object value : statusMap.values()) {
                    AssetPackState state = (AssetPackState) value;
                    if (state.errorCode() != 0 || state.status() == 4 || state.status() == 5 || state.status() == 0) {
                        a(state.name(), state.status(), state.errorCode(), states.totalBytes());
                    } else {
                        // Hands this pack to the shared listener path, which registers or reuses
                        // one listener and fetches the pack.
                        a_2.a.a(state.name(), a, b);
                    }
                }
            }
        }
    }

    private static final class a_3 implements Runnable {
        private Set a;
        private long e;
        private int g;
        private String b;
        private int f;
        private int c;
        private long d;

        a_3(Set callbacks, String packName, int status, long totalBytes, long bytesDownloaded, int progress, int errorCode) {
            this.a = callbacks;
            this.b = packName;
            this.c = status;
            this.d = totalBytes;
            this.e = bytesDownloaded;
            this.f = progress;
            this.g = errorCode;
        }

        @Override
        public final void run() {
            // Iterates a snapshot, so callbacks added meanwhile are not called for this update.
            for (IAssetPackManagerDownloadStatusCallback callback : (Set<IAssetPackManagerDownloadStatusCallback>) this.a) {
                callback.onStatusUpdate(this.b, this.c, this.d, this.e, this.f, this.g);
            }
        }
    }

    private static final class c implements OnSuccessListener {
        private IAssetPackManagerMobileDataConfirmationCallback a;
        private Looper b;

        private static final class a_3 implements Runnable {
            private IAssetPackManagerMobileDataConfirmationCallback a;
            private boolean b;

            a_3(IAssetPackManagerMobileDataConfirmationCallback callback, boolean confirmed) {
                this.a = callback;
                this.b = confirmed;
            }

            @Override
            public final void run() {
                this.a.onMobileDataConfirmationResult(this.b);
            }
        }

        private void a(Integer num) {
            if (this.a != null) {
                // The confirmation result is treated as accepted only when it equals -1; any other
                // value is reported as false.
                new Handler(this.b).post(new a_3(this.a, num.intValue() == -1));
            }
        }

        public final void onSuccess(Object obj) {
            a((Integer) obj);
        }

        public c(IAssetPackManagerMobileDataConfirmationCallback callback) {
            this.a = callback;
            this.b = Looper.myLooper();
        }
    }

    /**
     * Listener fanning each pack state update out to a set of callbacks on one looper.
     */
    private final class b_2 implements AssetPackStateUpdateListener {
        private HashSet b = new HashSet();
        private Looper c;

        public b_2(IAssetPackManagerDownloadStatusCallback callback) {
            this(callback, Looper.myLooper());
        }

        public b_2(IAssetPackManagerDownloadStatusCallback callback, Looper looper) {
            this.b.add(callback);
            this.c = looper;
        }

        private synchronized Set a(HashSet hashSet) {
            // Copy taken under this object's lock so the posted runnable does not see later
            // additions.
            return (Set) hashSet.clone();
        }

        private void a(AssetPackState state) {
            // status 4: completed, 5: failed, 0: unknown
            boolean downloadComplete =
                    (state.status() == 4
                            || state.status() == 5
                            || state.status() == 0);

            if (downloadComplete) {
                // Only the singleton is held here; the fetch path takes the singleton, then this
                // listener, so taking this listener first would reverse that order.
                synchronized (a_2.a) {
                    a_2.this.c.remove(state.name());
                    // When the last pending pack reaches a final state, the shared listener is
                    // unregistered and cleared so the next download registers a fresh one.
                    if (a_2.this.c.isEmpty()) {
                        a_2.this.a((Object) a_2.this.d);
                        a_2.access$36400(a_2.this);
                    }
                }
            }

            // Non-final updates still reach callbacks; final ones are reported after the pending
            // set is updated.
            if (this.b.size() != 0) {
                new Handler(this.c).post(new a_3(a(this.b), state.name(), state.status(), state.totalBytesToDownload(), state.bytesDownloaded(), state.transferProgressPercentage(), state.errorCode()));
            }
        }

        public final synchronized void a(IAssetPackManagerDownloadStatusCallback callback) {
            this.b.add(callback);
        }

        public final void onStateUpdate(Object obj) {
            a((AssetPackState) obj);
        }
    }

    private static final class e implements OnCompleteListener {
        private IAssetPackManagerStatusQueryCallback a;
        private Looper b;
        private String[] c;

        private static final class a_3 implements Runnable {
            private IAssetPackManagerStatusQueryCallback a;
            private int[] e;
            private String[] c;
            private int[] d;
            private long b;

            a_3(IAssetPackManagerStatusQueryCallback callback, long totalBytes, String[] packNames, int[] statuses, int[] errorCodes) {
                this.a = callback;
                this.b = totalBytes;
                this.c = packNames;
                this.d = statuses;
                this.e = errorCodes;
            }

            @Override
            public final void run() {
                this.a.onStatusResult(this.b, this.c, this.d, this.e);
            }
        }

        public e(IAssetPackManagerStatusQueryCallback callback, String[] packNames) {
            this.a = callback;
            this.b = Looper.myLooper();
            this.c = packNames;
        }

        public final void onComplete(Task task) {
            AssetPackStates states;

            // Without a callback the task result is ignored entirely.
            if (this.a != null) {
                try {
                    states = (AssetPackStates) task.getResult();
                } catch (RuntimeExecutionException e) {
                    String errorMessage = e.getMessage();
                    for (String name : this.c) {
                        // If the error message names one of the requested packs, only that pack is
                        // reported; the first match wins.
                        if (errorMessage.contains(name)) {
                            new Handler(this.b).post(new a_3(this.a, 0, new String[]{name}, new int[]{0}, new int[]{e.getErrorCode()}));

                            return;
                        }
                    }

                    // Otherwise every requested pack gets status 0 and the same error code, with
                    // total bytes 0.
                    String[] packNames = this.c;
                    int[] statuses = new int[packNames.length];
                    int[] errorCodes = new int[packNames.length];
                    for (int i = 0; i < this.c.length; i++) {
                        statuses[i] = 0;
                        errorCodes[i] = e.getErrorCode();
                    }

                    new Handler(this.b).post(new a_3(this.a, 0, this.c, statuses, errorCodes));
                    return;
                }

                Map statusMap = states.packStates();

                int size = statusMap.size();
                String[] names = new String[size];
                int[] statuses = new int[size];
                int[] errorCodes = new int[size];

                int i = 0;
                // Names, statuses and error codes share index order taken from the map's value
                // iteration.
                for (AssetPackState state : (Collection<AssetPackState>) statusMap.values()) {
                    names[i] = state.name();
                    statuses[i] = state.status();
                    errorCodes[i] = state.errorCode();
                    i++;
                }

                new Handler(this.b).post(new a_3(this.a, states.totalBytes(), names, statuses, errorCodes));
            }
        }
    }

    /**
     * Clears the shared listener reference; only called while holding the singleton lock.
     */
    static /* synthetic */ Object access$36400(a_2 wrapper) {
        wrapper.d = null;
        return null;
    }

    private void a(String packName, IAssetPackManagerDownloadStatusCallback callback, Looper looper) {
        synchronized (a) {
            // Reuses one registered listener across downloads so callbacks accumulate instead of
            // registering per pack.
            if (this.d == null) {
                b_2 downloadListener = new b_2(callback, looper);
                b.registerListener(downloadListener);
                this.d = downloadListener;
            } else {
                ((b_2) this.d).a(callback);
            }
            // Recorded as pending before fetching so an early final update can remove it.
            this.c.add(packName);
            b.fetch(Collections.singletonList(packName));
        }
    }

    private a_2(Context context) {
        // Guards against a second construction; instances come only through the static factory.
        if (a != null) {
            throw new RuntimeException("AssetPackManagerWrapper should be created only once. Use getInstance() instead.");
        }
        b = AssetPackManagerFactory.getInstance(context);
        c = new HashSet();
    }

    /**
     * Not synchronized; concurrent first calls from two threads could both reach the constructor.
     */
    public static com.unity3d.player.d a(Context context) {
        if (a == null) {
            a = new a_2(context);
        }
        return a;
    }

    @Override
    public final Object a(IAssetPackManagerDownloadStatusCallback callback) {
        // A separate listener per caller, not tracked in the pending set; the caller must pass it
        // back to unregister.
        b_2 listener = new b_2(callback);
        b.registerListener(listener);

        return listener;
    }

    @Override
    public final String a(String packName) {
        AssetPackLocation location = b.getPackLocation(packName);
        // Returns an empty string when the pack has no location yet.
        return location == null ? "" : location.assetsPath();
    }

    @Override
    public final void a(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback) {
        b.showCellularDataConfirmation(activity).addOnSuccessListener(new c(callback));
    }

    @Override
    public final void a(Object listener) {
        // Objects of any other type are silently ignored.
        if (listener instanceof b_2) {
            b.unregisterListener((b_2) listener);
        }
    }

    @Override
    public final void a(String[] packNames) {
        b.cancel(Arrays.asList(packNames));
    }

    @Override
    public final void a(String[] packNames, IAssetPackManagerDownloadStatusCallback callback) {
        // Queries each pack separately so one failure does not hide the others.
        for (String packName : packNames) {
            b.getPackStates(Collections.singletonList(packName)).addOnCompleteListener(new d(callback, packName));
        }
    }

    @Override
    public final void a(String[] packNames, IAssetPackManagerStatusQueryCallback callback) {
        b.getPackStates(Arrays.asList(packNames)).addOnCompleteListener(new e(callback, packNames));
    }

    @Override
    public final void b(String packName) {
        b.removePack(packName);
    }
}

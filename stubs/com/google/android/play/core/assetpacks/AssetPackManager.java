// Stand-in for Play asset delivery (Play Core).
package com.google.android.play.core.assetpacks;

import static com.google.android.play.core.assetpacks.AssetPackState.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Serves asset packs from a folder on this machine, one sub-folder a pack: the folder that the
 * system property "assetpacks.dir" names, else "assetpacks" in the working directory. A fetch
 * copies a pack into the app's files, one file a step on the main looper, and tells the
 * registered listeners each state; the copy is moved into place when it is whole.
 */
public class AssetPackManager {
    public static final String PACKS_DIR_PROPERTY = "assetpacks.dir";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<AssetPackStateUpdateListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * The last state of each pack fetched since start-up.
     */
    private final Map<String, AssetPackState> states = new HashMap<>();

    AssetPackManager(Context context) {
        this.context = context;
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Fails with ERROR_PACK_UNAVAILABLE, naming the pack, when the folder lacks one of the packs.
     */
    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        Map<String, AssetPackState> packStates = new HashMap<>();
        for (String name : packNames) {
            if (!source(name).isDirectory()) {
                return Task.failed(new RuntimeExecutionException(ERROR_PACK_UNAVAILABLE, "Asset pack " + name + " is not available"));
            }
            AssetPackState state = states.get(name);
            if (state == null) {
                long size = size(files(source(name)));
                boolean installed = copy(name).isDirectory();
                state = new AssetPackState(name, installed ? COMPLETED : NOT_INSTALLED, 0, installed ? size : 0, size);
            }
            packStates.put(name, state);
        }
        return Task.completed(new AssetPackStates(packStates));
    }

    /**
     * This stub returns nothing here, while Play Core's fetch returns a Task of the packs' states.
     */
    public void fetch(List<String> packNames) {
        for (String name : packNames) {
            if (!source(name).isDirectory()) {
                update(new AssetPackState(name, FAILED, ERROR_PACK_UNAVAILABLE, 0, 0));
                continue;
            }
            List<File> files = files(source(name));
            update(new AssetPackState(name, PENDING, 0, 0, size(files)));
            handler.post(() -> copyStep(name, files, 0, 0));
        }
    }

    private void copyStep(String name, List<File> files, int index, long copied) {
        AssetPackState current = states.get(name);
        // Removed or canceled meanwhile.
        if (current == null || current.status() == CANCELED) {
            return;
        }
        long total = current.totalBytesToDownload();
        try {
            if (index < files.size()) {
                File file = files.get(index);
                File target = new File(part(name), source(name).toPath().relativize(file.toPath()).toString());
                target.getParentFile().mkdirs();
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                long done = copied + file.length();
                update(new AssetPackState(name, DOWNLOADING, 0, done, total));
                handler.post(() -> copyStep(name, files, index + 1, done));
                return;
            }
            update(new AssetPackState(name, TRANSFERRING, 0, total, total));
            part(name).mkdirs();
            if (!part(name).renameTo(copy(name))) {
                throw new IOException("Cannot move " + part(name));
            }
            update(new AssetPackState(name, COMPLETED, 0, total, total));
        } catch (IOException e) {
            delete(part(name));
            update(new AssetPackState(name, FAILED, ERROR_INTERNAL, copied, total));
        }
    }

    /**
     * Where the pack's copy is, or null until it is complete.
     */
    public AssetPackLocation getPackLocation(String packName) {
        return copy(packName).isDirectory() ? new AssetPackLocation(copy(packName).getPath()) : null;
    }

    /**
     * Asks the user whether to download over mobile data: Activity.RESULT_OK or RESULT_CANCELED.
     */
    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        Task<Integer> task = new Task<>();
        new AlertDialog.Builder(activity)
                .setMessage("Download asset packs over mobile data?")
                .setPositiveButton("Download", (dialog, which) -> task.setResult(Activity.RESULT_OK))
                .setNegativeButton("Cancel", (dialog, which) -> task.setResult(Activity.RESULT_CANCELED))
                .setCancelable(false)
                .show();
        return task;
    }

    /**
     * Stops the packs not yet completed.
     */
    public void cancel(List<String> packNames) {
        for (String name : packNames) {
            AssetPackState state = states.get(name);
            if (state != null && state.status() < COMPLETED) {
                delete(part(name));
                update(new AssetPackState(name, CANCELED, 0, state.bytesDownloaded(), state.totalBytesToDownload()));
            }
        }
    }

    /**
     * Returns nothing in this stub; in Play Core it returns a Task that completes once the pack is
     * removed.
     */
    public void removePack(String packName) {
        states.remove(packName);
        delete(part(packName));
        delete(copy(packName));
    }

    private void update(AssetPackState state) {
        states.put(state.name(), state);
        for (AssetPackStateUpdateListener listener : listeners) {
            listener.onStateUpdate(state);
        }
    }

    private static File source(String packName) {
        return new File(System.getProperty(PACKS_DIR_PROPERTY, "assetpacks"), packName);
    }

    private File copy(String packName) {
        return new File(context.getFilesDir(), "assetpacks/" + packName);
    }

    private File part(String packName) {
        return new File(context.getFilesDir(), "assetpacks/" + packName + ".part");
    }

    private static List<File> files(File dir) {
        List<File> files = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    files.addAll(files(child));
                } else {
                    files.add(child);
                }
            }
        }
        return files;
    }

    private static long size(List<File> files) {
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

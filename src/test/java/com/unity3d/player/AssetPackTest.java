/*
 * Runs, under Robolectric, the calls the engine makes on the manager that a_2.a returns, against
 * folders in a class-level temporary directory. Before any test, the packs directory property
 * points the Play asset pack manager at that directory, so the folder each pack() call writes is
 * what a download copies. Each test idles the main looper before it checks what Updates or a query
 * lambda recorded. The tests cover the status sequence of a download, queries for present and
 * missing packs, cancel, remove, the mobile data dialog and unregistering a listener.
 */
package com.unity3d.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackManager;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The asset pack calls as the engine makes them, through a_2.a(context), on packs made here.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetPackTest {
    @ClassRule
    public static final TemporaryFolder packs = new TemporaryFolder();

    @BeforeClass
    public static void servePacks() {
        // Set in @BeforeClass, before any test instance builds its manager field, so every manager
        // here reads packs from the temporary folder.
        System.setProperty(AssetPackManager.PACKS_DIR_PROPERTY, packs.getRoot().getPath());
    }

    /**
     * JUnit builds one instance per test method, so each test gets its own manager.
     */
    private final d manager = a_2.a(RuntimeEnvironment.getApplication());

    /**
     * Records each status update as "pack status downloaded/total error".
     */
    private static class Updates implements IAssetPackManagerDownloadStatusCallback {
        final List<String> updates = new ArrayList<>();

        @Override
        public void onStatusUpdate(String packName, int status, long totalBytes, long bytesDownloaded, int transferProgress, int errorCode) {
            // For example, "levels 2 500/1000 0" holds the pack, the status, the bytes downloaded
            // over the total, and the error code.
            updates.add(packName + " " + status + " " + bytesDownloaded + "/" + totalBytes + " " + errorCode);
        }
    }

    /**
     * Writes one zero-filled file per size, named file0, file1 and so on. pack("levels", 500, 500)
     * gives 1000 bytes in all, and returns the folder name, which is also the pack name.
     */
    private static String pack(String name, int... fileSizes) throws IOException {
        File dir = packs.newFolder(name);
        for (int i = 0; i < fileSizes.length; i++) {
            Files.write(new File(dir, "file" + i).toPath(), new byte[fileSizes[i]]);
        }
        return name;
    }

    private static void idle() {
        // Runs the work queued on the main looper, where the tests expect the manager's callbacks
        // to arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadCopiesThePackWithEachStatusUpToCompleted() throws IOException {
        String levels = pack("levels", 500, 500);
        Updates updates = new Updates();

        manager.a(new String[]{levels}, updates);
        // Before idling, the download has not completed, so no location is reported yet.
        assertEquals("", manager.a(levels));
        idle();

        // Two 500-byte files give status 1 at 0/1000, status 2 after each file (500, then 1000),
        // then statuses 3 and 4 at the full 1000, each with error 0.
        assertEquals(List.of("levels 1 0/1000 0", "levels 2 500/1000 0", "levels 2 1000/1000 0",
                "levels 3 1000/1000 0", "levels 4 1000/1000 0"), updates.updates);
        // The copy keeps each file's size: file1 was written with 500 bytes.
        assertEquals(500, new File(manager.a(levels), "file1").length());
    }

    @Test
    public void statusQueryReportsEachPackAndAMissingPacksError() throws IOException {
        String maps = pack("maps", 300);
        List<String> results = new ArrayList<>();
        IAssetPackManagerStatusQueryCallback query = (totalBytes, packNames, statuses, errorCodes) ->
                results.add(totalBytes + " " + String.join(",", packNames) + " " + statuses[0] + " " + errorCodes[0]);
        Updates updates = new Updates();

        manager.a(new String[]{maps}, query);
        manager.a(new String[]{maps, "nowhere"}, query);
        manager.a(new String[]{"nowhere"}, updates);
        idle();

        // The first query reports maps' 300 bytes, with status 8 and error 0. The query for maps
        // and nowhere is answered with only nowhere, a total of 0, status 0 and error -2.
        assertEquals(List.of("300 maps 8 0", "0 nowhere 0 -2"), results);
        // A download of a missing pack gets one update, with status 0, no bytes and the same -2
        // error.
        assertEquals(List.of("nowhere 0 0/0 -2"), updates.updates);
    }

    @Test
    public void cancelStopsAPackNotYetCompleted() throws IOException {
        String music = pack("music", 100, 100);
        Updates updates = new Updates();

        manager.a(new String[]{music}, updates);
        // Cancelled before idling, so the download has reached only its first status.
        manager.a(new String[]{music});
        idle();

        // The cancel shows up as status 6 with no bytes moved, and no location appears.
        assertEquals(List.of("music 1 0/200 0", "music 6 0/200 0"), updates.updates);
        assertEquals("", manager.a(music));
    }

    @Test
    public void removeDeletesTheCopy() throws IOException {
        String voices = pack("voices", 10);
        manager.a(new String[]{voices}, new Updates());
        idle();
        // Taken before the remove, so the test can check that the directory itself is deleted.
        File copy = new File(manager.a(voices));

        manager.b(voices);

        assertFalse(copy.exists());
        assertEquals("", manager.a(voices));
        List<Integer> statuses = new ArrayList<>();
        manager.a(new String[]{voices}, (IAssetPackManagerStatusQueryCallback) (totalBytes, packNames, packStatuses, errorCodes) -> statuses.add(packStatuses[0]));
        idle();
        // After removal the query gives status 8, the same status maps had before any download.
        assertEquals(List.of(8), statuses);
    }

    @Test
    public void mobileDataAnswerIsTheUsersChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();

        // Each call opens a dialog. Clicking the latest dialog's positive button, then its
        // negative one, gives true, then false, in call order.
        manager.a(activity, answers::add);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        manager.a(activity, answers::add);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertArrayEquals(new Boolean[]{true, false}, answers.toArray());
    }

    @Test
    public void unregisteredListenerHearsNothingMore() throws IOException {
        Updates listener = new Updates();
        // Registered on its own, this listener still hears a download started with another
        // callback, as the last update of "first" shows.
        Object registered = manager.a(listener);
        manager.a(new String[]{pack("first", 1)}, new Updates());
        idle();
        assertEquals("first 4 1/1 0", listener.updates.get(listener.updates.size() - 1));

        // Once the handle is unregistered, the download of "second" sends this listener nothing.
        manager.a(registered);
        listener.updates.clear();
        manager.a(new String[]{pack("second", 1)}, new Updates());
        idle();

        assertEquals(List.of(), listener.updates);
    }
}

/*
 * Checks that ExitHelper.exit does not end the process at once but queues work on the main looper.
 * It does this by reading the head of the looper's message queue and checking which class the
 * queued callback belongs to.
 */
package com.zenbevio.exit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExitHelperTest {

    @Test
    public void exitPostsTheProcessEndOnTheMainLooper() {
        // Drains already queued messages first, so the queue's head is the message that exit
        // posts.
        shadowOf(Looper.getMainLooper()).idle();

        ExitHelper.exit(RuntimeEnvironment.getApplication());

        // Left unrun: running it ends surefire's JVM.
        Message head = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        assertEquals(ExitHelper.class, head.getCallback().getClass().getEnclosingClass());
    }
}

package com.zenrolia.studio.ui.common

import android.view.Choreographer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Test harness: before each test, clears what earlier tests in the same JVM left behind.
 * - Runs what Compose's main-thread dispatcher still holds, then applies pending state writes.
 *   Robolectric clears the main looper between tests; a dispatch that a test left posted is lost
 *   with it, the dispatcher never posts again, Compose stops applying state writes, and a compose
 *   test never sees the app idle.
 * - Counts no message host: Robolectric never detaches an ended test's window, so the hosts of its
 *   compositions never leave the count, and messages would wait for a host that is gone.
 */
class LeftoverReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val made = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }
        if (!(made.get(null) as Lazy<*>).isInitialized()) return UiMessages.hosts.set(0)
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val field = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }
        (field.get(main) as Choreographer.FrameCallback).doFrame(System.nanoTime())
        Snapshot.sendApplyNotifications()
        UiMessages.hosts.set(0)
    }
}

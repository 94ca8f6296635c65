/*
 * A no-argument callback that plays a tap haptic and then sets the shared menu flag to true.
 */
package com.zenrolia.studio.ui.thumbnail

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics

internal class DismissMenuWithTick(
    private val context: Context,
    private val menu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        Haptics.tick(context, Buzz.Tap)
        menu.value = true
    }
}

/*
 * Plays a short one-shot vibration for one kind of gesture feedback. The current gesture settings
 * are read on every call. The global amplitude gates every kind and also sets the strength, while
 * per-kind flags gate every kind except Tap.
 */
package com.zenrolia.studio.ui.common

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import com.zenrolia.studio.data.SettingsStore

/**
 * Short vibrations for gesture feedback. An amplitude of 0 in the gesture settings turns
 * them all off; each kind except [Buzz.Tap] also has its own switch.
 */
object Haptics {
    fun tick(ctx: Context, kind: Buzz = Buzz.Tap) {
        val h = SettingsStore.value.gestures
        if (h.haptics.amp == 0) return
        val on = when (kind) {
            Buzz.Snap -> h.hapticSnap
            Buzz.Split -> h.hapticSplit
            Buzz.Keyframe -> h.hapticKeyframe
            Buzz.Limit -> h.hapticLimits
            Buzz.Tap -> true
        }
        if (!on) return
        // Split vibrates for 18 ms and every other kind for 10 ms. Any exception from the vibrator
        // call is caught and dropped.
        runCatching {
            ctx.getSystemService(Vibrator::class.java)
                ?.vibrate(VibrationEffect.createOneShot(if (kind == Buzz.Split) 18L else 10L, h.haptics.amp))
        }
    }
}

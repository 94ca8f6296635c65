/*
 * A sealed set of things a timeline touch can land on. Fixed targets are singletons, and the other
 * cases carry the clip, track, caption id or handle side.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Track

internal sealed interface Hit {
    data object Empty : Hit
    data object Cover : Hit
    data object Plus : Hit
    data object Mute : Hit
    data class OnClip(val clip: Clip, val track: Track) : Hit
    data class Handle(val clip: Clip, val track: Track, val left: Boolean) : Hit
    data class Caption(val id: String) : Hit
    data class TransitionBtn(val clip: Clip) : Hit
}

/*
 * Transform that swaps the selected effect clip's effect for a new one.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.EffectDef
import com.zenrolia.studio.data.EffectSpec

/**
 * Replaces the selected effect clip's name and effect with the given effect definition.
 */
internal class EffectClipUpdate(
    private val def: EffectDef
) : Function1<Clip, Clip> {
    override fun invoke(s: Clip): Clip {
        // Only the id and the default intensity are set, so any earlier speed and colour are
        // dropped.
        val fx = EffectSpec(
            def.id,
            intensity = def.defaultIntensity
        )
        return s.copy(name = def.name, effect = fx)
    }
}

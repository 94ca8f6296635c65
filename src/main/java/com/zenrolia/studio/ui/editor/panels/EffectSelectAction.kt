/*
 * Decides what clicking an effect tile does, using the mode string in argDelegate and the selected
 * clip. It then starts playback in every branch.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.runtime.State
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.EffectDef
import com.zenrolia.studio.data.EffectSpec
import com.zenrolia.studio.ui.editor.EditorState

/**
 * Click action of an effect tile in EffectsPanel.
 */
internal class EffectSelectAction(
    private val sel: Clip?,
    private val state: EditorState,
    private val def: EffectDef,
    private val argDelegate: State<String?>
) : () -> Unit {
    override fun invoke() {
        val mode = argDelegate.value
        // In "replace" mode, a selection that is missing or is not an effect clip falls through to
        // the adding branches below.
        if (mode == "replace" && sel?.kind == ClipKind.Effect) {
            state.updateSel(EffectClipUpdate(def))
            state.engine.play()
            return
        }
        // A visual selection gets a new effect clip with the same start and duration, and that
        // clip is then selected. Anything else, including no selection, goes to state.addEffect.
        if (sel != null && sel.isVisual) {
            // Add FX CLIP covering the selected layer (same window).
            val c = Clip(
                kind = ClipKind.Effect,
                name = def.name,
                effect = EffectSpec(def.id, intensity = def.defaultIntensity),
                startUs = sel.startUs,
                outUs = sel.durUs
            )
            state.edit(AddEffectToLane(c))
            state.select(c.id)
        } else state.addEffect(def.id)
        state.engine.play()
    }
}

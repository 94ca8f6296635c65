/*
 * Renders one tile of the effects grid: a rounded card with a preview strip of the effect's shader
 * and its name underneath. The tile is highlighted when the selected clip already carries this
 * effect. Clicking it runs an EffectSelectAction built from the same selection, editor state and
 * mode holder.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.EffectDef
import com.zenrolia.studio.ui.editor.EditorState

/**
 * Tile of one effect in the EffectsPanel grid.
 */
class EffectItemContent(
    private val items: List<EffectDef>,
    private val sel: Clip?,
    private val argDelegate: State<String?>,
    private val state: EditorState
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val def = items[index]

        // Compares the selected clip's effect id with this tile's id. A missing selection or a
        // missing effect puts null on the left-hand side.
        val sel2 = sel?.effect?.id == def.id
        Column(
            Modifier
                .clip(RoundedCornerShape(14.dp))
                .background(
                    if (sel2) MaterialTheme.colorScheme.primaryContainer
                    else MaterialTheme.colorScheme.surfaceContainerHighest
                )
                .clickable(
                    onClick = remember(argDelegate, sel, state, def) {
                        EffectSelectAction(sel, state, def, argDelegate)
                    }
                )
                .padding(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A fixed 40 dp strip filled by effectBrush for the shader.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(effectBrush(def.shader))
            )
            // The name is cut to a single line so every tile keeps the same height.
            Text(
                def.name,
                Modifier.padding(top = 4.dp),
                fontSize = 11.sp,
                maxLines = 1
            )
        }
    }
}

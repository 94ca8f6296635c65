/*
 * Draws one row for a home tool with a hide or show button and move-up and move-down arrows. Each
 * click goes through a companion setter that gives set a function building a new WakeSettings from
 * the one it receives. The index and order are captured when the row is created. A move therefore
 * rearranges that captured list, not the order held in the settings at click time.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.WakeSettings

/**
 * Visibility + order editor for a home tool (shown on the Settings screen).
 */
internal class HomeToolRowLambda(
    private val hidden: Boolean, private val name: String, private val index: Int, private val order: List<String>,
) {

    @Composable
    operator fun invoke() {
        Row(verticalAlignment = Alignment.Top) {
            IconButton(onClick = { setToolHidden(name, hidden) }) {
                HomeHiddenLabelContent(hidden)()
            }
            // The enabled checks keep the helpers' index minus one and index plus one inside the
            // list; in a three-item list the first row cannot move up and the last cannot move
            // down.
            IconButton(
                onClick = { setToolMovedUp(index, order) },
                enabled = index > 0,
            ) {
                Icon(Icons.Filled.KeyboardArrowUp, "Move up")
            }
            IconButton(
                onClick = { setToolMovedDown(index, order) },
                enabled = index < order.size - 1,
            ) {
                Icon(Icons.Filled.KeyboardArrowDown, "Move down")
            }
        }
    }

    private companion object {
        private fun setToolHidden(name: String, hidden: Boolean) {
            set { withToolHidden(hidden, name, it) }
        }

        /**
         * When the tool is currently visible, its name is added to hiddenTools; otherwise it is
         * removed.
         */
        private fun withToolHidden(hidden: Boolean, name: String, settings: WakeSettings) = settings.copy(
            home = settings.home.copy(
                hiddenTools = if (!hidden) settings.home.hiddenTools + name else settings.home.hiddenTools - name
            )
        )

        private fun setToolMovedUp(index: Int, order: List<String>) {
            set { withToolMovedUp(index, order, it) }
        }

        private fun withToolMovedUp(index: Int, order: List<String>, settings: WakeSettings): WakeSettings {
            val next = order.toMutableList()
            // For order a, b, c and index 2, removing c leaves a, b, and inserting it at 1 gives
            // a, c, b.
            next.add(index - 1, next.removeAt(index))
            return settings.copy(home = settings.home.copy(next))
        }

        private fun setToolMovedDown(index: Int, order: List<String>) {
            set { withToolMovedDown(index, order, it) }
        }

        private fun withToolMovedDown(index: Int, order: List<String>, settings: WakeSettings): WakeSettings {
            val next = order.toMutableList()
            next.add(index + 1, next.removeAt(index))
            return settings.copy(home = settings.home.copy(next))
        }
    }
}

/*
 * Shows a category chip row and a horizontal strip of look tiles, and a strength slider when a
 * look is applied. Taps replace the whole document through session.set, while slider drags go
 * through session.liveDoc and are committed to history on release.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Looks
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.common.ValueSlider

@Composable
internal fun ColumnScope.FiltersPanel(
    doc: PhotoDoc,
    session: PhotoSession,
    cats: List<String>,
    catState: MutableState<String>,
    settingsState: State<WakeSettings>
) {
    var cat by catState
    val settings by settingsState
    // Changing the chip writes straight into catState, so the caller's state drives which looks
    // the strip below lists.
    ChipRow(cats, cat, { it }, { cat = it })
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Clearing the look leaves filterStrength as it was, so the next pick from "None" resets
        // it explicitly.
        FilterTile("None", null, doc.filter == null) { session.set(doc.copy(filter = null)) }
        val luts = Looks.all(settings.luts)
        // Only looks whose category equals the selected chip are listed, and a look without a
        // cached thumbnail gets null.
        luts.filter { it.category == cat }.forEach { spec ->
            FilterTile(spec.name, session.filterThumbs[spec.id], doc.filter == spec.id) {
                // Reads session.doc rather than the captured doc so a tap after a drag sees the
                // latest state. Coming from no look the strength starts at 1, but switching looks
                // keeps it: a look at 0.6 swapped for another stays at 0.6.
                session.set(session.doc.copy(filter = spec.id, filterStrength = if (session.doc.filter == null) 1f else session.doc.filterStrength))
            }
        }
    }
    if (doc.filter != null) {
        // Each drag step updates the live document, and onCommit records one history entry only
        // when hist is not null.
        ValueSlider("Strength", doc.filterStrength, { session.liveDoc(session.doc.copy(filterStrength = it)) }, range = 0f..1f, onCommit = { session.hist?.commit() })
    } else Hint("Pick a look, then fine-tune its strength.")
}

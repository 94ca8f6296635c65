/*
 * Lists instruments grouped by kind and calls onPick with the instrument whose card is clicked.
 * For every kind that passes the drumsOnly filter, the body writes a section label and a column
 * with one row per pair of instruments; each card holds a badge, a spacer and a text column for
 * label and blurb.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zenrolia.studio.music.Instrument
import com.zenrolia.studio.music.InstrumentKind
import com.zenrolia.studio.music.defaultColor
import com.zenrolia.studio.ui.common.SectionLabel

/**
 * Captures the kind filter and the pick callback; the picker body runs each time it is invoked
 * with a scope.
 */
class InstrumentPicker1(
    private val drumsOnly: Boolean?,
    private val onPick: (Instrument) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // A null filter shows every kind; otherwise only drums or only the other kinds.
        InstrumentKind.entries.filter { drumsOnly == null || (it == InstrumentKind.Drums) == drumsOnly }.forEach { entryKind ->
            SectionLabel(entryKind.label, Modifier.padding(start = 4f.dp))
            // Instruments keep their enum order within each kind; a kind with no instruments still
            // gets its label, an empty column and the trailing gap.
            val instruments = Instrument.entries.filter { it.kind == entryKind }
            val spacing = 10f
            Column(Modifier.padding(horizontal = 16f.dp), verticalArrangement = Arrangement.spacedBy(spacing.dp)) {
                // Instruments are laid out two per row.
                instruments.chunked(2).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Cards and the trailing filler both take weight 1, which is why a single
                        // card gets the same width as one card of a pair.
                        row.forEach { instrument ->
                            Row(
                                Modifier.weight(1.0f).heightIn(min = 72f.dp).clip(RoundedCornerShape(20.dp))
                                    .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                                    .clickable { pickInstrument(onPick, instrument) }
                                    .padding(12f.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                InstrumentBadge(instrument, instrument.defaultColor(), 40f.dp, false)
                                Spacer(Modifier.width(spacing.dp))
                                Column {
                                    Text(instrument.label, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.titleSmall)
                                    Text(instrument.blurb, color = MaterialTheme.colorScheme.onSurfaceVariant, overflow = TextOverflow.Ellipsis,
                                        maxLines = 2, style = MaterialTheme.typography.bodySmall)
                                }
                            }
                        }
                        // A lone instrument keeps half the row width.
                        if (row.size == 1) {
                            // For 5 instruments, chunked(2) gives rows of 2, 2 and 1, so only the
                            // third row gets this filler.
                            Spacer(Modifier.weight(1.0f))
                        }
                    }
                }
            }
            SheetGap()
        }
    }

    companion object {

        @JvmStatic
        fun pickInstrument(sheetDelegate: (Instrument) -> Unit, instrument: Instrument): Unit {
            sheetDelegate.invoke(instrument)
            return Unit
        }
    }
}

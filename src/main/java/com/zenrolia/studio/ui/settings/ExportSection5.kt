/*
 * Builds the export block of the settings screen from one ExportSettings value: a
 * Toggle for metadata stripping, then two Choice calls for the HDR policy and for library history,
 * each offered every constant of its enum. The companion holds, for each of the three fields, a
 * label function, a change function that passes set a transform, and a copy function that returns
 * a WakeSettings with only that one export field replaced. The three calls always run in the same
 * order.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zenrolia.studio.data.ExportSettings
import com.zenrolia.studio.data.HdrPolicy
import com.zenrolia.studio.data.Retention
import com.zenrolia.studio.data.WakeSettings

internal class ExportSection5(
    private val settings: ExportSettings,
) {
    @Composable
    operator fun invoke(group: ColumnScope) {
        // Read once per call, so the toggle gets the value held at this moment.
        val onStrip = settings.stripMetadata
        val fn = remember { { b: Boolean -> onStripMetadataChange(b) } }
        Toggle(
          "export.stripMetadata",
          "Strip location / camera metadata",
          onStrip,
          null,
          true,
          fn,
        )
        // HdrPolicy.entries lists every constant in declaration order, so the choice offers all
        // policies unfiltered and a new constant becomes a new option.
        val all = HdrPolicy.entries
        val hdr = settings.hdr
        val label = remember { { h: HdrPolicy -> hdrLabel(h) } }
        val fn2 = remember { { h: HdrPolicy -> onHdrChange(h) } }
        Choice(
          "export.hdr",
          "HDR clips",
          all,
          hdr,
          label,
          "This version of Wake renders and exports in SDR; HDR clips are converted to SDR either way.",
          fn2,
        )
        // Retention.entries supplies every retention constant, in declaration order, as the
        // history options.
        val allHistory = Retention.entries
        val history = settings.history
        val historyLabel = remember { { r: Retention -> retentionLabel(r) } }
        val fn3 = remember { { r: Retention -> onHistoryChange(r) } }
        // Unlike the HDR choice, this call passes null in the slot where the HDR call passes its
        // explanatory text.
        Choice(
          "export.history",
          "Keep exports library history",
          allHistory,
          history,
          historyLabel,
          null,
          fn3,
        )
    }

    companion object {
        /**
         * Hands set a copy with the new flag, built by withStripMetadata.
         */
        fun onStripMetadataChange(b: Boolean) {
            set { withStripMetadata(b, it) }
        }

        /**
         * Builds a new WakeSettings through copy where only export.stripMetadata becomes b; s is
         * not modified.
         */
        fun withStripMetadata(
            b: Boolean,
            s: WakeSettings,
        ): WakeSettings = s.copy(
            export = s.export.copy(stripMetadata = b)
        )

        /**
         * Shows the enum's own label property, so changing a label changes what the HDR choice
         * displays.
         */
        fun hdrLabel(h: HdrPolicy): String = h.label

        /**
         * Same pattern as onStripMetadataChange, with the copy built by withHdr.
         */
        fun onHdrChange(h: HdrPolicy) {
            set { withHdr(h, it) }
        }

        fun withHdr(
            h: HdrPolicy,
            s: WakeSettings,
        ): WakeSettings = s.copy(
            export = s.export.copy(hdr = h)
        )

        fun retentionLabel(r: Retention): String = r.label

        fun onHistoryChange(r: Retention) {
            set { withHistory(r, it) }
        }

        /**
         * Like withHdr, this replaces only export.history and keeps every other export field from
         * s.
         */
        fun withHistory(
            r: Retention,
            s: WakeSettings,
        ): WakeSettings = s.copy(
            export = s.export.copy(history = r)
        )
    }
}

/*
 * Shows the home-screen settings inside a ColumnScope: two choices (recent project count, default
 * format) and two toggles (large cards, duration badges). Each control reads its current value
 * from the HomeSettings snapshot given to the constructor. A change never edits that snapshot; its
 * handler passes set a function that rebuilds the whole WakeSettings with one home field replaced.
 * The panel shows the new value only after a new snapshot reaches the constructor.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.Format
import com.zenrolia.studio.data.HomeSettings
import com.zenrolia.studio.data.WakeSettings

/**
 * settings is read only to fill selected and checked; it is never written here.
 */
internal class HomeSectionLambda(
        private val settings: HomeSettings,
) {
    @Composable
    fun ColumnScope.invoke() {
        // The count is offered only as these four fixed values, labelled as plain numbers, so 6
        // shows as "6".
        Choice(
            key = "home.recentCount",
            title = "Recent projects shown",
            options = listOf(4, 6, 8, 12),
            selected = settings.recentCount,
            onSelect = { onRecentCountChanged(it) },
            label = { recentCountLabel(it) },
        )
        Toggle(
            key = "home.largeCards",
            title = "Large cards",
            checked = settings.largeCards,
            onChange = { onLargeCardsChanged(it) },
            subtitle = "One project per row",
        )
        Toggle(
            key = "home.durationBadges",
            title = "Show duration badges",
            checked = settings.durationBadges,
            onChange = { onDurationBadgesChanged(it) },
        )
        // Format.entries lists every Format constant in declaration order, so a new constant shows
        // up here without changes.
        Choice(
            key = "home.defaultFormat",
            title = "Default format for New project",
            options = Format.entries,
            selected = settings.defaultFormat,
            onSelect = { selectDefaultFormat(it) },
            label = { defaultFormatLabel(it) },
        )
    }

    private fun onRecentCountChanged(
        value: Int,
    ) {
        // The lambda's parameter shadows the field, so withRecentCount gets the full WakeSettings
        // given by set, not the HomeSettings snapshot.
        set { settings -> withRecentCount(value, settings) }
    }

    private fun onLargeCardsChanged(
        value: Boolean,
    ) {
        set { settings -> withLargeCards(value, settings) }
    }

    private fun onDurationBadgesChanged(
        value: Boolean,
    ) {
        set { settings -> withDurationBadges(value, settings) }
    }

    private fun selectDefaultFormat(
        value: Format,
    ) {
        set { settings -> withDefaultFormat(value, settings) }
    }

    /**
     * Both levels are copied because copy on the outer object alone cannot change a nested field;
     * the other home fields and all other sections keep their values.
     */
    private fun withRecentCount(
        value: Int,
        settings: WakeSettings,
    ): WakeSettings =
        settings.copy(
            home = settings.home.copy(
                recentCount = value,
            ),
        )

    private fun withLargeCards(
        value: Boolean,
        settings: WakeSettings,
    ): WakeSettings =
        settings.copy(
            home = settings.home.copy(
                largeCards = value,
            ),
        )

    private fun withDurationBadges(
        value: Boolean,
        settings: WakeSettings,
    ): WakeSettings =
        settings.copy(
            home = settings.home.copy(
                durationBadges = value,
            ),
        )

    private fun withDefaultFormat(
        value: Format,
        settings: WakeSettings,
    ): WakeSettings =
        settings.copy(
            home = settings.home.copy(
                defaultFormat = value,
            ),
        )

    private fun recentCountLabel(
        value: Int,
    ): String =
        value.toString()

    /**
     * Custom renders as its label alone; the template leaves a trailing space there, and trim
     * removes it. Other formats render as label, a space, then ratioLabel.
     */
    private fun defaultFormatLabel(
        value: Format,
    ): String =
        "${value.label} ${if (value == Format.Custom) "" else value.ratioLabel}".trim()
}

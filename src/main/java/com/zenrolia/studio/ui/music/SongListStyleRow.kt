/*
 * Lays out every starter style from Styles.all as cards, two per row, inside one lazy list item.
 * Tapping a card calls create with the context, settings, session and that card's style.
 */
package com.zenrolia.studio.ui.music

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.MusicSettings
import com.zenrolia.studio.music.StarterStyle
import com.zenrolia.studio.music.Styles

/** Starter styles, two cards per row. */
@Composable
internal fun LazyItemScope.SongListStyleRow(
    ctx: Context,
    m: MusicSettings,
    session: MusicMakerSession,
    create: (Context, MusicSettings, MusicMakerSession, StarterStyle) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // chunked(2) splits the styles into pairs, so five styles become rows of 2, 2 and 1. Only
        // the last row can be short.
        for (row in Styles.all.chunked(2)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Each card has weight 1, so two cards share the row equally. Each card's click
                // lambda is remembered per style and rebuilt when any captured argument changes.
                row.forEach { style ->
                    StyleCard(
                        style,
                        Modifier.weight(1.0f),
                        remember(ctx, m, session, style) { { create(ctx, m, session, style) } },
                    )
                }
                // A lone card keeps half the width.
                if (row.size == 1) Spacer(Modifier.weight(1.0f))
            }
        }
    }
}

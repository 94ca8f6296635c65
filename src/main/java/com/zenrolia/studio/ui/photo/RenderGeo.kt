/*
 * Rebuilds base through updateBase whenever the current entry's geometry changes.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

fun PhotoSession.currentGeo(): Geo? = hist?.current?.geo

/**
 * A newer geometry cancels a pending updateBase, including its crop delay.
 */
suspend fun PhotoSession.renderGeo(): Unit =
    snapshotFlow { currentGeo() }.distinctUntilChanged().collectLatest { geo -> updateBase(geo) }

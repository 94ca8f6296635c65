/*
 * Offers one row whose click replaces recentStickers with an empty list through set, then shows a
 * "Cleared" toast using the constructor's context.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import androidx.compose.runtime.Composable

class PrivacyStickersContent(private val context: Context) {

    @Composable
    fun Content() {
        SRow(null, "Clear recent stickers",
            onClick = { onClearStickers(context) })
    }

    companion object {
        fun onClearStickers(context: Context) {
            set { it.copy(recentStickers = emptyList()) }
            toast(context, "Cleared")
        }
    }
}

/*
 * Passes B0.i a click handler that sets again to false, with lambda_19 as content.
 */
package com.zenrolia.studio.ui.exports

import R.B0
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun ExportRow6(again: MutableState<Boolean>) {
    B0.i(
        onClick = { again.value = false },
        content = `ComposableSingletons$ExportsListKt`.lambda_19
    )

}

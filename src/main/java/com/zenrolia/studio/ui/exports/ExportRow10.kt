/*
 * Passes B0.i a click handler that sets confirmDelete to false, with lambda_22 as content.
 */
package com.zenrolia.studio.ui.exports

import R.B0
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun ExportRow10(confirmDelete: MutableState<Boolean>) {
    B0.i(
        onClick = { confirmDelete.value = false },
        content = `ComposableSingletons$ExportsListKt`.lambda_22
    )

}

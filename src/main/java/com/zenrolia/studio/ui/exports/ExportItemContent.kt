/*
 * Renders one export row for a lazy list by reading the record at the given index and passing
 * ExportRow a callback. The callback shows each message as a snackbar from a coroutine launched in
 * the held scope.
 */
package com.zenrolia.studio.ui.exports

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zenrolia.studio.data.ExportRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ExportItemContent(
    private val items: List<ExportRecord>,
    private val scope: CoroutineScope,
    private val snack: SnackbarHostState,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val record = items[index]
        // Keying remember on scope and snack keeps the same callback across recompositions, and
        // rebuilds it only when either one changes.
        val onMessage: (String) -> Unit = remember(scope, snack) {
            { msg -> scope.launch { snack.showSnackbar(msg) }; Unit }
        }
        ExportRow(record, onMessage)
    }
}

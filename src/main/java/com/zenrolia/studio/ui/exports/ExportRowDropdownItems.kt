/*
 * Builds the dropdown actions for one ExportRecord in an export row. Every click handler first
 * sets menu to false, then either acts directly (open, share, show in folder, navigate) or raises
 * a flag such as again, renaming or confirmDelete for other composables to act on; ExportRow6 and
 * ExportRow10 reset two of these flags. Open, share, download-again and show-in-folder appear only
 * while missing is false. The editor entry appears only while ProjectStore holds a project whose
 * id matches the record's projectId.
 */
package com.zenrolia.studio.ui.exports

import R.o_2
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.ExportRecord
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen

@Composable
fun ColumnScope.ExportRowDropdownItems(
    ctx: Context,
    r: ExportRecord,
    missing: State<Boolean>,
    menu: MutableState<Boolean>,
    again: MutableState<Boolean>,
    renaming: MutableState<Boolean>,
    confirmDelete: MutableState<Boolean>,
) {
    // File actions are only offered while the exported file still exists.
    if (!missing.value) {
        // Parses the stored URI string on each click and hands it, with the MIME type from mimeOf,
        // to MainActivity.openUri.
        o_2.b(
            onClick = {
                menu.value = false
                val uri = Uri.parse(r.uri)
                MainActivity.openUri(ctx, uri, mimeOf(r))
            },
            text = `ComposableSingletons$ExportsListKt`.lambda_3,
            leadingIcon = `ComposableSingletons$ExportsListKt`.lambda_4
        )
        // Uses the same URI and MIME handling as the open entry, but passes them to
        // MainActivity.share.
        o_2.b(
            onClick = {
                menu.value = false
                val uri = Uri.parse(r.uri)
                MainActivity.share(ctx, uri, mimeOf(r))
            },
            text = `ComposableSingletons$ExportsListKt`.lambda_5,
            leadingIcon = `ComposableSingletons$ExportsListKt`.lambda_6
        )
        // Only raises again, and no download starts from this handler itself.
        o_2.b(
            onClick = {
                menu.value = false
                again.value = true
            },
            text = `ComposableSingletons$ExportsListKt`.lambda_7,
            leadingIcon = `ComposableSingletons$ExportsListKt`.lambda_8
        )
        // Hands the whole record to showInFolder rather than a parsed URI.
        o_2.b(
            onClick = {
                menu.value = false
                showInFolder(ctx, r)
            },
            text = `ComposableSingletons$ExportsListKt`.lambda_9,
            leadingIcon = `ComposableSingletons$ExportsListKt`.lambda_10
        )
    }
    o_2.b(
        onClick = {
            menu.value = false
            renaming.value = true
        },
        text = `ComposableSingletons$ExportsListKt`.lambda_11,
        leadingIcon = `ComposableSingletons$ExportsListKt`.lambda_12
    )
    // Offered even when the file is missing, because it navigates by projectId and job rather than
    // by the file URI.
    o_2.b(
        onClick = {
            menu.value = false
            Nav.push(Screen.Export(r.projectId, r.job))
        },
        text = `ComposableSingletons$ExportsListKt`.lambda_13,
        leadingIcon = `ComposableSingletons$ExportsListKt`.lambda_14
    )
    // Open Editor is only offered while the project still exists.
    if (ProjectStore.projects.value.any { it.id == r.projectId }) o_2.b(
        onClick = {
            menu.value = false
            Nav.push(Screen.Editor(r.projectId))
        },
        text = `ComposableSingletons$ExportsListKt`.lambda_15,
        leadingIcon = `ComposableSingletons$ExportsListKt`.lambda_16
    )
    // Delete is always offered and only sets confirmDelete, so any removal waits for a separate
    // confirmation.
    o_2.b(
        onClick = {
            menu.value = false
            confirmDelete.value = true
        },
        text = `ComposableSingletons$ExportsListKt`.lambda_17,
        leadingIcon = `ComposableSingletons$ExportsListKt`.lambda_18
    )
}

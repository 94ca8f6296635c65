/*
 * Lists imported LUTs with a delete button each, then a row that launches the document picker
 * through importLut. Deleting removes the id.bin file in Luts.dir, drops every entry with that id
 * from settings, and then passes SettingsStore's LUT list to Offscreen.setLuts.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material.icons.rounded.Add
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.LutRef
import com.zenrolia.studio.data.Luts
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.engine.Offscreen
import java.io.File

/** Custom LUTs. `importLut` launches the document picker. */
@Composable
internal fun StorageSection4(luts: List<LutRef>, importLut: ActivityResultLauncher<Array<String>>, ctx: Context) {
    // The hint shows only when there are no LUTs, and the import row still follows it.
    if (luts.isEmpty()) Note("Import .cube colour lookup tables to use them as filters.")
    luts.forEach { l ->
        SRow(null, l.name, "${l.size}³ LUT", trailing = {
            IconButton(onClick = {
                File(Luts.dir(ctx), "${l.id}.bin").delete()
                set { it.copy(luts = it.luts.filterNot { x -> x.id == l.id }) }
                Offscreen.setLuts(SettingsStore.value.luts)
            }) {
                Icon(Icons.Default.Delete, contentDescription = "Delete")
            }
        })
    }
    SRow(null, "Import .cube LUT", onClick = { importLut.launch(arrayOf("*/*")) }, icon = Icons.Rounded.Add)
}

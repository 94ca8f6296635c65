/*
 * Lists licence files as a column of clickable text rows. Clicking a row reads the matching asset
 * under licenses/ and hands its name and text to setAboutDialog through dialogState. invoke loops
 * over files in a scrolling column, building one label, one remembered click lambda and one text
 * row for each entry.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class AboutLicenceListLambda(
    private val files: List<String>,
    private val context: Context,
    private val dialogState: MutableState<Pair<String, String>?>,
) {

    companion object Factory {
        @JvmStatic
        fun openLicence(context: Context, dialogState: MutableState<Pair<String, String>?>, name: String) {
            val text = runCatching {
                context.assets.open("licenses/$name").bufferedReader().use { it.readText() }
            }.getOrDefault("")
            setAboutDialog(dialogState, Pair(name, text))
        }
    }

    @Composable
    operator fun invoke() {
        val files = this.files
        val context = this.context
        val dialogState = this.dialogState
        // Column holding one clickable row per licence file
        Column(Modifier.heightIn(max = 460.dp).verticalScroll(rememberScrollState())) {
            // An empty files list leaves the column with no rows.
            for (file in files) {
                // The suffix is removed before the replacements, and each replace hits every
                // occurrence: Font-OFL.txt becomes Font (SIL OFL 1.1), SOUNDS.txt becomes Sounds
                // (CC0 1.0), and other names just lose .txt.
                val label = file
                    .removeSuffix(".txt")
                    .replace("-OFL", " (SIL OFL 1.1)")
                    .replace("SOUNDS", "Sounds (CC0 1.0)")
                // The lambda is rebuilt when file or context differs; dialogState is not a key.
                val onClick = remember(file, context) { { openLicence(context, dialogState, file) } }
                Text(
                    label, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }
}

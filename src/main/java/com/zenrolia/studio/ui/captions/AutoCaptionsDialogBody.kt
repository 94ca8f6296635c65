/*
 * Lays out the auto-captions dialog text in a column, and chooses its content by whether running
 * holds a job. With a job, it shows a progress bar that reads prog and the text from status.
 * Without one, it shows an explanation, two SwitchRows and a ValueSlider whose callbacks write
 * into words, replace and sens. The runner passes these same holders to startAutoCaptions.
 */
package com.zenrolia.studio.ui.captions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.common.ValueSlider
import kotlinx.coroutines.Job

/**
 * Dialog text: progress and status while a run is active, otherwise the run settings.
 */
@Composable
internal fun AutoCaptionsDialogBody(
    available: Boolean, running: MutableState<Job?>,
    prog: MutableState<Float>, status: MutableState<String?>,
    words: MutableState<Boolean>, replace: MutableState<Boolean>,
    sens: MutableState<Float>,
) = Column {
        val modifier = Modifier
        val job = running.value
        if (job != null) {
            // The progress lambda reads prog each time it runs instead of capturing a value.
            LinearProgressIndicator(
                { prog.value }, modifier.fillMaxWidth(),
            )
            Spacer(modifier.height(12.dp))
            val statusText =
                status.value ?: ""
            Text(
                statusText,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            Text(
                "Wake listens to your project's audio, finds where people speak and makes a caption for each phrase.",
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier.height(12.dp))
            // Each of the three callbacks writes straight into its holder. The callbacks capture
            // only the holders given to this call, so nothing else makes them stale.
            // The hint depends on available: when true it describes offline recognition, and when
            // false it describes timed captions left for typing.
            SwitchRow(
                "Write the words",
                words.value,
                { value: Boolean -> words.value = value },
                subtitle = (if (available) "Uses your phone's offline speech recognition. Nothing leaves your phone." else "Your phone has no offline speech recognition, so Wake will make timed captions for you to type into."),
            )
            SwitchRow(
                "Replace existing captions",
                replace.value,
                { value: Boolean -> replace.value = value },
            )
            // Sensitivity is edited within 0.0..1.0.
            ValueSlider(
                "Sensitivity",
                sens.value,
                { value: Float -> sens.value = value },
                range = 0.0f..1.0f, default = 0.5f,
            )
        }
}

/*
 * Renders the prompt shown when access to audio files is missing, with an Allow button that starts
 * the runtime permission request through the supplied launcher; the result arrives wherever that
 * launcher was registered.
 */
package com.zenrolia.studio.ui.editor.panels

import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.PillButton

/** Renders the audio selection tab permission slot. */
internal class MyAudioTabPermissionSlot(private val perm: ActivityResultLauncher<String>) {
    @Composable
    fun invoke(item: LazyItemScope) {
        Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Allow access to your music and audio files.",
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Tapping only launches the request; this slot does not watch the outcome.
        PillButton(
            "Allow",
            {
                requestAudioPermission(perm)
            }
        )
    }
    }
}

/** Requests audio permission. */
private fun requestAudioPermission(perm: ActivityResultLauncher<String>) {
    // The permission name depends on the platform level: Android 13 (SDK 33) and newer use
    // READ_MEDIA_AUDIO, so a device on SDK 34 asks for that, while SDK 32 and older fall back to
    // READ_EXTERNAL_STORAGE.
    perm.launch(
        if (Build.VERSION.SDK_INT >= 33)
            "android.permission.READ_MEDIA_AUDIO"
        else "android.permission.READ_EXTERNAL_STORAGE"
    )
}

package com.zenrolia.studio.ui.captions

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Confirm button of the script dialog; hands the edited text back.
@Composable
internal fun ScriptDialogContent(onDone: (String) -> Unit, text: MutableState<String>) =
    TextButton(
        onClick = remember(onDone) { { onDone(text.value) } },
        content = `lambda-10`,
    )

/*
 * Two-step picker driven by one nullable project id in caller-owned state. While the id is null,
 * the projects show as tappable rows, and tapping a row stores that project's id. Storing the id
 * recomposes the picker into two placement buttons. Each button passes the stored id to onPick,
 * with true for the start and false for the end.
 */
package com.zenrolia.studio.ui.templates

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FirstPage
import androidx.compose.material.icons.rounded.LastPage
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.ProjectMeta
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.common.PillButton

// First lists the projects to pick from, then asks where the chosen one goes.
@Composable
internal fun ChooseProjectList(
    list: List<ProjectMeta>,
    chosen: MutableState<String?>,
    onPick: (String, Boolean) -> Unit,
) {
    // Reading the MutableState here subscribes this composable to changes, so setting or clearing
    // the id switches branches on the next recomposition.
    val selected = chosen.value
    if (selected == null) {
        // An empty list shows a message instead of an empty scroll area.
        if (list.isEmpty()) {
            Text("You haven't made any projects yet.")
        } else {
            // Height is capped at 360dp, so a long list scrolls rather than growing without bound.
            LazyColumn(Modifier.heightIn(max = 360.dp)) {
                // Keying rows by project id keeps each row tied to its project when the list
                // changes, and LazyColumn requires these keys to be unique.
                items(list, key = { it.id }) { m ->
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .clickable { chosen.value = m.id }
                            .padding(horizontal = 8.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The weight gives the text column the row's remaining width, so a long
                        // name is cut to one line with an ellipsis.
                        Column(Modifier.weight(1f)) {
                            Text(
                                m.name,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                            Text(
                                "${Fmt.dur(m.durationUs)} · Edited ${Fmt.ago(m.editedAt)}",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }
        }
    } else {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // The click reads the id from state at click time rather than using the value captured
            // in selected.
            PillButton(
                "At the start (intro)",
                onClick = { onPick(chosen.value!!, true) },
                modifier = Modifier.fillMaxWidth(),
                Icons.Rounded.FirstPage,
            )
            PillButton(
                "At the end (outro)",
                onClick = { onPick(chosen.value!!, false) },
                modifier = Modifier.fillMaxWidth(),
                Icons.Rounded.LastPage,
                secondary = true,
            )
        }
    }
}

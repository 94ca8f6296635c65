/*
 * Fills an empty project list row with a default hint, or with a no-match message when a non-blank
 * query is active.
 */
package com.zenrolia.studio.ui.projects

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.ui.common.EmptyState

@Composable
fun LazyItemScope.EmptyProjectsItem(query: String) {
                EmptyState(
                    if (query.isBlank()) "Your projects show up here"
                    else "No projects match “$query”"
                )
            }

/*
 * Suspends until the template store's load returns, using the given context.
 */
package com.zenrolia.studio.ui.templates

import com.zenrolia.studio.data.Templates

internal suspend fun loadTemplatesTab(ctx: android.content.Context) {
    Templates.load(ctx)
}

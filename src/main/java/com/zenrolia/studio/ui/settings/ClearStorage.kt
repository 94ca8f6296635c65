/*
 * Runs the given clear action directly, on whatever thread the caller is already on.
 */
package com.zenrolia.studio.ui.settings

internal fun clearStorage(clear: () -> Unit) = clear()

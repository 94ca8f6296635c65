/*
 * Reports whether an export record is missing by delegating directly to ExportsStore.missing.
 */
package com.zenrolia.studio.ui.exports

import android.content.Context
import com.zenrolia.studio.data.ExportRecord
import com.zenrolia.studio.data.ExportsStore

suspend fun isMissing(context: Context, record: ExportRecord): Boolean = ExportsStore.missing(context, record)

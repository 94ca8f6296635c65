/*
 * Runs once per process start, before any activity. It keeps the application context and sets up
 * the settings, project and export stores, the export queue, notification channels, saved LUTs,
 * storage cleanup, backup and templates.
 */
package com.zenrolia.studio

import android.app.Application
import android.content.Context
import com.zenrolia.studio.data.ExportsStore
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.Storage
import com.zenrolia.studio.data.Templates
import com.zenrolia.studio.engine.ExportQueue
import com.zenrolia.studio.engine.ExportService
import com.zenrolia.studio.engine.Offscreen
import com.zenrolia.studio.ui.settings.AutoBackup

class WakeApp : Application() {
    override fun onCreate() {
        super.onCreate()
        ctx = this
        SettingsStore.init(this)
        ProjectStore.init(this)
        ExportsStore.init(this)
        ExportQueue.init(this)
        ExportService.ensureChannels(this)
        // Must run after SettingsStore.init, because it reads SettingsStore.value.
        Offscreen.setLuts(SettingsStore.value.luts) // expose saved LUTs to the engine
        Storage.autoClean(this)
        AutoBackup.maybeRun(this)
        Templates.load(this)
    }
    companion object {
        /**
         * Reading this before onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var ctx: Context
            private set
    }
}

/*
 * Holds the app-wide WakeSettings in a StateFlow and mirrors every change to SharedPreferences as
 * one JSON string. init must run first, because it loads and migrates the stored copy and opens
 * the prefs that update writes through. Readers observe settings or read value. Every mutator
 * passes a transform to update, which emits and persists only when the result differs.
 */
package com.zenrolia.studio.data

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object SettingsStore {
    const val CURRENT_VERSION = 1

    /**
     * ignoreUnknownKeys and coerceInputValues let stored or imported JSON with extra keys or
     * invalid values still decode, with defaults filled in.
     */
    val json = Json { ignoreUnknownKeys = true; encodeDefaults = true; coerceInputValues = true; isLenient = true }

    private val _settings = MutableStateFlow(WakeSettings(version = CURRENT_VERSION))
    val settings = _settings.asStateFlow()
    val value: WakeSettings get() = _settings.value

    /**
     * Set only by init, so calling update before init throws because this property is
     * uninitialized.
     */
    private lateinit var prefs: SharedPreferences

    fun init(ctx: Context) {
        prefs = ctx.getSharedPreferences("wake", Context.MODE_PRIVATE)
        val raw = prefs.getString("settings", null)
        // Missing data or any decode failure yields fresh defaults instead of an error.
        val loaded = if (raw == null) WakeSettings(version = CURRENT_VERSION) else runCatching {
            migrate(json.decodeFromString(WakeSettings.serializer(), raw))
        }.getOrElse { WakeSettings(version = CURRENT_VERSION) }
        _settings.value = loaded
    }

    fun update(f: WakeSettings.() -> WakeSettings) {
        val new = f(_settings.value)
        // Relies on WakeSettings equality, so a transform that changes nothing neither emits nor
        // writes; apply persists asynchronously.
        if (new != _settings.value) {
            _settings.value = new
            prefs.edit().putString("settings", json.encodeToString(WakeSettings.serializer(), new)).apply()
        }
    }

    fun reset(section: String) = update {
        // For an unrecognised section name the whole settings object is replaced by this default,
        // which keeps onboarded set.
        val d = WakeSettings(version = CURRENT_VERSION, onboarded = true)
        when (section) {
            "timeline" -> copy(timeline = d.timeline)
            "text" -> copy(text = d.text)
            "audio" -> copy(audio = d.audio)
            "music" -> copy(music = d.music)
            "appearance" -> copy(appearance = d.appearance)
            "gestures" -> copy(gestures = d.gestures)
            "storage" -> copy(storage = d.storage)
            "editor" -> copy(editor = d.editor)
            "export" -> copy(export = d.export)
            "projects" -> copy(projects = d.projects)
            "advanced" -> copy(advanced = d.advanced)
            "preview" -> copy(preview = d.preview)
            "privacy" -> copy(privacy = d.privacy)
            "a11y" -> copy(a11y = d.a11y)
            "home" -> copy(home = d.home)
            else -> d
        }
    }

    /**
     * Resets one field by a JSON round trip: it encodes the current and default settings, swaps in
     * the default value of that field, and decodes the result. A path without exactly one dot, an
     * unknown section or field, or a failed decode leaves the settings unchanged.
     */
    fun resetField(path: String) {
        // path has the form "section.field"
        val parts = path.split('.')
        if (parts.size != 2) return
        val cur = json.encodeToJsonElement(WakeSettings.serializer(), _settings.value).jsonObject
        val def = json.encodeToJsonElement(WakeSettings.serializer(), WakeSettings()).jsonObject
        val section = cur[parts[0]]?.jsonObject ?: return
        val defSection = def[parts[0]]?.jsonObject ?: return
        val defVal = defSection[parts[1]] ?: return
        val newSection = section.toMutableMap().also { it[parts[1]] = defVal }.let { kotlinx.serialization.json.JsonObject(it) }
        val merged = cur.toMutableMap().also { it[parts[0]] = newSection }.let { kotlinx.serialization.json.JsonObject(it) }
        runCatching { json.decodeFromJsonElement(WakeSettings.serializer(), merged) }.onSuccess { ns ->
            update { ns }
        }
    }

    fun exportJson(): String = json.encodeToString(WakeSettings.serializer(), _settings.value)

    fun importJson(raw: String): Boolean = runCatching {
        val imported = json.decodeFromString(WakeSettings.serializer(), raw)
        // Returns false when decoding or update throws; the stored result always has onboarded set
        // to true.
        update { migrate(imported).copy(onboarded = true) }
    }.isSuccess

    /**
     * Only raises older versions to CURRENT_VERSION; newer versions pass through unchanged.
     */
    private fun migrate(s: WakeSettings): WakeSettings =
        if (s.version < CURRENT_VERSION) s.copy(version = CURRENT_VERSION) else s
}

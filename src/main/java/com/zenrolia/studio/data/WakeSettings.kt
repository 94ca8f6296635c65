package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** Root settings object. */
@Serializable
data class WakeSettings(
    val version: Int = 1,
    val onboarded: Boolean = false,
    val appearance: AppearanceSettings = AppearanceSettings(),
    val home: HomeSettings = HomeSettings(),
    val editor: EditorSettings = EditorSettings(),
    val timeline: TimelineSettings = TimelineSettings(),
    val preview: PreviewSettings = PreviewSettings(),
    val gestures: GestureSettings = GestureSettings(),
    val text: TextDefaults = TextDefaults(),
    val audio: AudioSettings = AudioSettings(),
    val export: ExportSettings = ExportSettings(),
    val projects: ProjectSettings = ProjectSettings(),
    val storage: StorageSettings = StorageSettings(),
    val privacy: PrivacySettings = PrivacySettings(),
    val a11y: A11ySettings = A11ySettings(),
    val advanced: AdvancedSettings = AdvancedSettings(),

    // Persisted picks
    val lastFormat: Format = Format.Short,
    val lastProject: String? = null,
    val favouriteFilters: List<String> = emptyList(),
    val luts: List<LutRef> = emptyList(),
    val recentStickers: List<String> = emptyList(),
    val myStickers: List<String> = emptyList(),
    val photo: PhotoSettings = PhotoSettings(),
    val music: MusicSettings = MusicSettings(),
)

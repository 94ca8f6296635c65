/*
 * Builds the rows for default export settings. Each handler passes set a copy of the settings with
 * a changed copy of export. When hevc is false the codec list has only H264, and when webm is
 * false the container list has only MP4; in both cases a note explains why. The bitrate slider
 * appears only while quality is Custom.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.Codec
import com.zenrolia.studio.data.Container
import com.zenrolia.studio.data.ExportPreset
import com.zenrolia.studio.data.ExportSettings
import com.zenrolia.studio.data.FPS_CHOICES
import com.zenrolia.studio.data.Quality
import com.zenrolia.studio.data.RESOLUTIONS
import com.zenrolia.studio.data.resLabel
import kotlin.math.roundToInt

/**
 * The export settings: defaults for every new export.
 * [hevc] and [webm] tell whether this phone can encode HEVC and WebM; unsupported choices are left out.
 */
internal fun exportSectionGroup(x: ExportSettings, hevc: Boolean, webm: Boolean): @Composable ColumnScope.() -> Unit = {
    val presetChoices = listOf("Shorts", "Video", "Square", "Max quality") + x.myPresets.map { it.name }
    Choice("export.preset", "Default preset", presetChoices, x.preset, { it }) { name ->
        set { s ->
            val p = s.export
            // Saved presets are matched by name before the built-in names. A saved preset called
            // "Max quality" therefore applies its own stored values instead of the built-in ones.
            val saved = p.myPresets.find { it.name == name }
                ?: builtInPresets(ExportPreset(name, p.resolution, p.fps, p.quality, p.mbps, p.codec, p.container, p.audioKbps), hevc).first { it.name == name }
            // A preset overwrites all seven stored export values as well as the preset name.
            s.copy(export = p.copy(preset = name, resolution = saved.resolution, fps = saved.fps, quality = saved.quality, mbps = saved.mbps, codec = saved.codec, container = saved.container, audioKbps = saved.audioKbps))
        }
    }
    Choice("export.resolution", "Resolution", RESOLUTIONS, x.resolution, { resLabel(it) }, "Limited to what this phone's encoder supports when exporting") { v ->
        set { it.copy(export = it.export.copy(resolution = v)) }
    }
    Choice("export.fps", "Frame rate", FPS_CHOICES, x.fps, { it.toString() }) { v ->
        set { it.copy(export = it.export.copy(fps = v)) }
    }
    Choice("export.quality", "Quality", Quality.entries, x.quality, { it.label }) { v ->
        set { it.copy(export = it.export.copy(quality = v)) }
    }
    if (x.quality == Quality.Custom) {
        // The slider runs from 1 to 100. The stored value is rounded to a whole number, so 37.6 is
        // saved as 38f, matching the rounded label.
        SliderSetting("export.mbps", "Bitrate", x.mbps, 1f..100f, format = { v -> "${v.roundToInt()} Mbps" }) { v ->
            set { it.copy(export = it.export.copy(mbps = v.roundToInt().toFloat())) }
        }
    }
    Choice("export.codec", "Codec", if (hevc) Codec.entries else listOf(Codec.H264), x.codec, { it.label }, if (hevc) "HEVC files are smaller but play on fewer devices" else "HEVC isn't available on this phone") { v ->
        set { it.copy(export = it.export.copy(codec = v)) }
    }
    Choice("export.container", "Container", if (webm) Container.entries else listOf(Container.MP4), x.container, { it.label }, if (webm) null else "WebM needs a VP9 encoder, which this phone doesn't have") { v ->
        set { it.copy(export = it.export.copy(container = v)) }
    }
    Choice("export.audioKbps", "Audio bitrate", listOf(96, 128, 192, 256, 320), x.audioKbps, { "$it kbps" }) { v ->
        set { it.copy(export = it.export.copy(audioKbps = v)) }
    }
}

/**
 * The built-in presets over [p]'s values. "Max quality" changes only resolution, fps, quality and
 * codec (HEVC only when [hevc]); Shorts, Video and Square get 1080, 30 fps, Recommended and H264.
 * The current mbps, container and audioKbps are kept.
 */
internal fun builtInPresets(p: ExportPreset, hevc: Boolean): List<ExportPreset> =
    listOf("Shorts", "Video", "Square").map { p.copy(name = it, resolution = 1080, fps = 30, quality = Quality.Recommended, codec = Codec.H264) } +
        p.copy(name = "Max quality", resolution = 2160, fps = 60, quality = Quality.Higher, codec = if (hevc) Codec.HEVC else Codec.H264)

/*
 * Routes a quick-tool choice to its screen: music maker, thumbnail and photo editor open directly,
 * and every other tool pushes a picker whose callback pops all picker screens and dispatches the
 * picks per tool. Collage needs at least two items and keeps at most six. Captions builds a
 * project on the IO dispatcher, using the first pick's oriented size and base name, then opens it
 * or shows a toast on failure. baseName and oriented supply that project's title and dimensions.
 */
package com.zenrolia.studio.ui.tools

import android.content.Context
import android.widget.Toast

import com.zenrolia.studio.WakeApp
import com.zenrolia.studio.data.Format
import com.zenrolia.studio.data.ProjectFactory
import com.zenrolia.studio.data.QuickTool
import com.zenrolia.studio.engine.MediaProbe
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.PickKind
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.photo.PhotoEditor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max

private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/** Tool launchers: start a quick tool (picker or direct) and receive picked items. */
object QuickTools {
    fun launch(tool: QuickTool) {
        if (tool == QuickTool.MusicMaker) { Nav.push(Screen.MusicMaker()); return }
        if (tool == QuickTool.Thumbnail) { Nav.push(Screen.Thumbnail(null)); return }
        if (tool == QuickTool.PhotoEditor) { PhotoEditor.pickAndOpen(); return }
        val kind = when (tool) {
            QuickTool.Thumbnail, QuickTool.Collage -> PickKind.Visual
            else -> PickKind.VideoOnly
        }
        val title = when (tool) {
            QuickTool.Thumbnail -> "Pick a video or photo"
            QuickTool.Collage -> "Pick 2–6 items"
            QuickTool.Captions -> "Pick a video to caption"
            else -> "Pick a video"
        }
        Nav.push(Screen.Picker(
            PickRequest(
                title = title,
                kind = kind,
                single = tool != QuickTool.Collage,
                confirm = "Next",
            ) { picked ->
                // Pop the picker, then hand off to the tool's editor.
                Nav.popWhile { it is Screen.Picker }
                // An empty pick only closes the picker and opens nothing.
                if (picked.isNotEmpty()) {
                    when (tool) {
                        QuickTool.Thumbnail -> Nav.push(Screen.Thumbnail(null, picked.first().uri))
                        QuickTool.Collage -> {
                            // Example: picking 8 items opens the tool with the first 6, while
                            // picking 1 shows a toast and opens nothing.
                            if (picked.size < 2) Toast.makeText(WakeApp.ctx, "Pick at least 2 items", Toast.LENGTH_SHORT).show()
                            else Nav.push(Screen.Tool(tool, picked.take(6)))
                        }
                        // Captions: build a captions project sized to the first pick's
                        // oriented dimensions off the main thread, then open it.
                        QuickTool.Captions -> {
                            appScope.launch {
                                val ctx = WakeApp.ctx
                                val proj = withContext(Dispatchers.IO) {
                                    // Any exception thrown while probing or creating becomes null,
                                    // so it lands in the same toast branch as a project whose main
                                    // track has no clips.
                                    runCatching {
                                        val first = picked.first()
                                        val (w, h) = oriented(ctx, first)
                                        ProjectFactory.create(ctx, Format.Custom, picked,
                                            "${baseName(first)} captions", Pair(w, h))
                                    }.getOrNull()
                                }
                                if (proj == null || proj.main.clips.isEmpty()) {
                                    Toast.makeText(ctx, "Couldn't read that video", Toast.LENGTH_SHORT).show()
                                } else {
                                    Nav.push(Screen.Captions(proj.id))
                                }
                            }
                        }
                        else -> Nav.push(Screen.Tool(tool, picked))
                    }
                }
            },
        ))
    }

    // File name without its extension, or "Wake" when that is blank.
    internal fun baseName(p: Picked): String =
        p.name.substringBeforeLast('.').ifBlank { "Wake" }

    // Natural size with rotation applied, each side at least 2.
    internal fun oriented(ctx: Context, p: Picked): Pair<Int, Int> {
        val info = MediaProbe.probe(ctx, p.uri, p.mime)
        // Probe results win; the picked item's own width and height apply only when the probe
        // returns null, and rotation then counts as 0.
        val pw = info?.width ?: p.width
        val ph = info?.height ?: p.height
        val rot = info?.rotation ?: 0
        // A quarter-turn swaps the sides: a 1920x1080 stream with rotation 90 yields 1080x1920,
        // while 180 keeps 1920x1080.
        val (w, h) = if (rot % 180 != 0) ph to pw else pw to ph
        // The floor of 2 keeps a missing or zero size from reaching the project as 0.
        return Pair(max(2, w), max(2, h))
    }
}

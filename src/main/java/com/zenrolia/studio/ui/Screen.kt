/*
 * Lists every navigation destination as a sealed interface, so a `when` over Screen must cover
 * them all or the compiler rejects it. Destinations without arguments are single data objects. The
 * others are data classes that carry what the screen needs to open, such as ids, URIs, callbacks
 * or a session. A session defaults to a new instance each time a screen is built without one.
 */
package com.zenrolia.studio.ui

import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.QuickTool
import com.zenrolia.studio.ui.music.MusicMakerSession
import com.zenrolia.studio.ui.photo.PhotoSession
import com.zenrolia.studio.ui.thumbnail.ThumbSession

/** In-app navigation destinations. */
sealed interface Screen {
    /**
     * Has no arguments, so one shared instance serves every navigation here.
     */
    data object Welcome : Screen
    /**
     * Calling Tabs() opens Tab.Home, and two Tabs values are equal only when their tab matches.
     */
    data class Tabs(val tab: Tab = Tab.Home) : Screen
    /**
     * Keyed only by projectId, so two Editor values with the same id are equal.
     */
    data class Editor(val projectId: String) : Screen

    /** Export screen for [projectId], optionally pre-filled with [preset]. */
    data class Export(val projectId: String, val preset: ExportJob? = null) : Screen
    /**
     * Like InsertTemplate below, carries only the id of the project it acts on.
     */
    data class Captions(val projectId: String) : Screen
    data class InsertTemplate(val projectId: String) : Screen
    /**
     * Equality of a Picker follows the equals of the PickRequest it wraps.
     */
    data class Picker(val req: PickRequest) : Screen
    /**
     * The section is a plain String, so any value compiles.
     */
    data class SettingsPage(val section: String) : Screen

    /** Standalone Photo editor. [draftId] refers to a saved draft,
     *  [sourceUri] to a source file to open. */
    data class PhotoEditor(
        val sourceUri: String? = null,
        val draftId: String? = null,
        val session: PhotoSession = PhotoSession(),
    ) : Screen

    /** Standalone Music Maker. [songId] is an optional saved track
     *  to load. */
    data class MusicMaker(val songId: String? = null, val onAdd: ((String, String) -> Unit)? = null, val session: MusicMakerSession = MusicMakerSession()) : Screen

    /**
     * Output Queue — render/export jobs the app has produced.
     */
    data object Queue : Screen

    /** Template Detail. [insertInto], when non-null, names the project
     *  the template result is inserted into. */
    data class TemplateDetail(val id: String, val insertInto: String? = null) : Screen

    /**
     * Sticker Maker flow. [onDone] is called when the user finishes.
     */
    data class StickerMaker(
        val onDone: (Any?) -> Unit,
        val session: StickerMakerSession = StickerMakerSession(),
    ) : Screen

    /** Ready-made themes & presets browser. */
    data object ThemesGallery : Screen

    /**
     * Thumbnail editor. [sourceUri]/[draftId] mirror the Photo
     * editor: a source file to load fresh, or a saved draft.
     */
    data class Thumbnail(
        val projectId: String?,
        val sourceUri: String? = null,
        val draftId: String? = null,
        val session: ThumbSession = ThumbSession(),
    ) : Screen

    /**
     * Quick Tool — opened with the files the user already picked.
     */
    data class Tool(val tool: QuickTool, val media: List<Picked>) : Screen
}

/*
 * Enumerates the editor's side panels, from Audio through Voiceover, and exposes them through one
 * cached EnumEntries list.
 */
package com.zenrolia.studio.ui.editor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Panel {

 Audio, Text, Stickers, Effects, EffectParams, Filters, Adjust, Canvas, Format, Beats, Speed, Volume, Animation, Transitions,
 Mask, Chroma, Blend, Opacity, Crop, VoiceFx, Denoise, Ducking, Fade, ExportQuick, Keyframes, Color, PreviewOptions, Duration, Voiceover;

    /**
     * Built once from values(), so getEntries does not copy the array on each call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

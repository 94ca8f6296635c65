/*
 * Enumerates output formats, each pairing a file extension written without a leading dot with the
 * MIME type reported for it; getEntries returns the $ENTRIES value, which is built once from
 * values() when the enum class initializes.
 */
package com.zenrolia.studio.engine;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OutKind {
    MP4("mp4", "video/mp4"),
    WEBM("webm", "video/webm"),
    GIF("gif", "image/gif"),
    M4A("m4a", "audio/mp4"),
    WAV("wav", "audio/wav"),
    PNG("png", "image/png"),
    JPG("jpg", "image/jpeg"),
    SRT("srt", "application/x-subrip"),
    /**
     * WAKE pairs its own extension with the generic zip MIME type.
     */
    WAKE("wake", "application/zip");

    private static final EnumEntries<OutKind> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String ext;
    private final String mime;

    private OutKind(String ext, String mime) {
        this.ext = ext;
        this.mime = mime;
    }

    public final String getExt() {
        return this.ext;
    }

    public final String getMime() {
        return this.mime;
    }

    public static EnumEntries<OutKind> getEntries() {
        return $ENTRIES;
    }
}

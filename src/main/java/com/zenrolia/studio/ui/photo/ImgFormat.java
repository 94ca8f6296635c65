/*
 * Describes three image output formats, each with a display label, a file extension and a MIME
 * type, and exposes them through a list built once from values().
 */
package com.zenrolia.studio.ui.photo;

public enum ImgFormat {
    JPG("JPG", "jpg", "image/jpeg"),
    PNG("PNG", "png", "image/png"),
    WEBP("WebP", "webp", "image/webp");

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String ext;
    private final String label;
    private final String mime;

    ImgFormat(String label, String ext, String mime) {
        this.label = label;
        this.ext = ext;
        this.mime = mime;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public final String getExt() {
        return this.ext;
    }

    /**
     * Returns true for every format except JPG, so PNG and WEBP return true; JPEG has no alpha
     * channel.
     */
    public final boolean getKeepsAlpha() {
        return this != JPG;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getMime() {
        return this.mime;
    }
}

/*
 * Fixes one GlassSpec per surface kind at class load, and the getters hand out these same shared
 * instances.
 */
package com.zenrolia.studio.ui.liquid;

/**
 * Material recipes, one per kind of surface.
 */
public final class LiquidGlassSpecs {
    public static final int $stable = 0;
    public static final LiquidGlassSpecs INSTANCE = new LiquidGlassSpecs();
    /**
     * Dock, Tile and Folder share 248 in the ninth slot and zeros in the fourth to eighth, so they
     * differ only in their first three values.
     */
    private static final GlassSpec Dock = new GlassSpec(0.2f, 20, 0.6f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 248, null);
    /**
     * Pill and Button alone set the fourth value, and both use 240.
     */
    private static final GlassSpec Pill = new GlassSpec(0.26f, 16, 0.45f, 0.3f, 0.0f, 0.0f, 0.0f, 0.0f, 240, null);
    private static final GlassSpec Tile = new GlassSpec(0.24f, 26, 0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 248, null);
    /**
     * Sheet stands apart: a much larger first value, 168 in the ninth slot, and the only nonzero
     * fifth and seventh values.
     */
    private static final GlassSpec Sheet = new GlassSpec(0.78f, 34, 0.3f, 0.0f, 0.1f, 0.0f, 0.1f, 0.0f, 168, null);
    private static final GlassSpec Folder = new GlassSpec(0.3f, 30, 0.45f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 248, null);
    private static final GlassSpec Button = new GlassSpec(0.3f, 18, 0.5f, 0.35f, 0.0f, 0.0f, 0.0f, 0.0f, 240, null);

    private LiquidGlassSpecs() {
    }

    public final GlassSpec getButton() {
        return Button;
    }

    public final GlassSpec getDock() {
        return Dock;
    }

    public final GlassSpec getFolder() {
        return Folder;
    }

    public final GlassSpec getPill() {
        return Pill;
    }

    public final GlassSpec getSheet() {
        return Sheet;
    }

    public final GlassSpec getTile() {
        return Tile;
    }
}

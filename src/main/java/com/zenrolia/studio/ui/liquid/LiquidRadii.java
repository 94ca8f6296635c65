/*
 * Plain constants with getters; nothing here is computed or chosen at runtime.
 */
package com.zenrolia.studio.ui.liquid;

/**
 * Shape language: corner radii of the liquid-glass surfaces, in dp.
 */
public final class LiquidRadii {
    /**
     * Field at 999 is far above every other radius here; the next largest is Dock at 34.
     */
    private static final float Field = 999;

    public static final int $stable = 0;
    /**
     * Unlike the dp values, IconPercent is an int percentage with no getter; it equals
     * FolderTileFraction 0.27 written as a fraction.
     */
    public static final int IconPercent = 27;
    public static final LiquidRadii INSTANCE = new LiquidRadii();
    private static final float Dock = 34;
    private static final float Sheet = 32;


    private static final float Card = 22;


    /**
     * Tile and Folder are separate constants that both hold 30, as Widget and Popup both hold 26;
     * editing one leaves the other alone.
     */
    private static final float Tile = 30;
    private static final float Folder = 30;
    private static final float FolderTileFraction = 0.27f;
    private static final float Widget = 26;
    private static final float Popup = 26;

    private LiquidRadii() {
    }

    public final float getCard_D9Ej5fM() {
        return Card;
    }

    public final float getDock_D9Ej5fM() {
        return Dock;
    }

    public final float getField_D9Ej5fM() {
        return Field;
    }

    public final float getFolder_D9Ej5fM() {
        return Folder;
    }

    public final float getFolderTileFraction() {
        return FolderTileFraction;
    }

    public final float getPopup_D9Ej5fM() {
        return Popup;
    }

    public final float getSheet_D9Ej5fM() {
        return Sheet;
    }

    public final float getTile_D9Ej5fM() {
        return Tile;
    }

    public final float getWidget_D9Ej5fM() {
        return Widget;
    }
}

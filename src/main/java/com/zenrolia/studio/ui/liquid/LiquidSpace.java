/*
 * Plain dp constants with getters; three of them are aliases of others, so editing a source value
 * moves its alias too.
 */
package com.zenrolia.studio.ui.liquid;

/**
 * The editor's own vocabulary of space: spacings and sizes of its layout, in dp.
 */
public final class LiquidSpace {
    private static final float GridSide = 22;
    private static final float GridTop = 20;
    /**
     * IconSize 58 sits two below DockIconSize 60; they are independent constants, so resizing one
     * leaves the other unchanged.
     */
    private static final float IconSize = 58;

    public static final int $stable = 0;
    public static final LiquidSpace INSTANCE = new LiquidSpace();
    private static final float DockIconSize = 60;
    private static final float LabelGap = 6;
    private static final float RowPitch = 96;


    private static final float DockSide = 10;

    private static final float DockPadV = 16;
    /**
     * DockBottom reads DockSide, so both are 10; since these are compile-time constants,
     * declaration order does not matter.
     */
    private static final float DockBottom = DockSide;

    private static final float SearchPillGap = 18;
    private static final float SheetInset = 14;
    /**
     * CardPad aliases SearchPillGap (18), so changing the pill gap also changes the card padding.
     */
    private static final float CardPad = SearchPillGap;
    private static final float RowHeight = 54;
    private static final float TopButtonH = 38;
    private static final float EditButton = 62;
    /**
     * TileGap aliases DockPadV (16), so changing the dock's vertical padding also changes the gap
     * between tiles.
     */
    private static final float TileGap = DockPadV;
    private static final float TileSmall = 68;

    /**
     * TileWide 154 is a fixed value, not derived from TileSmall 68 and TileGap 16, so it won't
     * follow if either changes.
     */
    private static final float TileWide = 154;


    private LiquidSpace() {
    }

    public final float getCardPad_D9Ej5fM() {
        return CardPad;
    }

    public final float getDockBottom_D9Ej5fM() {
        return DockBottom;
    }

    public final float getDockIconSize_D9Ej5fM() {
        return DockIconSize;
    }

    public final float getDockPadV_D9Ej5fM() {
        return DockPadV;
    }

    public final float getDockSide_D9Ej5fM() {
        return DockSide;
    }

    public final float getEditButton_D9Ej5fM() {
        return EditButton;
    }

    public final float getGridSide_D9Ej5fM() {
        return GridSide;
    }

    public final float getGridTop_D9Ej5fM() {
        return GridTop;
    }

    public final float getIconSize_D9Ej5fM() {
        return IconSize;
    }

    public final float getLabelGap_D9Ej5fM() {
        return LabelGap;
    }

    public final float getRowHeight_D9Ej5fM() {
        return RowHeight;
    }

    public final float getRowPitch_D9Ej5fM() {
        return RowPitch;
    }

    public final float getSearchPillGap_D9Ej5fM() {
        return SearchPillGap;
    }

    public final float getSheetInset_D9Ej5fM() {
        return SheetInset;
    }

    public final float getTileGap_D9Ej5fM() {
        return TileGap;
    }

    public final float getTileSmall_D9Ej5fM() {
        return TileSmall;
    }

    public final float getTileWide_D9Ej5fM() {
        return TileWide;
    }

    public final float getTopButtonH_D9Ej5fM() {
        return TopButtonH;
    }
}

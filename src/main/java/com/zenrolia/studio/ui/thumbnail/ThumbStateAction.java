/*
 * Bundles twelve parameterless actions over a single e0_2 value into one R2.Function0. The kind
 * code chooses which static handler receives source when invoke runs, and the handler's result is
 * returned as is. Paired kinds such as 8 and 9, or 10 and 11, call separate open and close
 * handlers, so each instance only ever performs one direction.
 */
package com.zenrolia.studio.ui.thumbnail;

import U.e0_2;

public final class ThumbStateAction implements R2.Function0 {
    /**
     * Values 0 to 10 map to distinct handlers; 11 and every other value go to closeMoreMenu.
     */
    public final int kind;
    public final e0_2 source;

    public ThumbStateAction(int kind, e0_2 source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int id = this.kind;
        e0_2 h = this.source;
        switch (id) {
            case 0:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$DraftTile$4.dismissConfirm(h);
            case 1:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$ExportSheet$1.selectJpg(h);
            case 2:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt$ExportSheet$1.selectPng(h);
            case 3:
                return com.zenrolia.studio.ui.thumbnail.ThumbnailScreenKt$TopBar$1$7$3.toggleSafeAreaSetting(h);
            case 4:
                return com.zenrolia.studio.ui.thumbnail.ThumbnailScreenKt$TopBar$1$7$3.toggleSnapSetting(h);
            case 5:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt.setTileFlagTrue(h);
            case 6:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt.setTileFlagFalse(h);
            case 7:
                return com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt.clearTileMenuFlag(h);
            case 8:
                return com.zenrolia.studio.ui.thumbnail.ThumbnailScreenKt.openAspectMenu(h);
            case 9:
                return com.zenrolia.studio.ui.thumbnail.ThumbnailScreenKt.closeAspectMenu(h);
            case 10:
                return com.zenrolia.studio.ui.thumbnail.ThumbnailScreenKt.openMoreMenu(h);
            // The default covers kind 11 and any unmapped code, so an out-of-range kind closes the
            // more menu instead of being rejected.
            default:
                return com.zenrolia.studio.ui.thumbnail.ThumbnailScreenKt.closeMoreMenu(h);
        }
    }
}

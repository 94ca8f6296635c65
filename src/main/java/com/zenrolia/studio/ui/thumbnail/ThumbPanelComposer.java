/*
 * Binds a ThumbSession and an int key to the two-argument e_2 interface, so one class can drive
 * recomposition of every thumbnail panel and screen section. On invoke, the first argument is cast
 * to m_2 and the second to Integer. Both then go, with the captured session and key, to the
 * function the index selects.
 */
package com.zenrolia.studio.ui.thumbnail;

import R2.e_2;
import U.m_2;

public final class ThumbPanelComposer implements e_2 {
    public final int index;
    public final int key;
    public final ThumbSession session;

    public ThumbPanelComposer(ThumbSession session, int key, int index) {
        this.index = index;
        this.session = session;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Indices 0 to 6 reach ThumbPanelsKt panels and 7 to 9 reach ThumbnailScreenKt sections.
        // An argument of the wrong type throws ClassCastException before any handler runs.
        switch (this.index) {
            case 0:
                return ThumbPanelsKt.recomposeFramePanel(this.session, this.key, (m_2) obj, (Integer) obj2);
            case 1:
                return ThumbPanelsKt.recomposeToolArea(this.session, this.key, (m_2) obj, (Integer) obj2);
            case 2:
                return ThumbPanelsKt.recomposeToolAreaScope(this.session, this.key, (m_2) obj, (Integer) obj2);
            case 3:
                return ThumbPanelsKt.recomposeBorderPanel(this.session, this.key, (m_2) obj, (Integer) obj2);
            case 4:
                return ThumbPanelsKt.recomposeFramePanelScope(this.session, this.key, (m_2) obj, (Integer) obj2);
            case 5:
                return ThumbPanelsKt.recomposeTemplatesPanel(this.session, this.key, (m_2) obj, (Integer) obj2);
            case 6:
                return ThumbPanelsKt.recomposeBackgroundPanel(this.session, this.key, (m_2) obj, (Integer) obj2);
            case 7:
                return ThumbnailScreenKt.showBottomBar(this.session, this.key, (m_2) obj, (Integer) obj2);
            case 8:
                return ThumbnailScreenKt.showThumbCanvas(this.session, this.key, (m_2) obj, (Integer) obj2);
            case 9:
                return ThumbnailScreenKt.showMiniPreview(this.session, this.key, (m_2) obj, (Integer) obj2);
            // Index 10 ends up here, and so does any unlisted value, say 42; both show the top
            // bar.
            default:
                return ThumbnailScreenKt.showTopBar(this.session, this.key, (m_2) obj, (Integer) obj2);
        }
    }
}

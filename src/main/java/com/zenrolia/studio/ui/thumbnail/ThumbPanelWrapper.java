/*
 * Binds a ThumbSession, an a_2 supplier and a position to the two-argument e_2 interface for the
 * projects, layers and export sheets. invoke casts its arguments to m_2 and Integer and forwards
 * everything to the sheet the index picks.
 */
package com.zenrolia.studio.ui.thumbnail;

import R2.a_2;
import R2.e_2;
import U.m_2;

public final class ThumbPanelWrapper implements e_2 {
    public final int index;
    public final int position;
    public final ThumbSession session;
    public final a_2 supplier;

    public ThumbPanelWrapper(ThumbSession session, a_2 supplier, int position, int index) {
        this.index = index;
        this.session = session;
        this.supplier = supplier;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any index other than 0 or 1 renders the export sheet. The supplier is passed through
        // untouched.
        switch (this.index) {
            case 0:
                return ThumbPanelsKt.recomposeProjectsSheet(this.session, this.supplier, this.position, (m_2) obj, (Integer) obj2);
            case 1:
                return ThumbPanelsKt.recomposeLayersSheet(this.session, this.supplier, this.position, (m_2) obj, (Integer) obj2);
            default:
                return ThumbPanelsKt.recomposeExportSheet(this.session, this.supplier, this.position, (m_2) obj, (Integer) obj2);
        }
    }
}

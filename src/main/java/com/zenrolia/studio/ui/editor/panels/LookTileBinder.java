/*
 * Carries the name, style, selection flag, click callback and int a filter tile needs. When
 * invoked with a U.m_2 and an Integer, it rebuilds the tile through either the editor helper (id
 * 0) or the photo helper (any other id).
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.ui.photo.PhotoPanelsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition callback for a filter tile; id selects the editor or photo variant.
public final class LookTileBinder implements Function2 {
    /**
     * The five captured values are passed unchanged, in field order, to whichever helper the id
     * picks.
     */
    public final String name;
    public final n0.C_2 style;
    public final boolean selected;
    public final Function0 onClick;
    /**
     * This captured int is passed ahead of the U.m_2 argument, separately from the Integer that
     * invoke receives second.
     */
    public final int changed;
    public final int id;

    public LookTileBinder(String str, n0.C_2 style, boolean z, Function0 function0, int i, int i2) {
        this.id = i2;
        this.name = str;
        this.style = style;
        this.selected = z;
        this.onClick = function0;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both branches cast the first argument to U.m_2 and unbox the second; a null second
        // argument throws NullPointerException.
        switch (this.id) {
            case 0:
                U.m_2 composer = (U.m_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return LookPanelsKt.recomposeFilterThumb(this.name, this.style, this.selected, this.onClick, this.changed, composer, intValue);
            default:
                U.m_2 composer2 = (U.m_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // Every id other than 0 takes this photo branch, with arguments in the same order
                // as the editor branch.
                return PhotoPanelsKt.recomposeFilterTile(this.name, this.style, this.selected, this.onClick, this.changed, composer2, intValue2);
        }
    }
}

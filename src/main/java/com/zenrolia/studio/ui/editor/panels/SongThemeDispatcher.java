/*
 * Dispatches a two-argument invoke() to one of four renderers: a sound row, a song ruler, a mini
 * pattern or a theme tile. Every call has the same shape: two objects, a boolean, two more objects
 * and an index, followed by the first argument cast to U.m_2 and the second unboxed from Integer.
 * The fields are untyped, so the kind must match the types stored in them, or the casts in
 * invoke() throw.
 */
package com.zenrolia.studio.ui.editor.panels;

import U.Z0_2;

import com.zenrolia.studio.ui.music.MusicMakerSession;
import com.zenrolia.studio.ui.music.SongEditorKt;
import com.zenrolia.studio.ui.settings.ThemesKt;
import com.zenrolia.studio.ui.theme.ResolvedTheme;

public final class SongThemeDispatcher implements R2.e_2 {
    // Selects which composable invoke() forwards to.
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;
    public final Object fourth;
    public final int index;

    /**
     * In this general constructor the last int is kind and the one before it is index. Kind 0
     * expects two Strings and two R2.a_2 callbacks. Kinds 1 and 2 expect a Song, then a
     * MusicMakerSession or SongTrack, a Z0_2 in third and a g0.q_2 in fourth.
     */
    public SongThemeDispatcher(Object obj, Object obj2, boolean z, Object obj3, Object obj4, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.flag = z;
        this.third = obj3;
        this.fourth = obj4;
        this.index = i;
    }

    /**
     * Always kind 3. The modifier goes to fourth and the callback to third, and renderThemeTile
     * receives them in that parameter order.
     */
    public SongThemeDispatcher(String str, ResolvedTheme resolvedTheme, boolean z, g0.q_2 modifier, R2.a_2 function0, int i) {
        this.kind = 3;
        this.first = str;
        this.second = resolvedTheme;
        this.flag = z;
        this.fourth = modifier;
        this.third = function0;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                U.m_2 composer = (U.m_2) obj;
                int intValue = ((Integer) obj2).intValue();
                R2.a_2 function0 = (R2.a_2) this.fourth;
                int i = this.index;
                // Here third is the first callback and fourth the second, matching the order in
                // which the general constructor took them.
                return AudioPanelsKt.showSoundRow((String) this.first, (String) this.second, this.flag, (R2.a_2) this.third, function0, i, composer, intValue);
            case 1:
                U.m_2 composer2 = (U.m_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                g0.q_2 modifier = (g0.q_2) this.fourth;
                int i2 = this.index;
                return SongEditorKt.songRuler((com.zenrolia.studio.music.Song) this.first, (MusicMakerSession) this.second, this.flag, (Z0_2) this.third, modifier, i2, composer2, intValue2);
            case 2:
                U.m_2 composer3 = (U.m_2) obj;
                int intValue3 = ((Integer) obj2).intValue();
                g0.q_2 modifier2 = (g0.q_2) this.fourth;
                int i3 = this.index;
                return SongEditorKt.miniPattern((com.zenrolia.studio.music.Song) this.first, (com.zenrolia.studio.music.SongTrack) this.second, this.flag, (Z0_2) this.third, modifier2, i3, composer3, intValue3);
            // Any kind other than 0 to 2 ends here and casts first to String and second to
            // ResolvedTheme, so a general constructor given kind 3 or higher must supply those
            // types.
            default:
                U.m_2 composer4 = (U.m_2) obj;
                int intValue4 = ((Integer) obj2).intValue();
                R2.a_2 function02 = (R2.a_2) this.third;
                int i4 = this.index;
                return ThemesKt.renderThemeTile((String) this.first, (ResolvedTheme) this.second, this.flag, (g0.q_2) this.fourth, function02, i4, composer4, intValue4);
        }
    }
}

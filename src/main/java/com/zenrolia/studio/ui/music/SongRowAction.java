/*
 * Pairs an action with a menu-open state holder. On invoke it forwards both to one of seven static
 * targets: four in the MusicMakerScreenKt song row and three in the SongEditorKt track card.
 */
package com.zenrolia.studio.ui.music;

public final class SongRowAction implements R2.a_2 {
    public final int kind;
    /**
     * The wrapped action is not called here. Each target receives it together with the holder.
     */
    public final R2.a_2 $action;
    public final U.e0_2 $menuOpen$delegate;

    public SongRowAction(R2.a_2 action, U.e0_2 menuOpen, int kind) {
        this.kind = kind;
        this.$action = action;
        this.$menuOpen$delegate = menuOpen;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 reach the song row targets. Kinds 4 and 5 reach two track card targets, and
        // every other value reaches the last track card target.
        switch (this.kind) {
            case 0:
                return MusicMakerScreenKt$SongRow$1$4.invoke$lambda$6$lambda$0(this.$action, this.$menuOpen$delegate);
            case 1:
                return MusicMakerScreenKt$SongRow$1$4.invoke$lambda$6$lambda$1(this.$action, this.$menuOpen$delegate);
            case 2:
                return MusicMakerScreenKt$SongRow$1$4.invoke$lambda$6$lambda$2(this.$action, this.$menuOpen$delegate);
            case 3:
                return MusicMakerScreenKt$SongRow$1$4.invoke$lambda$6$lambda$3(this.$action, this.$menuOpen$delegate);
            case 4:
                return SongEditorKt$TrackCard$1$5.invoke$lambda$0(this.$action, this.$menuOpen$delegate);
            case 5:
                return SongEditorKt$TrackCard$1$5.invoke$lambda$3$lambda$1(this.$action, this.$menuOpen$delegate);
            default:
                return SongEditorKt$TrackCard$1$5.invoke$lambda$8$lambda$1(this.$action, this.$menuOpen$delegate);
        }
    }
}

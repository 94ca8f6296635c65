/*
 * Bundles one shared state holder with a numeric selector, so a single class can stand in for
 * thirty different no-argument actions across the song list, song editor, track editor and track
 * sheets. The constructor stores both values. Invoke reads kind and hands the holder to exactly
 * one static method in MusicMakerScreenKt, SongEditorKt, TrackEditorKt, TrackSheetsKt or one of
 * their nested classes, then returns whatever that method returns. Instances share nothing with
 * each other, and the only order required is to construct before invoking.
 */
package com.zenrolia.studio.ui.music;

public final class MusicActionDispatch implements R2.a_2 {
    // Selects which action runs on invoke.
    public final int kind;
    /**
     * The single captured value passed to every branch. Despite its name, every branch receives
     * it, whether or not that branch has anything to do with deletion.
     */
    public final U.e0_2 $showDelete$delegate;

    public MusicActionDispatch(int kind, U.e0_2 $showDelete$delegate) {
        this.kind = kind;
        this.$showDelete$delegate = $showDelete$delegate;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 28 each map to one target. For example, kind 6 runs
        // MusicMakerScreenKt.showExportDialog$lambda$0 with the holder, and kind 24 runs
        // TrackEditorKt.TrackOverflowMenu$lambda$27.
        switch (this.kind) {
            case 0:
                return MusicMakerScreenKt$SongList$1$2.openSettings$lambda$1(this.$showDelete$delegate);
            case 1:
                return MusicMakerScreenKt$SongList$4$3.invoke$lambda$0(this.$showDelete$delegate);
            case 2:
                return SongEditorKt$SongEditor$1$3.invoke$lambda$0(this.$showDelete$delegate);
            case 3:
                return SongEditorKt$SongEditor$1$7$1$3.invoke$lambda$0(this.$showDelete$delegate);
            case 4:
                return TrackEditorKt$TrackEditor$3$3.invoke$lambda$0(this.$showDelete$delegate);
            case 5:
                return TrackSheetsKt$TrackSettingsSheet$1.invoke$lambda$4$lambda$0(this.$showDelete$delegate);
            case 6:
                return MusicMakerScreenKt.showExportDialog$lambda$0(this.$showDelete$delegate);
            case 7:
                return MusicMakerScreenKt.SongDialogs$lambda$8$lambda$7$lambda$1(this.$showDelete$delegate);
            case 8:
                return MusicMakerScreenKt.SongDialogs$lambda$8$lambda$7$lambda$3(this.$showDelete$delegate);
            case 9:
                return MusicMakerScreenKt.SongDialogs$lambda$8$lambda$7$lambda$5(this.$showDelete$delegate);
            case 10:
                return SongEditorKt.ChordEditorSheet$lambda$133$lambda$128$lambda$127(this.$showDelete$delegate);
            case 11:
                return SongEditorKt.TrackOverflowMenu$lambda$12$lambda$11(this.$showDelete$delegate);
            case 12:
                return SongEditorKt.TrackOverflowMenu$lambda$14$lambda$13(this.$showDelete$delegate);
            case 13:
                return SongEditorKt.TrackOverflowMenu$lambda$9(this.$showDelete$delegate);
            case 14:
                return SongEditorKt.FxsContent$lambda$7(this.$showDelete$delegate);
            case 15:
                return SongEditorKt.FxsContent$lambda$4(this.$showDelete$delegate);
            case 16:
                return SongEditorKt.FxsContent$lambda$1(this.$showDelete$delegate);
            case 17:
                return SongEditorKt.SongSettingsSheet$lambda$6(this.$showDelete$delegate);
            case 18:
                return SongEditorKt.TrackSettingsSheet$lambda$19(this.$showDelete$delegate);
            case 19:
                return SongEditorKt.TrackOverflowMenu$lambda$18(this.$showDelete$delegate);
            case 20:
                return SongEditorKt.TrackSettingsSheet$lambda$1$lambda$0(this.$showDelete$delegate);
            case 21:
                return SongEditorKt.invoke$lambda$0(this.$showDelete$delegate);
            case 22:
                return SongEditorKt.CadenceSection$lambda$52(this.$showDelete$delegate);
            case 23:
                return SongEditorKt.ArpSection$lambda$2(this.$showDelete$delegate);
            case 24:
                return TrackEditorKt.TrackOverflowMenu$lambda$27(this.$showDelete$delegate);
            case 25:
                return TrackEditorKt.TrackSettingsSheet$lambda$1(this.$showDelete$delegate);
            case 26:
                return TrackEditorKt.TrackSettingsSheet$lambda$14(this.$showDelete$delegate);
            case 27:
                return TrackEditorKt.TrackSettingsSheet$lambda$4(this.$showDelete$delegate);
            case 28:
                return TrackEditorKt.KeyboardContent$lambda$7$lambda$5(this.$showDelete$delegate);
            // Any kind outside 0 to 28 falls through to showRenameDialog$lambda$0 rather than
            // throwing. That includes 29, negative values and anything larger.
            default:
                return TrackEditorKt.showRenameDialog$lambda$0(this.$showDelete$delegate);
        }
    }
}

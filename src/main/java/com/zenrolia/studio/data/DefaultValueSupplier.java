/*
 * Packs thirty unrelated zero-argument bodies into one Function0 class, selected by the index
 * given at construction. The bodies mix serializer factories, the built-in template list and calls
 * into engine, music and UI classes. So the value invoke returns has a different type per index,
 * and callers must cast it to match. Each invoke re-runs its body and stores no result.
 */
package com.zenrolia.studio.data;

import com.zenrolia.studio.engine.AudioPrep;
import com.zenrolia.studio.engine.Outputs;
import com.zenrolia.studio.engine.Transcoder;
import com.zenrolia.studio.music.Instrument;
import com.zenrolia.studio.music.InstrumentKind;
import com.zenrolia.studio.music.MusicExport;
import com.zenrolia.studio.music.MusicStore;
import com.zenrolia.studio.music.OfflineRender;
import com.zenrolia.studio.music.Scale;
import com.zenrolia.studio.music.Synth;
import com.zenrolia.studio.ui.common.ComponentsKt;
import com.zenrolia.studio.ui.export.ExportScreenKt;
import com.zenrolia.studio.ui.export.QueueScreenKt;
import com.zenrolia.studio.ui.stickers.StickerMakerKt;

import R2.Function0;

/** Shared no-argument function; {@code index} selects which body runs. */
public final class DefaultValueSupplier implements Function0 {
    /**
     * This is the only state, and invoke reads it on every call, so two instances with equal index
     * behave the same.
     */
    public final int index;

    public DefaultValueSupplier(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Index 29 and every value outside 0 to 28, negatives included, reach the default and call
        // StickerMakerKt.onBack.
        switch (index) {
            case 0:
                return RulerFormat.createSerializer();
            case 1:
                return SaveLocation.createSerializer();
            case 2:
                return StartScreen.createSerializer();
            case 3:
                return Templates.builtInTemplates();
            case 4:
                return TextAlign.createSerializer();
            case 5:
                return TextBg.createSerializer();
            case 6:
                return TimelineHeight.createSerializer();
            case 7:
                return TrackType.createSerializer();
            case 8:
                return TrashDays.createSerializer();
            case 9:
                return WaveStyle.createSerializer();
            case 10:
                // From here on, apart from cases 13, 14 and 18, the cases call into engine, music
                // and UI classes instead of serializer factories. Their return types therefore
                // differ from those of cases 0 to 9.
                return AudioPrep.isCancelled();
            case 11:
                return Outputs.noValue();
            case 12:
                return Transcoder.neverCancelled();
            case 13:
                return Instrument.createSerializer();
            case 14:
                return InstrumentKind.createSerializer();
            case 15:
                return MusicExport.alwaysFalse();
            case 16:
                return MusicStore.reloadSongs();
            case 17:
                return OfflineRender.alwaysFalse();
            case 18:
                return Scale.createSerializer();
            case 19:
                return Synth.clickHiSamples();
            case 20:
                return Synth.clickLoSamples();
            case 21:
                return ComponentsKt.noOpSliderAction();
            case 22:
                return ExportScreenKt.dismissDialog();
            case 23:
                return ExportScreenKt.onCancelAll();
            case 24:
                return ExportScreenKt.exportCallback();
            case 25:
                return ExportScreenKt.cancelAll();
            case 26:
                return ExportScreenKt.resetJobState();
            case 27:
                return QueueScreenKt.navigateBack();
            case 28:
                return QueueScreenKt.clearFinishedJobs();
            default:
                return StickerMakerKt.onBack();
        }
    }
}

/*
 * Keeps a single untyped value and casts it only when invoked, so a value of the wrong type for
 * its kind is caught at invoke with ClassCastException rather than at construction.
 */
package com.zenrolia.studio.ui.music;

import R2.Function0;

import java.util.ArrayList;

// Action over a single captured value; kinds 0 and 1 step a smart-chords state, other kinds warm up drum kits.
public final class SmartChordsPatternAction implements Function0 {

    public final int kind;
    public final Object value;

    public SmartChordsPatternAction(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override public final Object invoke() {
        int _kind = kind;
        Object _value = value;
        switch (_kind) {
            case 0:
                return TrackSheetsKt$SmartChordsSheet$1.decrementOctave((U.b0_2) _value);
            case 1:
                return TrackSheetsKt$SmartChordsSheet$1.incrementOctave((U.b0_2) _value);
            default:
                // Any kind other than 0 or 1 treats the value as an ArrayList.
                return MusicMakerSession.prewarmDrumKits((ArrayList) _value);
        }
    }
}

/*
 * A two-argument callback that hands a stored source, time, bounds and index on to one of two
 * calls. With a List source (kind 0) it calls ClipPanelsKt.miniGraphAdapter, and with a
 * PreviewEngine source (kind 1) it calls QuickToolsKt.timeLabel. Both constructors take the same
 * values but in a different order, bounds-then-time versus time-then-bounds, and each fixes its
 * own kind.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.engine.PreviewEngine;
import com.zenrolia.studio.ui.tools.QuickToolsKt;

import java.util.List;

import R2.e_2;
import U.m_2;
import g0.q_2;

public final class PreviewTimeLambda implements e_2 {
    // Selects which call invoke() makes.
    public final int kind;
    /**
     * Typed Object so one field can hold either the List or the PreviewEngine, and invoke casts it
     * to the type that kind implies.
     */
    public final Object source;
    public final long time;
    public final q_2 bounds;
    public final int index;

    public PreviewTimeLambda(List source, q_2 bounds, long time, int index) {
        this.kind = 0;
        this.source = source;
        this.bounds = bounds;
        this.time = time;
        this.index = index;
    }

    public PreviewTimeLambda(PreviewEngine source, long time, q_2 bounds, int index) {
        this.kind = 1;
        this.source = source;
        this.time = time;
        this.bounds = bounds;
        this.index = index;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                m_2 composer = (m_2) first;
                int intValue = (Integer) second;
                long time = this.time;
                int index = this.index;
                return ClipPanelsKt.miniGraphAdapter((List) this.source, this.bounds, time, index, composer, intValue);
            }
            default: {
                m_2 composer = (m_2) first;
                int intValue = (Integer) second;
                q_2 bounds = this.bounds;
                int index = this.index;
                return QuickToolsKt.timeLabel((PreviewEngine) this.source, this.time, bounds, index, composer, intValue);
            }
        }
    }
}

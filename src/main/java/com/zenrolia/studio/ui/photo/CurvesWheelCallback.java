/*
 * Serves as a two-argument drag handler for either the curves editor or a mini wheel. Both
 * branches cast their arguments to y0.q_2 and m0.c_2 and forward them, with the captured scope and
 * state, to dragCurvePoint or dragWheel.
 */
package com.zenrolia.studio.ui.photo;

import android.content.Context;

import kotlin.jvm.functions.Function2;

import y0.t_2;

public final class CurvesWheelCallback implements Function2 {
    public final int id;
    public final t_2 scope;
    /**
     * first and second are untyped because their meaning depends on id: PhotoSession and U.b0_2
     * for id 0, and Context and Function2 for any other id.
     */
    public final Object first;
    public final Object second;
    public final U.e0_2 state;

    public CurvesWheelCallback(t_2 scope, Object first, Object second, U.e0_2 state, int id) {
        this.id = id;
        this.scope = scope;
        this.first = first;
        this.second = second;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0: {
                y0.q_2 change = (y0.q_2) obj;
                m0.c_2 dragAmount = (m0.c_2) obj2;
                U.b0_2 secondState = (U.b0_2) this.second;
                // state is declared as U.e0_2 but cast to U.b0_2 here, so an id 0 instance must be
                // built with a state object that is also a U.b0_2.
                U.b0_2 ownState = (U.b0_2) this.state;
                return PhotoPanelsKt$CurvesEditor$4$1.dragCurvePoint(this.scope, (PhotoSession) this.first, secondState, ownState, change, dragAmount);
            }
            default: {
                y0.q_2 change = (y0.q_2) obj;
                m0.c_2 dragAmount = (m0.c_2) obj2;
                Function2 callback = (Function2) this.second;
                U.e0_2 ownState = this.state;
                return PhotoPanelsKt$MiniWheel$2$1.dragWheel(this.scope, (Context) this.first, callback, ownState, change, dragAmount);
            }
        }
    }
}

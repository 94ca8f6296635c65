/*
 * Adapts two curve-editing operations to a Function1 that receives an m0.c_2 position. Id 0 calls
 * removeNearPoint and any other id calls addPointAt, each with the captured scope, session and
 * U.b0_2 value.
 */
package com.zenrolia.studio.ui.photo;

import kotlin.jvm.functions.Function1;

import y0.t_2;

public final class CurvesCallback implements Function1 {
    public final int id;
    public final t_2 scope;
    public final PhotoSession session;
    public final U.b0_2 state;

    public CurvesCallback(t_2 scope, PhotoSession session, U.b0_2 state, int id) {
        this.id = id;
        this.scope = scope;
        this.session = session;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        // The position is cast before the switch, so both branches require an m0.c_2 argument.
        m0.c_2 position = (m0.c_2) obj;
        switch (i) {
            case 0:
                return PhotoPanelsKt$CurvesEditor$3$1.removeNearPoint(this.scope, this.session, this.state, position);
            default:
                return PhotoPanelsKt$CurvesEditor$3$1.addPointAt(this.scope, this.session, this.state, position);
        }
    }
}

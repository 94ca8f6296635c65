/*
 * Routes one argument to either onScriptConfirmed (kind 0, a String) or exportSrtLauncher (kind 1,
 * a Uri). The host and source fields hold different types for each kind.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function1;

import U.MutableState;

import android.content.Context;
import android.net.Uri;

import c3.w_2;

import com.zenrolia.studio.engine.PreviewEngine;

/** Handles a confirmed script or a picked URI; {@code kind} selects which body runs. */
public final class CaptionUriLambda implements Function1 {
    public final int kind;
    public final MutableState state;
    public final Object host;
    public final MutableState extraState;
    public final Object source;
    /**
     * Kind 1: source is the w_2 and host a Context, both passed to exportSrtLauncher with the two
     * states.
     */
    public CaptionUriLambda(w_2 source, MutableState state, Context host,
                           MutableState extraState) {
        this.kind = 1;
        this.source = source;
        this.state = state;
        this.host = host;
        this.extraState = extraState;
    }
    /**
     * Kind 0: host is the PreviewEngine and source a third MutableState; the parameter order
     * differs from the kind 1 constructor.
     */
    public CaptionUriLambda(MutableState state, PreviewEngine host,
                           MutableState extraState, MutableState source) {
        this.kind = 0;
        this.state = state;
        this.host = host;
        this.extraState = extraState;
        this.source = source;
    }
    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                return CaptionsScreenKt.onScriptConfirmed(state, (PreviewEngine) host, extraState,
                        (MutableState) source, (String) p0);
            default:
                return CaptionsScreenKt.exportSrtLauncher((w_2) source, state,
                        (Context) host, extraState, (Uri) p0);
        }
    }
}

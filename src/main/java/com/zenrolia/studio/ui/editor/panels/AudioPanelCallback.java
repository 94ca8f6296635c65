/*
 * Captures the audio item list, editor state, context, five U.e0_2 holders and a c.i_2 sink. On
 * invoke() it passes all of them, followed by the argument cast to B.y, to
 * AudioPanelsKt.buildMyAudioList. It adds no logic of its own and returns the builder's result
 * unchanged.
 */
package com.zenrolia.studio.ui.editor.panels;

import android.content.Context;

import com.zenrolia.studio.ui.editor.EditorState;

import java.util.ArrayList;

public final class AudioPanelCallback implements R2.c_2 {
    public final ArrayList items;
    public final EditorState editorState;
    public final Context context;
    public final U.e0_2 audioRef;
    public final U.e0_2 videoRef;
    public final U.e0_2 trackRef;
    public final U.e0_2 resultRef;
    public final c.i_2 callback;
    public final U.e0_2 extraRef;

    /**
     * Parameters are stored in order: the first four holders go to audioRef, videoRef, trackRef
     * and resultRef, and the fifth, which follows the sink, goes to extraRef. buildMyAudioList
     * receives them in the same order.
     */
    public AudioPanelCallback(ArrayList arrayList, EditorState editorState, Context context, U.e0_2 mutableState, U.e0_2 mutableState2, U.e0_2 mutableState3, U.e0_2 mutableState4, c.i_2 sink, U.e0_2 mutableState5) {
        this.items = arrayList;
        this.editorState = editorState;
        this.context = context;
        this.audioRef = mutableState;
        this.videoRef = mutableState2;
        this.trackRef = mutableState3;
        this.resultRef = mutableState4;
        this.callback = sink;
        this.extraRef = mutableState5;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is passed last in the forwarded call; anything that is not a B.y fails this
        // cast.
        B.y scope = (B.y) obj;
        return AudioPanelsKt.buildMyAudioList(this.items, this.editorState, this.context, this.audioRef, this.videoRef, this.trackRef, this.resultRef, this.callback, this.extraRef, scope);
    }
}

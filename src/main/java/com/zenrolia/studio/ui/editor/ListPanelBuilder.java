/*
 * A one-argument builder that passes seven captured values plus its argument to one of four
 * functions: clip drawing, home grid, song list or sticker grid. Each constructor fixes kind and
 * stores its arguments in shared fields whose names fit only some kinds. The invoke branch casts
 * each field back to the type its constructor stored, so building through the matching constructor
 * is what keeps those casts valid.
 */
package com.zenrolia.studio.ui.editor;

import U.e0_2;

import android.content.Context;
import android.graphics.Paint;

import com.zenrolia.studio.data.MusicSettings;
import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.home.TabsKt;
import com.zenrolia.studio.ui.music.MusicMakerScreenKt;
import com.zenrolia.studio.ui.music.MusicMakerSession;
import com.zenrolia.studio.ui.photo.StickerPickerKt;
import com.zenrolia.studio.ui.theme.Brand;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListPanelBuilder implements Function1 {

    public final e0_2 firstState;
    public final e0_2 secondState;
    /**
     * These untyped fields hold different things per kind. For example, paint is a Paint for kind
     * 0, a Brand for kind 1, a MusicMakerSession for kind 2 and a Function0 for kind 3.
     */
    public final Object items;
    public final Object paint;
    public final Object settings;
    public final Object thirdState;
    public final Context context;
	public final int kind;

    @Override
	public final Object invoke(Object p0) {
// Argument order differs per branch: kind 1 passes thirdState first as the ArrayList, while kind 3
// passes it third as a Function0.
switch (kind) { 
 case 0: return ClipOverviewKt.drawClips(firstState, secondState, (List)items, (Paint)paint, (R.P_2)settings, (e0_2)thirdState, context, (p0.d_2)p0);
 case 1: return TabsKt.buildHomeGrid((ArrayList)thirdState, (WakeSettings)items, (Brand)paint, firstState, context, secondState, (Function1)settings, (C.x_2)p0);
 case 2: return MusicMakerScreenKt.populateSongList(context, (MusicSettings)items, (MusicMakerSession)paint, firstState, (Function2)settings, secondState, (e0_2)thirdState, (B.y)p0);
 default: return StickerPickerKt.buildStickerGrid((List)items, firstState, (Function0)thirdState, (Function0)paint, context, (Function1)settings, secondState, (C.x_2)p0);
 } }

	/**
	 * Kind 2 stores the session in paint and the Function2 in settings, which is where the
	 * MusicMakerScreenKt branch reads them.
	 */
	public ListPanelBuilder(Context context, MusicSettings musicSettings, MusicMakerSession musicMakerSession, e0_2 mutableState, Function2 function2, e0_2 mutableState2, e0_2 mutableState3) {
	kind=2;
		this.context = context;
		items = musicSettings;
		paint = musicMakerSession;
		firstState = mutableState;
		settings = function2;
		secondState = mutableState2;
		thirdState = mutableState3;
	}

	public ListPanelBuilder(e0_2 mutableState, e0_2 mutableState2, List list, Paint paint, R.P_2 options, e0_2 mutableState3, Context context) {
	kind=0;
		firstState = mutableState;
		secondState = mutableState2;
		items = list;
		this.paint = paint;
		settings = options;
		thirdState = mutableState3;
		this.context = context;
	}

	/**
	 * Kind 1 stores the ArrayList in thirdState rather than items, which holds the WakeSettings.
	 */
	public ListPanelBuilder(ArrayList arrayList, WakeSettings wakeSettings, Brand brand, e0_2 mutableState, Context context, e0_2 mutableState2, Function1 function1) {
	kind=1;
		thirdState = arrayList;
		items = wakeSettings;
		paint = brand;
		firstState = mutableState;
		this.context = context;
		secondState = mutableState2;
		settings = function1;
	}

	/**
	 * Kind 3 is reached through the default branch, and its two Function0 arguments land in
	 * thirdState and paint, in that order.
	 */
	public ListPanelBuilder(List list, e0_2 mutableState, Function0 function0, Function0 function02, Context context, Function1 function1, e0_2 mutableState2) {
	kind=3;
		items = list;
		firstState = mutableState;
		thirdState = function0;
		paint = function02;
		this.context = context;
		settings = function1;
		secondState = mutableState2;
	}


}

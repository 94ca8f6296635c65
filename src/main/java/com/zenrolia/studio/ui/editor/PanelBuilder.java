/*
 * A composable-content callback that runs one of eight screen-building functions, chosen by kind.
 * Each gets the captured source, extra, changed and flags values plus the Composer and Integer the
 * caller supplies, and the function's result is returned. The two typed constructors fix kind at 1
 * and 3. The general constructor takes kind from the caller, who must pair it with a source and
 * extra of the types its branch casts to.
 */
package com.zenrolia.studio.ui.editor;

import androidx.compose.runtime.Composer;

import com.zenrolia.studio.data.ExportRecord;
import com.zenrolia.studio.data.Template;
import com.zenrolia.studio.engine.PreviewEngine;
import com.zenrolia.studio.ui.StickerMakerSession;
import com.zenrolia.studio.ui.editor.panels.ClipPanelsKt;
import com.zenrolia.studio.ui.exports.ExportsListKt;
import com.zenrolia.studio.ui.photo.CommonKt;
import com.zenrolia.studio.ui.stickers.StickerMakerKt;
import com.zenrolia.studio.ui.templates.TemplatesTabKt;
import com.zenrolia.studio.ui.thumbnail.ThumbPanelsKt;
import com.zenrolia.studio.ui.thumbnail.ThumbSession;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PanelBuilder implements Function2 {

    /**
     * Untyped because its meaning differs by kind: a PreviewEngine for kind 0 but a Template for
     * kind 5, for example.
     */
    public final Object source;
    public final int changed;
    public final int flags;
    public final Object extra;
	public final int kind;

	public PanelBuilder(int changed, int flags, Function1 extra, List source) {
		kind = 1;
		this.source = source;
		this.changed = changed;
		this.extra = extra;
		this.flags = flags;
	}

	/**
	 * The function goes in source and the other value in extra, which is the way branch 3 reads
	 * them back.
	 */
	public PanelBuilder(g0.q_2 extra, Function2 source, int changed, int flags) {
		kind = 3;
		this.extra = extra;
		this.source = source;
		this.changed = changed;
		this.flags = flags;
	}

	public PanelBuilder(Object source, Object extra, int changed, int flags, int kind) {
		this.kind = kind;
		this.source = source;
		this.extra = extra;
		this.changed = changed;
		this.flags = flags;
	}

    @Override
	public final Object invoke(Object p0, Object p1) {
// Any kind outside 0 to 6, negative ones included, falls to the ThumbPanelsKt branch, which casts
// source to ThumbSession.
switch (kind) { 
 case 0: return PreviewSurfaceKt.recomposeSurface((PreviewEngine)source, (g0.q_2)extra, changed, flags, (Composer)p0, (Integer)p1);
 case 1: return ClipPanelsKt.launchedTabsAdapter((List)source, changed, (Function1)extra, flags, (Composer)p0, (Integer)p1);
 case 2: return ExportsListKt.rebuildExportThumb((ExportRecord)source, (g0.q_2)extra, changed, flags, (Composer)p0, (Integer)p1);
 case 3: return CommonKt.recomposeSpacedRow((g0.q_2)extra, (Function2)source, changed, flags, (Composer)p0, (Integer)p1);
 case 4: return StickerMakerKt.replayStickerMakerScreen((Function1)source, (StickerMakerSession)extra, changed, flags, (Composer)p0, (Integer)p1);
 case 5: return TemplatesTabKt.composeTemplateCard((Template)source, (String)extra, changed, flags, (Composer)p0, (Integer)p1);
 case 6: return TemplatesTabKt.composeTemplateDetail((String)source, (String)extra, changed, flags, (Composer)p0, (Integer)p1);
 default: return ThumbPanelsKt.recomposeStartPanel((ThumbSession)source, (g0.q_2)extra, changed, flags, (Composer)p0, (Integer)p1);
 } }


}

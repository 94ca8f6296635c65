/*
 * Stateless one-argument c_2 shared as a mapper for labels, list keys, settings copies, draft
 * fields and template builders. invoke casts its argument according to the index and returns the
 * chosen function's result. Nothing is captured, so two instances with the same index behave
 * identically.
 */
package com.zenrolia.studio.ui.thumbnail;

import R2.c_2;
import D2.j;

import com.zenrolia.studio.data.ProjectMeta;
import com.zenrolia.studio.data.TextSpec;
import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.photo.DraftMeta;
import com.zenrolia.studio.ui.photo.Layer;
import com.zenrolia.studio.ui.photo.ShapeSpec;

public final class ThumbModelMapper implements c_2 {
    public final int index;

    public ThumbModelMapper(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 0 to 4 all take a Float and pass it to a format function.
        switch (this.index) {
            case 0:
                return ThumbPanelsKt$BackgroundPanel$3.formatDegrees((Float) obj);
            case 1:
                return ThumbPanelsKt$BackgroundPanel$3.formatZoom((Float) obj);
            case 2:
                return ThumbPanelsKt$BackgroundPanel$3.formatPercent((Float) obj);
            case 3:
                return ThumbPanelsKt$BorderPanel$3.formatWidth((Float) obj);
            case 4:
                return ThumbPanelsKt$ExportSheet$1.formatQuality((Float) obj);
            case 5:
                return ThumbPanelsKt$FramePanel$2.badgeStyleLabel((j) obj);
            // Cases 6 to 8 produce keys for Layer, ProjectMeta and DraftMeta items.
            case 6:
                return ThumbPanelsKt$LayersSheet$1.layerKey((Layer) obj);
            case 7:
                return ThumbPanelsKt$ProjectsSheet$1.projectKey((ProjectMeta) obj);
            case 8:
                return ThumbPanelsKt$StartPanel$1.draftKey((DraftMeta) obj);
            // Cases 9 and 10 take a WakeSettings and return the copy built by the TopBar handler.
            case 9:
                return ThumbnailScreenKt$TopBar$1$7$3.copySafeAreaToggled((WakeSettings) obj);
            case 10:
                return ThumbnailScreenKt$TopBar$1$7$3.copySnapToggled((WakeSettings) obj);
            // Cases 11 to 14 each read one draft field from a ThumbDoc.
            case 11:
                return ThumbModelKt.draftId((ThumbDoc) obj);
            case 12:
                return ThumbModelKt.draftName((ThumbDoc) obj);
            case 13:
                return ThumbModelKt.draftEditedAt((ThumbDoc) obj);
            case 14:
                return ThumbModelKt.draftProjectId((ThumbDoc) obj);
            // Cases 15 to 22 each take a ThumbAspect and build one template.
            case 15:
                return ThumbTemplates.portraitTemplate((ThumbAspect) obj);
            case 16:
                return ThumbTemplates.squareTemplate((ThumbAspect) obj);
            case 17:
                return ThumbTemplates.storyTemplate((ThumbAspect) obj);
            case 18:
                return ThumbTemplates.wideTemplate((ThumbAspect) obj);
            case 19:
                return ThumbTemplates.tallTemplate((ThumbAspect) obj);
            case 20:
                return ThumbTemplates.minimalTemplate((ThumbAspect) obj);
            case 21:
                return ThumbTemplates.bannerTemplate((ThumbAspect) obj);
            case 22:
                return ThumbTemplates.collageTemplate((ThumbAspect) obj);
            // From here on the argument type varies: TextSpec for 23, 24, 25 and 27, and ShapeSpec
            // for 26, 28 and the default. A TextSpec sent to index 26 therefore throws
            // ClassCastException.
            case 23:
                return ThumbTemplates.titleStyle((TextSpec) obj);
            case 24:
                return ThumbTemplates.subtitleStyle((TextSpec) obj);
            case 25:
                return ThumbTemplates.captionStyle((TextSpec) obj);
            case 26:
                return ThumbTemplates.bubbleShape((ShapeSpec) obj);
            case 27:
                return ThumbTemplates.labelStyle((TextSpec) obj);
            case 28:
                return ThumbTemplates.frameShape((ShapeSpec) obj);
            // Index 29, and any unlisted value, builds the divider shape.
            default:
                return ThumbTemplates.dividerShape((ShapeSpec) obj);
        }
    }
}

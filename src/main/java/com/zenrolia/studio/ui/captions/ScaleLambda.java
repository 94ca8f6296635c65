/*
 * Binds one float and applies it through one of twelve setters picked by kind. Kind 0 goes to
 * withCaptionY on a Project, and every other kind goes to a LayerPanelsKt setter.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function1;

import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.ui.photo.ImageLook;
import com.zenrolia.studio.ui.photo.LayerPanelsKt;
import com.zenrolia.studio.ui.photo.ShapeSpec;

/** Applies a bound float value to a project, look or shape; {@code kind} selects which body runs. */
public final class ScaleLambda implements Function1 {
    public final int kind;
    public final float scale;
    public ScaleLambda(float scale, int kind) {
        this.kind = kind;
        this.scale = scale;
    }
    @Override
    public final Object invoke(Object p0) {
        int kind = this.kind;
        float f = scale;
        // The argument's expected type follows kind: Project for 0; ShapeSpec for 3, 7 and 9;
        // ImageLook for every other kind, including the default taken by 11 and above. An argument
        // of the wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                return CaptionsScreenKt.withCaptionY(f, (Project) p0);
            case 1:
                return LayerPanelsKt.lookWithShadow(f, (ImageLook) p0);
            case 2:
                return LayerPanelsKt.lookWithVignette(f, (ImageLook) p0);
            case 3:
                return LayerPanelsKt.shapeWithOutline(f, (ShapeSpec) p0);
            case 4:
                return LayerPanelsKt.shapeWithStretch(f, (ImageLook) p0);
            case 5:
                return LayerPanelsKt.lookWithTint(f, (ImageLook) p0);
            case 6:
                return LayerPanelsKt.shapeWithThicknessValue(f, (ImageLook) p0);
            case 7:
                return LayerPanelsKt.lookWithOffset(f, (ShapeSpec) p0);
            case 8:
                return LayerPanelsKt.lookWithGlow(f, (ImageLook) p0);
            case 9:
                return LayerPanelsKt.lookWithCornerRadius(f, (ShapeSpec) p0);
            case 10:
                return LayerPanelsKt.lookWithHue(f, (ImageLook) p0);
            default:
                return LayerPanelsKt.lookWithContrast(f, (ImageLook) p0);
        }
    }
}

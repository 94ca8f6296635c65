/*
 * Builds the liquid-glass RuntimeShader from LiquidGlass.AGSL and names its uniforms: each setter
 * writes one uniform of that shader, so GlassNode fills it by role. RuntimeShaderEffect wraps the
 * shader as a RenderEffect that samples the layer's own content as "content".
 */
package com.zenrolia.studio.ui.glass

import android.graphics.RenderEffect
import android.graphics.RuntimeShader
import android.os.Build
import androidx.annotation.RequiresApi

/** Makes the shader that LiquidShader caches; throws when the AGSL does not compile. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object LiquidShaderFactory {
    @JvmStatic
    fun create(): RuntimeShader = RuntimeShader(LiquidGlass.AGSL)
}

/** Glass size in layer px. */
internal fun RuntimeShader.setSize(w: Float, h: Float) = setFloatUniform("size", w, h)

/** Glass top-left inside the padded layer. */
internal fun RuntimeShader.setOffset(x: Float, y: Float) = setFloatUniform("origin", x, y)

/** Corner radii: top-left, top-right, bottom-right, bottom-left. */
internal fun RuntimeShader.setRadii(tl: Float, tr: Float, br: Float, bl: Float) = setFloatUniform("radii", tl, tr, br, bl)

/** Width of the curved rim zone, px. */
internal fun RuntimeShader.setCornerRadius(px: Float) = setFloatUniform("bevel", px)

/** Displacement at the very edge, px. */
internal fun RuntimeShader.setRefractionDepth(px: Float) = setFloatUniform("refractPx", px)

/** Chromatic split, as a fraction of the displacement. */
internal fun setDispersion(s: RuntimeShader, fraction: Float) = s.setFloatUniform("disperse", fraction)

internal fun RuntimeShader.setSaturation(v: Float) = setFloatUniform("saturation", v)

/** Brightness added to the content; negative darkens. */
internal fun RuntimeShader.setTint(lift: Float) = setFloatUniform("lift", lift)

/** Frost colour and its amount. */
internal fun RuntimeShader.setTintColor(r: Float, g: Float, b: Float, amount: Float) = setFloatUniform("tint", r, g, b, amount)

/** Strength of the white specular rim. */
internal fun RuntimeShader.setRimStrength(v: Float) = setFloatUniform("rimTint", 1f, 1f, 1f, v)

/** Unit vector pointing towards the light. */
internal fun RuntimeShader.setLightDirection(x: Float, y: Float) = setFloatUniform("light", x, y)

internal fun RuntimeShader.setRimWidth(px: Float) = setFloatUniform("rimWidth", px)

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
internal fun RuntimeShaderEffect(s: RuntimeShader): RenderEffect = RenderEffect.createRuntimeShaderEffect(s, "content")

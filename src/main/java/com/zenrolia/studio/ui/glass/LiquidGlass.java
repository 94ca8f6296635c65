/*
 * Picks the glass tier for this device and holds the AGSL source for the liquid look. getTier
 * calls getSupported, which needs the volatile enabled flag, API 33 and a compile check that
 * fetches LiquidShader's shared shader and logs any throwable. Without those, API 31 gives Blur
 * and older versions give Flat. The light angle sits in a state delegate.
 */
package com.zenrolia.studio.ui.glass;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;

import android.os.Build;
import android.util.Log;

/**
 * Liquid glass drawn by an AGSL RuntimeShader (API 33+) that refracts the content along the rim, then adds tint,
 * saturation and a specular rim light. Falls back to blur where the shader is unavailable.
 */
public final class LiquidGlass {
    public static final LiquidGlass INSTANCE = new LiquidGlass();
    /**
     * Per pixel: signed distance d to a rounded rectangle, with its corner radius picked by
     * quadrant; past d = 1 the pixel is transparent, and cover = clamp(0.5 - d) antialiases the
     * edge. The normal n comes from central differences 0.75 px apart. With t = 1 - inside/bevel,
     * bend = 1 - pow(1 - t^3, 1/3): t = 1 at the edge gives the full refractPx, and t = 0.5 at
     * half the bevel gives about 0.044, so the middle barely moves and skips the three samples
     * once bend is under 0.002. Clamping rgb to a keeps colours premultiplied.
     */
    public static final String AGSL = "\n" + "uniform shader content;\n" + "uniform float2 size;      // glass size in layer px\n" + "uniform float2 origin;    // glass top-left inside the (padded) layer\n" + "uniform float4 radii;     // corner radii: top-left, top-right, bottom-right, bottom-left\n" + "uniform float bevel;      // width of the curved rim zone, px\n" + "uniform float refractPx;    // displacement at the very edge, px (sampled inward = magnifying lens)\n" + "uniform float disperse;   // chromatic split, fraction of the displacement\n" + "uniform float saturation; // 1 = unchanged\n" + "uniform float lift;       // brightness added (negative darkens)\n" + "uniform float4 tint;      // rgb + amount\n" + "uniform float4 rimTint;   // rgb + strength of the specular rim\n" + "uniform float2 light;     // unit vector pointing towards the light\n" + "uniform float rimWidth;   // px\n" + "\n" + "float sdRR(float2 p, float2 b, float4 r) {\n" + "    float rr = p.x < 0.0 ? (p.y < 0.0 ? r.x : r.w) : (p.y < 0.0 ? r.y : r.z);\n" + "    float2 q = abs(p) - b + rr;\n" + "    return min(max(q.x, q.y), 0.0) + length(max(q, 0.0)) - rr;\n" + "}\n" + "\n" + "half4 main(float2 fc) {\n" + "    float2 hs = size * 0.5;\n" + "    float2 p = fc - origin - hs;\n" + "    float d = sdRR(p, hs, radii);\n" + "    if (d > 1.0) return half4(0.0);\n" + "    float cover = clamp(0.5 - d, 0.0, 1.0);\n" + "    float2 n = float2(\n" + "        sdRR(p + float2(0.75, 0.0), hs, radii) - sdRR(p - float2(0.75, 0.0), hs, radii),\n" + "        sdRR(p + float2(0.0, 0.75), hs, radii) - sdRR(p - float2(0.0, 0.75), hs, radii));\n" + "    float nl = length(n);\n" + "    n = nl > 0.0001 ? n / nl : float2(0.0, 0.0);\n" + "    float inside = max(-d, 0.0);\n" + "    // a convex rim with a squircle (superellipse, n = 3) cross-section: flat in the middle, the slope (and so " + "the\n" + "    // bending) climbs steeply towards the edge, like Apple's glass\n" + "    float t = clamp(1.0 - inside / bevel, 0.0, 1.0);\n" + "    float bend = 1.0 - pow(max(1.0 - t * t * t, 0.0), 0.3333);\n" + "    float2 disp = -n * refractPx * bend;\n" + "    float4 c;\n" + "    if (bend > 0.002) {\n" + "        float4 cg = float4(content.eval(fc + disp));\n" + "        float4 cr = float4(content.eval(fc + disp * (1.0 - disperse)));\n" + "        float4 cb = float4(content.eval(fc + disp * (1.0 + disperse)));\n" + "        c = float4(cr.r, cg.g, cb.b, cg.a);\n" + "    } else {\n" + "        c = float4(content.eval(fc));\n" + "    }\n" + "    float l = dot(c.rgb, float3(0.2126, 0.7152, 0.0722));\n" + "    c.rgb = clamp(mix(float3(l), c.rgb, saturation), 0.0, c.a);\n" + "    c.rgb = clamp(c.rgb + lift * c.a, 0.0, c.a);\n" + "    c = c * (1.0 - tint.a) + float4(tint.rgb * tint.a, tint.a);\n" + "    // specular rim: a thin bright line, strongest where the edge faces the light, a softer echo on the far " + "side\n" + "    float facing = dot(n, light);\n" + "    float band = 1.0 - smoothstep(0.0, rimWidth, inside);\n" + "    float spec = band * (0.18 + 0.82 * pow(max(facing, 0.0), 1.5) + 0.55 * pow(max(-facing, 0.0), 2.0));\n" + "    float glow = t * t * t * 0.16 * (0.55 + 0.45 * facing);\n" + "    float s = clamp((spec + glow) * rimTint.a, 0.0, 1.0);\n" + "    c.rgb = c.rgb + rimTint.rgb * s;\n" + "    c.a = max(c.a, s);\n" + "    c.rgb = min(c.rgb, float3(c.a));\n" + "    return half4(c * cover);\n" + "}\n";
    /**
     * Volatile so a setEnabled call from any thread is seen by the next getSupported or getTier.
     */
    private static volatile boolean enabled = true;
    private static final MutableFloatState lightAngle$delegate;
    private static final kotlin.Lazy<Boolean> shaderCompiles$delegate;
    public static final int $stable = 8;

    static {
        lightAngle$delegate = PrimitiveSnapshotStateKt.mutableFloatStateOf(Float.NaN);
        shaderCompiles$delegate = kotlin.LazyKt.lazy(LiquidGlass::shaderCompiles_delegate$lambda$2);
    }

    private LiquidGlass() {
    }

    /** Test-compiles the shared shader; evaluated once by the lazy shader-compiles delegate. */
    public static boolean canCompileShader() {
        // Runs the check itself rather than reading the delegate, so each call repeats it along
        // with any warning log; after a success LiquidShader already holds the shader, so nothing
        // is rebuilt.
        return shaderCompiles_delegate$lambda$2();
    }

    private final boolean getShaderCompiles() {
        return (Boolean) shaderCompiles$delegate.getValue();
    }

    private static final boolean shaderCompiles_delegate$lambda$2() {
        // RuntimeShader only exists from API 33, so older devices answer false without touching
        // it.
        if (Build.VERSION.SDK_INT >= 33) {
            Throwable error = null;
            try {
                LiquidShader.INSTANCE.shared();
            } catch (Throwable e) {
                error = e;
            }
            if (error != null) {
                Log.w("LiquidGlass", "AGSL did not compile, using blur", error);
            }

            // True only when building the shader threw nothing; otherwise, as below API 33, the
            // answer is false.
            if (error == null) {
                return true;
            }
        }

        return false;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    /**
     * Angle of the light for the glass highlight; NaN until set.
     */
    public final float getLightAngle() {
        return lightAngle$delegate.getFloatValue();
    }

    public final boolean getSupported() {
        // Order matters: with enabled false or API under 33, the && stops before
        // getShaderCompiles, so no compile check is triggered.
        return enabled && Build.VERSION.SDK_INT >= 33 && this.getShaderCompiles();
    }

    /**
     * The strongest glass this device can do *right now* (toggles included, see [getSupported]): the shader needs
     * API 33, blur needs 31, everything else is flat.
     */
    public final Tier getTier() {
        // Worked cases: API 34 with a passing compile gives Liquid; the same device with enabled
        // false gives Blur; API 30 gives Flat even when enabled.
        return this.getSupported() ? Tier.Liquid : (Build.VERSION.SDK_INT >= 31 ? Tier.Blur : Tier.Flat);
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final void setLightAngle(float value) {
        lightAngle$delegate.setFloatValue(value);
    }

    public enum Tier {
        Liquid,
        Blur,
        Flat;

        private static final kotlin.enums.EnumEntries<Tier> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

        public static kotlin.enums.EnumEntries<Tier> getEntries() {
            return $ENTRIES;
        }
    }
}

/*
 * Caches one RuntimeShader: the first shared() call builds it through LiquidShaderFactory, and
 * later calls return that same instance.
 */
package com.zenrolia.studio.ui.glass;

import android.graphics.RuntimeShader;

/**
 * The shared liquid-glass RuntimeShader, created lazily on first use.
 */
final class LiquidShader {
    public static final LiquidShader INSTANCE = new LiquidShader();
    private static RuntimeShader shader;

    private LiquidShader() {
    }

    public final RuntimeShader shared() {
        RuntimeShader cached = shader;
        if (cached == null) {
            // If create throws, nothing is stored and the next call tries again.
            cached = LiquidShaderFactory.create();
            shader = cached;
        }

        return cached;
    }
}

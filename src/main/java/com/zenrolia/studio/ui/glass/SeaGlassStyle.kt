package com.zenrolia.studio.ui.glass

import android.os.Build

/**
 * The per-card material styling, sourced from Settings.
 *
 *  - [LiquidGlass] lensing needs API 33+ (runtime shader) → [lensing].
 *  - The flat `RenderEffect` blur needs API 31+ → [canBlur].
 *  - [liquid] selects the [LiquidGlass] renderer.
 */
data class SeaGlassStyle(
  /** Whether glass/material surfaces render at all. */
  val enabled: Boolean = false,
  /** Material-intensity setting. */
  val strength: GlassStrength = GlassStrength.Standard,
  /** An accent color is enabled, so the card fill may carry a faint accent wash. */
  val tinted: Boolean = false,
  /** The user has forced high-contrast. */
  val highContrast: Boolean = false,
  /** The user has asked for reduced motion. */
  val reduceMotion: Boolean = false,
  /**
   * The glass renderer: [GlassMode.Liquid] = real lensing; [GlassMode.Blur]
   * = the frosted flat/RenderEffect fallback. Defaults to [GlassMode.Blur].
   */
  val mode: GlassMode = GlassMode.Blur,
  /** Frosted density, [0,1] (Settings slider). */
  val density: Float = 0.45f,
) {
  /** Same as [enabled]. */
  val on: Boolean get() = enabled

  /** Flat blur is possible: enabled and [RenderEffect] is available (API 31+). */
  val canBlur: Boolean get() = enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

  /** Real lensing: the runtime shader is available (API 33+) and we're not in high-contrast / Reduce motion. */
  val lensing: Boolean get() =
    canBlur && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !reduceMotion && !highContrast

  /**
   * True on the Liquid path: enabled, [GlassMode.Liquid], not high-contrast,
   * and [LiquidGlass] is supported.
   */
  val liquid: Boolean get() = enabled && mode == GlassMode.Liquid && !highContrast && LiquidGlass.INSTANCE.supported
}

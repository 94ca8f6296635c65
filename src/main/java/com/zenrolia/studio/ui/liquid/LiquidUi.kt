/*
 * Pairs a colour palette with a type scale as one value.
 */
package com.zenrolia.studio.ui.liquid

data class LiquidUi(val palette: LiquidPalette, val type: LiquidType)

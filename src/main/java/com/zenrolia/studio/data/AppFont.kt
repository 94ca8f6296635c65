/*
 * Lists the selectable fonts and their labels; serialization stores constant names, so renaming
 * one breaks saved values.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

// `res` is the font resource name; null means the system font.
@Serializable
enum class AppFont(val label: String, val res: String?) {
    Inter("Inter", "inter"),
    System("System", null),
    Manrope("Manrope", "manrope"),
    Outfit("Outfit", "outfit"),
    Sora("Sora", "sora"),
    DMSans("DM Sans", "dmsans"),
    Nunito("Nunito", "nunito"),
}

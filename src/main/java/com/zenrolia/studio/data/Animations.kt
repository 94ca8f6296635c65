/*
 * Holds a fixed catalogue of animation definitions, each tagged In, Out or Combo, and returns the
 * entries of one kind in catalogue order. The list is built once, when the object is first used,
 * and every caller shares it.
 */
package com.zenrolia.studio.data

object Animations {
    /**
     * The first string repeats across kinds, so it picks out an entry only together with its kind:
     * "fade" appears once as In and once as Out. Bounce, Drop and Typewriter exist only as In.
     */
    val all: List<AnimDef> = listOf(
        AnimDef("fade", "Fade", AnimKind.In),
        AnimDef("slide_l", "Slide left", AnimKind.In),
        AnimDef("slide_r", "Slide right", AnimKind.In),
        AnimDef("slide_u", "Slide up", AnimKind.In),
        AnimDef("slide_d", "Slide down", AnimKind.In),
        AnimDef("zoom_in", "Zoom in", AnimKind.In),
        AnimDef("zoom_out", "Zoom out", AnimKind.In),
        AnimDef("spin", "Spin", AnimKind.In),
        AnimDef("bounce", "Bounce", AnimKind.In),
        AnimDef("blur", "Blur in", AnimKind.In),
        AnimDef("wipe", "Wipe", AnimKind.In),
        AnimDef("pop", "Pop", AnimKind.In),
        AnimDef("drop", "Drop", AnimKind.In),
        AnimDef("type", "Typewriter", AnimKind.In),
        AnimDef("flicker", "Flicker", AnimKind.In),
        AnimDef("fade", "Fade", AnimKind.Out),
        AnimDef("slide_l", "Slide left", AnimKind.Out),
        AnimDef("slide_r", "Slide right", AnimKind.Out),
        AnimDef("slide_u", "Slide up", AnimKind.Out),
        AnimDef("slide_d", "Slide down", AnimKind.Out),
        AnimDef("zoom_in", "Zoom in", AnimKind.Out),
        AnimDef("zoom_out", "Zoom out", AnimKind.Out),
        AnimDef("spin", "Spin", AnimKind.Out),
        AnimDef("blur", "Blur out", AnimKind.Out),
        AnimDef("wipe", "Wipe", AnimKind.Out),
        AnimDef("pop", "Pop", AnimKind.Out),
        AnimDef("flicker", "Flicker", AnimKind.Out),
        AnimDef("rock", "Rock", AnimKind.Combo),
        AnimDef("pulse", "Pulse", AnimKind.Combo),
        AnimDef("swing", "Swing", AnimKind.Combo),
        AnimDef("float", "Float", AnimKind.Combo),
        AnimDef("jelly", "Jelly", AnimKind.Combo),
        AnimDef("spin_slow", "Turn", AnimKind.Combo),
        AnimDef("shake", "Shake", AnimKind.Combo),
        AnimDef("breathe", "Breathe", AnimKind.Combo),
    )

    /**
     * Scans every entry on each call and keeps list order, so Combo yields the eight entries from
     * Rock to Breathe. A kind with no entries gives an empty list.
     */
    fun of(kind: AnimKind): List<AnimDef> = all.filter { it.kind == kind }
}

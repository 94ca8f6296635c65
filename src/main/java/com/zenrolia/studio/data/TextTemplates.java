/*
 * Supplies the fixed catalogue of text presets that callers read through the singleton INSTANCE.
 * Each entry is a TextTemplate that pairs a display name with a TextSpec of style values. All
 * entries but the first also carry a trailing string such as "zoom_in" or "fade". The list is
 * built once when the class loads, and its order is the order the presets are written in.
 */
package com.zenrolia.studio.data;

import E2.p_2;

import java.util.List;

public final class TextTemplates {

    private TextTemplates() {}
    public static final TextTemplates INSTANCE = new TextTemplates();

    /**
     * TextSpec arguments are positional: the first is the sample text and the second a font key
     * such as "anton" or "pacifico", and "Plain" passes null there and leaves the other style
     * values at zero, false or null. "Plain" is also built through a five-argument TextTemplate
     * call ending in null, 4 and null, while every other preset uses the three-argument form
     * ending in a string. Several presets share that string: "fade" for Script and Serif, "pop"
     * for Pop and Subscribe, and "type" for Retro and Handwritten.
     */
    private static final List<TextTemplate> all = p_2.d0(new TextTemplate("Plain", new TextSpec("Your text", null, 0.0f, 0, false, 0, null, 0.0f, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0, 0.0f, null, 0, 0.0f, 0.0f, 0.0f, 0.0f, null, false, null, 33554430, null), null, 4, null), new TextTemplate("Title", new TextSpec("BIG TITLE", "anton", 0.1f, 400, false, 0, null, 0.0f, 0, 0.0f, 0, 0.4f, 0.0f, 0.06f, 0, 0.0f, null, 0, 0.0f, 0.0f, 0.0f, 0.0f, null, true, null, 25155568, null), "zoom_in"), new TextTemplate("Pop", new TextSpec("WOW!", "bangers", 0.11f, 400, false, -7859, null, 0.0f, -16777216, 0.14f, 0, 0.0f, 0.0f, 0.0f, 0, 0.0f, null, 0, 0.0f, 0.0f, 0.0f, 0.0f, null, false, null, 33553616, null), "pop"), new TextTemplate("Neon", new TextSpec("neon", "righteous", 0.08f, 400, false, -1638405, null, 0.0f, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, -14625867, 0.5f, null, 0, 0.0f, 0.0f, 0.0f, 0.0f, null, false, null, 33505232, null), "flicker"), new TextTemplate("Label", new TextSpec("Label", "inter", 0.045f, 700, false, -16506853, null, 0.0f, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0, 0.0f, TextBg.Pill, -14625867, 0.0f, 0.0f, 0.0f, 0.0f, null, false, null, 33357776, null), "slide_u"), new TextTemplate("Lower third", new TextSpec("Name Surname", "montserrat", 0.04f, 700, false, 0, null, 0.0f, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0, 0.0f, TextBg.Box, -435479765, 0.0f, 0.0f, 0.0f, 0.0f, TextAlign.Left, false, null, 29163504, null), "slide_r"), new TextTemplate("Script", new TextSpec("Summer days", "pacifico", 0.08f, 400, false, 0, null, 0.0f, 0, 0.0f, 0, 0.3f, 0.0f, 0.0f, 0, 0.0f, null, 0, 0.0f, 0.0f, 0.0f, 0.0f, null, false, null, 33552368, null), "fade"), new TextTemplate("Gradient", new TextSpec("Gradient", "poppins", 0.09f, 800, false, -14625867, Integer.valueOf(-10785537), 0.0f, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0, 0.0f, null, 0, 0.0f, 0.0f, 0.0f, 0.0f, null, false, null, 33554320, null), "bounce"), new TextTemplate("Outline", new TextSpec("OUTLINE", "archivoblack", 0.08f, 400, false, 16777215, null, 0.0f, -1, 0.08f, 0, 0.0f, 0.0f, 0.0f, 0, 0.0f, null, 0, 0.0f, 0.0f, 0.0f, 0.0f, null, false, null, 33553488, null), "wipe"), new TextTemplate("Retro", new TextSpec("PLAYER 1", "pressstart2p", 0.045f, 400, false, -11713, null, 0.0f, 0, 0.0f, -1751955, 0.0f, 0.08f, 0.08f, 0, 0.0f, null, 0, 0.0f, 0.0f, 0.0f, 0.0f, null, false, null, 33541072, null), "type"), new TextTemplate("Serif", new TextSpec("Chapter One", "playfair", 0.08f, 600, true, 0, null, 0.0f, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0, 0.0f, null, 0, 0.0f, 0.0f, 0.0f, 0.0f, null, false, null, 33554400, null), "fade"), new TextTemplate("Handwritten", new TextSpec("notes", "caveat", 0.09f, 600, false, -2878, null, 0.0f, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0, 0.0f, null, 0, 0.0f, 0.0f, 0.0f, 0.0f, null, false, null, 33554384, null), "type"), new TextTemplate("Subscribe", new TextSpec("SUBSCRIBE", "montserrat", 0.05f, 900, false, 0, null, 0.0f, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0, 0.0f, TextBg.Pill, -1754827, 0.0f, 0.0f, 0.0f, 0.0f, null, false, null, 33357808, null), "pop"), new TextTemplate("Countdown", new TextSpec("3", "anton", 0.25f, 400, false, 0, null, 0.0f, -16777216, 0.06f, 0, 0.0f, 0.0f, 0.0f, 0, 0.0f, null, 0, 0.0f, 0.0f, 0.0f, 0.0f, null, false, null, 33553648, null), "zoom_out"));

    /**
     * Returns the same list instance on every call, and nothing here rebuilds it.
     */
    public final List<TextTemplate> getAll() {
        return all;
    }
}

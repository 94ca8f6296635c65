/*
 * Packs several one-argument callbacks into one function class, and the kind given at construction
 * picks the body. Kinds 0 to 3 pass a Screen, Boolean or Float to a handler. Kinds 4 and 5 fill a
 * serial descriptor builder. Any other kind formats one JSON object entry.
 */
package com.zenrolia.studio.ui.export

import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.stickers.ThemeValueProvider
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.printQuoted
import q3.p_2

/** Shared function object; [kind] selects which body runs. */
class SetSwitch(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            // An argument of the wrong type for the kind throws ClassCastException at the cast.
            0 -> return onScreenSelected(o as Screen)
            1 -> return onCheckedChange(o as Boolean)
            2 -> return onValueChange(o as Float)
            3 -> return onScreenOpened(o as Screen)
            4 -> {
                // Kind 4 only checks the type and adds no elements.
                o as ClassSerialDescriptorBuilder
                return Unit
            }
            5 -> {
                val builder = o as ClassSerialDescriptorBuilder
                // Element names and their order fix the descriptor's element indices, 0 for
                // JsonPrimitive through 4 for JsonArray.
                builder.element("JsonPrimitive", p_2(ThemeValueProvider(9)))
                builder.element("JsonNull", p_2(ThemeValueProvider(10)))
                builder.element("JsonLiteral", p_2(ThemeValueProvider(11)))
                builder.element("JsonObject", p_2(ThemeValueProvider(12)))
                builder.element("JsonArray", p_2(ThemeValueProvider(13)))
                return Unit
            }
            else -> {
                // Formats one object entry as "key":value
                val entry = o as Map.Entry<*, *>
                // A non-String key or a non-JsonElement value throws ClassCastException.
                val key = entry.key as String
                val value = entry.value as JsonElement
                val builder = StringBuilder()
                // printQuoted writes the key in double quotes with JSON escaping, so key a with
                // value 1 yields "a":1.
                builder.printQuoted(key)
                return builder.append(':').append(value).toString()
            }
        }
    }
}

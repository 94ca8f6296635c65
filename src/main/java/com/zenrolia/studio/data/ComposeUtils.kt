/*
 * Small helpers for building strings, doing float arithmetic, combining hash codes and running
 * fixed sequences of composer calls around node creation. Each hash helper adds one value's
 * hashCode to an accumulator and then multiplies, so chained calls fold fields in order. The
 * composer helpers keep a set order: some call the composer before building a value, and others
 * call it afterward. checkParameterNotNull walks the current stack trace to name the calling
 * method in its exception message.
 */
package com.zenrolia.studio.data

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.editor.Tool
import kotlin.jvm.internal.Intrinsics
import kotlin.math.roundToInt

object ComposeUtils {

    fun concat(s1: String, s2: String): String = StringBuilder(s1).append(s2).toString()

    fun appendFloatChar(sb: StringBuilder, v: Float, c: Char): String = sb.append(v).append(c).toString()

    fun buildStringWithInt(prefix: String, i: Int, suffix: String): StringBuilder = StringBuilder(prefix).append(i).append(suffix)

    /**
     * Subtracts before scaling and adds after: with v=5, a=1, s=2 and b=3 the result is (5-1)*2+3 =
     * 11.
     */
    fun scaledDiffOffset(v: Float, a: Float, s: Float, b: Float): Float = (v - a) * s + b

    /**
     * Only codes 1 through 9 have names. Any other value, including 0, throws NullPointerException
     * rather than returning a default.
     */
    fun alignmentName(v: Int): String = when (v) { 1 -> "NONE"; 2 -> "LEFT"; 3 -> "TOP"; 4 -> "RIGHT"; 5 -> "BOTTOM"; 6 -> "BASELINE"; 7 -> "CENTER"; 8 -> "CENTER_X"; 9 -> "CENTER_Y"; else -> throw NullPointerException() }

    fun concatIntString(i: Int, s: String): String = i.toString() + s

    fun concatStringInt(s: String, i: Int): String = StringBuilder(s).append(i).toString()

    /**
     * Adds before scaling: with v=2, m=3, a=1 and s=0.5 the result is (2*3+1)*0.5 = 3.5.
     */
    fun mulAddScale(v: Float, m: Float, a: Float, s: Float): Float = (v * m + a) * s

    /**
     * The multiply comes after the add, so chaining calls gives an order-dependent hash. With acc=0
     * and m=31, each step feeds the previous result in as acc.
     */
    fun hashCombineFloat(acc: Int, v: Float, m: Int): Int = (acc + v.hashCode()) * m

    fun hashCombineBoolean(acc: Int, m: Int, v: Boolean): Int = (acc + v.hashCode()) * m

    fun hashCombineLong(v: Long, acc: Int, m: Int): Int = (acc + v.hashCode()) * m

    fun hashCombineList(v: List<*>, acc: Int, m: Int): Int = (acc + v.hashCode()) * m

    fun buildFiveStrings(a: String, b: String, c: String, d: String, e: String): StringBuilder = StringBuilder(a).append(b).append(c).append(d).append(e)

    fun concatStrings(a: String, b: String): String = a + b

    fun concatThree(a: String, b: String, c: String): String = a + b + c

    /**
     * Appends the four values with no separators: 1.5, "s", 2.0 and "%" give "1.5s2.0%".
     */
    fun appendFields(sb: StringBuilder, duration: Float, unit: String, size: Float, pct: String) { sb.append(duration); sb.append(unit); sb.append(size); sb.append(pct) }

    fun formatProduct(v: Float, s: Float): String = (v * s).roundToInt().toString()

    /**
     * The value is remembered before the node block is applied with the key.
     */
    fun <T> emitGroup(value: Int, composer: Composer, key: Int, node: T.(Int) -> Unit) { composer.updateRememberedValue(value); composer.apply(key, node) }

    // Throws the null-parameter exception naming the first caller outside Intrinsics.
    fun checkParameterNotNull(flag: Int, paramName: String) {
        // A nonzero flag returns at once with no effect.
        if (flag == 0) {
            val stackTrace = Thread.currentThread().stackTrace
            var name = Intrinsics::class.java.name
            // With no Intrinsics frame on the stack, this object's own frames are skipped instead.
            if (stackTrace.none { it.className == name }) name = ComposeUtils::class.java.name
            var index = 0
            // The first loop skips frames until it reaches Intrinsics' frames, and the second skips past them.
            // The element taken is the first frame after Intrinsics'.
            while (stackTrace[index].className != name) index++
            while (stackTrace[index].className == name) index++
            val element = stackTrace[index]
            val message = buildFiveStrings("Parameter specified as non-null is null: method ", element.className, ".",
                element.methodName, ", parameter ").append(paramName).toString()
            val e = NullPointerException(message)
            throw e
        }
    }

    fun emitFloatNode(v: Float, composer: Composer, key: Int): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(v.dp).also { composer.startReplaceGroup(key) }

    fun createSizeNode(a: Float, b: Float, composer: Composer, i: Int): ClosedFloatingPointRange<Float> = (a..b).also { composer.startReplaceGroup(i) }

    fun createSizeNodeWithFlag(composer: Composer, flag: Boolean, a: Float, b: Float, i: Int): ClosedFloatingPointRange<Float> {
        if (flag) composer.endNode() else composer.endReplaceGroup()
        return (a..b).also { composer.startReplaceGroup(i) }
    }

    /**
     * Ends the open group, starts one with the index, then returns its remembered value.
     */
    fun readSlot(composer: Composer, i: Int): Any? {
        composer.endReplaceGroup()
        composer.startReplaceGroup(i)
        return composer.rememberedValue()
    }

    /**
     * The open group is ended before the Tool is built from the four arguments in order.
     */
    fun createTool(composer: Composer, name: String, label: String, icon: ImageVector, action: () -> Unit): Tool {
        composer.endReplaceGroup()
        return Tool(name, label, icon, action)
    }
}

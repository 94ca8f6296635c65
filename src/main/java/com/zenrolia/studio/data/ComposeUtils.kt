/*
 * Small helpers for building strings, doing float arithmetic, combining hash codes and running
 * fixed sequences of composer calls around node creation. Each hash helper adds one value's
 * hashCode to an accumulator and then multiplies, so chained calls fold fields in order. The
 * composer helpers keep a set order: some call the composer before building a value, and others
 * call it afterward. checkParameterNotNull walks the current stack trace to name the calling
 * method in its exception message.
 */
package com.zenrolia.studio.data

import A.j
import A.x0_2
import A.z0_2
import D.s0_2
import U.d_2
import U.o0_2
import U.q_2
import U.y
import com.zenrolia.studio.ui.editor.Tool
import kotlin.jvm.internal.k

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

fun formatProduct(v: Float, s: Float): String = T2.a_2.R(v * s).toString()

/**
 * e0 receives the value before b is called with the key and node.
 */
fun emitGroup(value: Int, composer: q_2, key: Int, node: E0.h_2) { composer.e0(value); composer.b(key, node) }

// Throws the null-parameter exception naming the first caller outside k.
fun checkParameterNotNull(flag: Int, paramName: String) {
    // A nonzero flag returns at once with no effect.
    if (flag == 0) {
        val stackTrace = Thread.currentThread().stackTrace
        val name = k::class.java.name
        var index = 0
        // The first loop skips frames until it reaches k's frames, and the second skips past them.
        // The element taken is the first frame after k's.
        while (stackTrace[index].className != name) index++
        while (stackTrace[index].className == name) index++
        val element = stackTrace[index]
        val message = buildFiveStrings("Parameter specified as non-null is null: method ", element.className, ".",
            element.methodName, ", parameter ").append(paramName).toString()
        val e = NullPointerException(message)
        k.g(e, k::class.java.name)
        throw e
    }
}

/**
 * k().a() runs on the block before the long is passed to N.
 */
fun applyLong(block: s0_2, v: Long) { block.k().a(); block.N(v) }

fun emitFloatNode(v: Float, composer: q_2, key: Int): j = j(v).also { composer.U(key) }

fun createFloatNode(v: Float, m: g0.h_2, composer: q_2, i: Int): z0_2 = x0_2.b(j(v), m, composer, i)

fun provideDefaults(composer: q_2, value: z0_2, secondComposer: q_2, secondValue: o0_2): E0.h_2 {
    d_2.Y(E0.j.c(), composer, value)
    d_2.Y(E0.j.e(), secondComposer, secondValue)
    return E0.j.b()
}

fun createSizeNode(a: Float, b: Float, composer: q_2, i: Int): W2.a_2 = W2.a_2(a, b).also { composer.U(i) }

fun createSizeNodeWithFlag(composer: q_2, flag: Boolean, a: Float, b: Float, i: Int): W2.a_2 {
    composer.p(flag)
    return W2.a_2(a, b).also { composer.U(i) }
}

fun readLocalDefaults(locals: E0.j, composer: q_2): E0.i_2 = E0.j.a().also { composer.Y() }

/**
 * Calls s, then U with the index, then returns whatever K yields.
 */
fun readSlot(composer: q_2, i: Int): Any? {
    composer.s()
    composer.U(i)
    return composer.K()
}

fun emitWrapper(content: h3.d_2, composer: q_2): y = y(content).also { composer.e0(it) }

/**
 * s is called on the composer before the Tool is built from the four arguments in order.
 */
fun createTool(composer: q_2, name: String, label: String, icon: s0.f_2, action: R2.a_2): Tool {
    composer.s()
    return Tool(name, label, icon, action)
}

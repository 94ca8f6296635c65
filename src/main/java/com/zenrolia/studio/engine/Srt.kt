/*
 * Converts captions to and from SubRip text. read splits the text on blank lines and finds each
 * block's timing line, which normally follows an index line. The rest of the block becomes one
 * Caption with times in microseconds. write sorts captions by start time and renumbers them from
 * 1.
 */
package com.zenrolia.studio.engine

import com.zenrolia.studio.data.Caption

object Srt {
    /**
     * Accepts a comma or a dot before the fraction and any spacing around the arrow.
     */
    private val TS = Regex("(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)")
    /**
     * The fraction is padded or cut to three digits, so "5" means 500 ms and "1234" means 123 ms;
     * "00:01:02,5" gives 62,500,000 µs.
     */
    private fun read_us(h: String, m: String, s: String, ms: String): Long =
        ((h.toLong() * 3600 + m.toLong() * 60 + s.toLong()) * 1000L + ms.padEnd(3, '0').take(3).toLong()) * 1000L
    private fun ts(us: Long): String {
        // Sub-millisecond microseconds are truncated, and hours are not wrapped at 24.
        val t = us / 1000; val h = t / 3_600_000; val mi = (t / 60_000) % 60; val se = (t / 1000) % 60; val ms = t % 1000
        return "%02d:%02d:%02d,%03d".format(h, mi, se, ms)
    }

    fun read(text: String): List<Caption> {
        val out = ArrayList<Caption>()
        text.replace("\r", "").split(Regex("\n\\s*\n")).forEach { block ->
            val lines = block.trim().lines()
            var i = 0
            // i becomes 0 when the first line is the timing line, 1 when the timing follows an
            // index line, and otherwise -1, which triggers a search of the whole block.
            if (!TS.containsMatchIn(lines[0])) { i = 1; if (lines.size <= 1 || !TS.containsMatchIn(lines[1])) i = -1 }
            // A block with no timing line anywhere is skipped.
            if (i < 0) i = lines.indexOfFirst { TS.containsMatchIn(it) }.let { if (it < 0) return@forEach else it }
            val g = TS.find(lines[i])!!.groupValues
            val txt = lines.drop(i + 1).joinToString("\n").trim()
            // A block that has a timing line but no caption text is dropped.
            if (txt.isNotEmpty()) out.add(Caption(startUs = read_us(g[1], g[2], g[3], g[4]), endUs = read_us(g[5], g[6], g[7], g[8]), text = txt))
        }
        return out
    }

    fun write(caps: List<Caption>): String {
        val sb = StringBuilder()
        caps.sortedBy { it.startUs }.forEachIndexed { idx, c ->
            sb.append(idx + 1).append('\n').append(ts(c.startUs)).append(" --> ").append(ts(c.endUs)).append('\n').append(c.text).append("\n\n")
        }
        return sb.toString()
    }
}

/*
 * Unit-checks the rules under the photo and thumbnail editors, each test standing alone. History
 * is driven through live previews, commits, a step cap and reset. PhotoRender's crop geometry is
 * traced through turns, flips and ratio fits, and LayerOps through reordering and duplicates.
 * photoDrafts is tested on saving, listing, duplicating and sweeping, and cutouts and user
 * stickers on trimming and size. Native graphics mode is on because several checks read back pixel
 * sizes from real bitmaps and decoded PNGs.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.WakeApp
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.thumbnail.cropVisibleWithRect
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The rules the photo and thumbnail editors rest on: history, geometry, layers, drafts, stickers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoRulesTest {
    private val ctx: WakeApp = ApplicationProvider.getApplicationContext()

    @Test
    fun historyCommitsGesturesAsOneStepAndDropsRedoOnANewEdit() {
        // With max = 2, at most two undo steps are kept, and the trace below depends on the oldest
        // one being dropped.
        val h = History(0, max = 2)
        h.live(1); h.live(2)
        assertTrue(h.canUndo)
        assertFalse(h.canRedo)
        h.undo()                      // a pending preview goes back to the last committed value
        assertEquals(0, h.current)
        // live(3) followed by commit records the single step 0→3, whatever previews came before.
        h.live(3); h.commit()         // one step for the whole gesture
        h.set(4); h.set(5)            // the oldest step falls off past max
        // The steps are now 3→4 and 4→5, because set(5) pushed out 0→3. Two undos therefore stop
        // at 3, with nothing left to undo.
        h.undo(); h.undo()
        assertEquals(3, h.current)
        assertFalse(h.canUndo)
        assertTrue(h.canRedo)
        // A fresh edit after undoing clears the redo steps.
        h.set(7)
        assertFalse(h.canRedo)
        // reset sets the value and leaves no undo history behind it.
        h.reset(9)
        assertFalse(h.canUndo)
    }

    @Test
    fun cropGeometryFollowsTurnsFlipsAndRatios() {
        val g = Geo(l = 0.1f, t = 0.2f, r = 0.5f, b = 0.6f, ratio = "4:5")
        fun edges(x: Geo) = listOf(x.l, x.t, x.r, x.b).map { Math.round(it * 1000) }
        // A clockwise turn maps the edges as l'=1−b, t'=l, r'=1−t, b'=r. So 0.1, 0.2, 0.5, 0.6
        // becomes 0.4, 0.1, 0.8, 0.5, and the ratio's sides swap from 4:5 to 5:4.
        val cw = PhotoRender.rotateCrop(g, true)
        assertEquals(listOf(400, 100, 800, 500), edges(cw))
        assertEquals(1, cw.rot); assertEquals("5:4", cw.ratio)
        // A counter-clockwise turn is the exact inverse: the edges, rot and ratio all return to
        // the start.
        val back = PhotoRender.rotateCrop(cw, false)
        assertEquals(edges(g), edges(back)); assertEquals(0, back.rot); assertEquals("4:5", back.ratio)
        // A mirrored photo turns the other way round.
        assertEquals(3, PhotoRender.rotateCrop(g.copy(flipH = true), true).rot)
        // A horizontal flip mirrors the edges as l'=1−r and r'=1−l, so 0.1..0.5 becomes 0.5..0.9,
        // and flipH is set.
        val f = PhotoRender.flipCrop(g, true)
        assertEquals(0.5f, f.l, 1e-6f); assertEquals(0.9f, f.r, 1e-6f); assertTrue(f.flipH)
        // The largest centred 1:1 crop of a 4000x3000 image.
        val sq = PhotoRender.fitRatio(Geo(), 4000f, 3000f, 1f)
        // The crop is 3000 px wide, which is 0.75 of 4000, centred, so it runs from 0.125 to 0.875
        // and keeps the full height.
        assertEquals(0.125f, sq.l, 1e-6f); assertEquals(0.875f, sq.r, 1e-6f); assertEquals(0f, sq.t, 1e-6f)
        // "orig" takes the image's own sides (300/300 = 1), "free" has no ratio, and "9:16" gives
        // 9/16 = 0.5625 whatever the image size.
        assertEquals(1f, ratioValue("orig", 300f, 300f)); assertNull(ratioValue("free", 1f, 1f)); assertEquals(0.5625f, ratioValue("9:16", 1f, 1f)!!, 1e-6f)
        // A quarter turn swaps the output's sides; a crop keeps its fraction of them.
        val b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        // The turn comes before the crop. The 400x200 bitmap becomes 200x400, and keeping half its
        // width leaves 100x400.
        val out = PhotoRender.applyGeometry(b, Geo(rot = 1, l = 0f, t = 0f, r = 0.5f, b = 1f))
        assertEquals(100, out.width); assertEquals(400, out.height)
    }

    @Test
    fun layerOrderMovesStopAtTheEndsAndDuplicatesLandAbove() {
        // c is locked, and the checks below show that the lock does not stop ordering moves.
        val a = Layer(kind = LayerKind.Text); val b = Layer(kind = LayerKind.Sticker); val c = Layer(kind = LayerKind.Shape, locked = true)
        val list = listOf(a, b, c)
        // forward swaps b with the layer above it. Moving the last layer forward leaves the list
        // unchanged.
        assertEquals(listOf(a, c, b), LayerOps.forward(list, b.id))
        assertEquals(list, LayerOps.forward(list, c.id))
        // toBack moves c to index 0 even though it is locked.
        assertEquals(listOf(c, a, b), LayerOps.toBack(list, c.id))
        // The duplicate is appended after the last layer. It gets a fresh id, is unlocked, and
        // sits 0.03 further right.
        val (dup, id) = LayerOps.duplicate(list, c.id)
        assertEquals(id, dup[3].id)
        assertFalse(dup[3].locked)
        assertEquals(c.x + 0.03f, dup[3].x, 1e-6f)
        // A text layer whose text is only a line break falls back to the label "Text".
        assertEquals("Text", a.copy(text = com.zenrolia.studio.data.TextSpec(text = "\n")).label)
    }

    @Test
    fun draftsListNewestFirstDuplicateWithTheirFilesAndSweepStrayOnes() {
        val old = PhotoDoc(name = "Old", editedAt = 1L)
        // editedAt 2 against 1 fixes the list order that is checked below.
        val doc = PhotoDoc(name = "Beach", source = "", editedAt = 2L)
        // The source file is written into the draft's own folder before the save that names it.
        val src = File(photoDrafts.dir(doc.id), "source.jpg").apply { writeText("pixels") }
        photoDrafts.save(old)
        photoDrafts.save(doc.copy(source = src.absolutePath), Bitmap.createBitmap(960, 480, Bitmap.Config.ARGB_8888))
        // Filtering to these two ids keeps the check independent of any other drafts already
        // listed.
        val metas = photoDrafts.list.value.filter { it.id == doc.id || it.id == old.id }
        // The draft edited more recently comes first.
        assertEquals(listOf(doc.id, old.id), metas.map { it.id })
        // The preview is kept at most 480 px on its longer side.
        assertEquals(480, android.graphics.BitmapFactory.decodeFile(metas[0].preview!!.path).width)
        // duplicate adds " copy" to the name and copies the source into the new draft's folder
        // with its content intact.
        val copy = PhotoEditor.duplicate(doc.id)!!
        assertEquals("Beach copy", copy.name)
        assertTrue(copy.source.startsWith(photoDrafts.dir(copy.id).path))
        assertEquals("pixels", File(copy.source).readText())
        // Only old files that the document no longer names are swept.
        val stray = File(photoDrafts.dir(doc.id), "mask_1.png").apply { writeText("x"); setLastModified(0) }
        // mask_1.png is backdated to time 0 and is not named by the stored document, so it is
        // removed. source.jpg is named by the document and stays.
        photoDrafts.sweep(doc.id, emptySet())
        assertFalse(stray.exists())
        assertTrue(src.exists())
    }

    @Test
    fun cutOutsAreTrimmedAndLargeStickersShrinkTo1024() {
        val b = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888)
        // A fully transparent bitmap has nothing visible, so the result is null.
        assertNull(cropVisibleWithRect(b))
        b.setPixel(3, 5, Color.RED); b.setPixel(7, 9, Color.RED)
        val (cut, rect) = cropVisibleWithRect(b)!!
        // The visible pixels at (3,5) and (7,9) give a rect of left 3, top 5, width 7−3+1 = 5 and
        // height 9−5+1 = 5.
        assertEquals(listOf(3, 5, 5, 5), rect)
        assertEquals(5, cut.width)
        val big = Bitmap.createBitmap(2048, 512, Bitmap.Config.ARGB_8888).apply { Canvas(this).drawColor(Color.BLUE) }
        // The saved sticker's id is placed first in the settings' myStickers list.
        val id = saveUserSticker(ctx, big)!!
        assertEquals(id, SettingsStore.value.myStickers.first())
        // The id is "uri:" followed by a file path, which is why the prefix is stripped before
        // decoding.
        val png = android.graphics.BitmapFactory.decodeFile(id.removePrefix("uri:"))
        // 2048x512 is scaled so that its longer side is 1024, keeping the 4:1 shape, which gives
        // 1024x256.
        assertEquals(1024, png.width); assertEquals(256, png.height)
    }
}

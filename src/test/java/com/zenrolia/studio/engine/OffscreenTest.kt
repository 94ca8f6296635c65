/*
 * Renders still frames off screen from a small project, a color clip under a text clip, and checks
 * the bitmap sizes. The size argument sets the longer side of the frame, and the other side
 * follows the project's ratio.
 */
package com.zenrolia.studio.engine

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OffscreenTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()

    /**
     * Only the aspect ratio differs between projects; the two tracks are the same in each.
     */
    private fun project(w: Int, h: Int) = Project(ratioW = w, ratioH = h, tracks = listOf(
        Track(type = TrackType.Main, clips = listOf(Clip(kind = ClipKind.Color, color = -16776961))),
        Track(type = TrackType.Text, clips = listOf(Clip(kind = ClipKind.Text, text = TextSpec("Cover"))))))

    @Test fun stillAndBatchComeBackAtTheRequestedSize() = runBlocking {
        // At 16:9 with a size of 320, the width is 320 and the height is 320 × 9/16 = 180.
        val still = Offscreen.render(ctx, project(16, 9), 500_000, 320)!!
        assertEquals(320 to 180, still.width to still.height)
        val batch = Offscreen.renderMany(ctx, listOf(project(1, 1) to 0L, project(9, 16) to 10_000_000L), 120)
        // 1:1 at 120 gives 120×120; 9:16 gives a width of 120 × 9/16 = 67.5, which comes back as
        // 68. Results keep the order of the input list.
        assertEquals(listOf(120 to 120, 68 to 120), batch.map { it!!.width to it.height })
    }
}

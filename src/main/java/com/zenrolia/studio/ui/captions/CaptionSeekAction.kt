/*
 * Click handler that seeks engine to caption.startUs for the single caption it was built with.
 */
package com.zenrolia.studio.ui.captions

import com.zenrolia.studio.data.Caption
import com.zenrolia.studio.engine.PreviewEngine

internal class CaptionSeekAction(
    private val engine: PreviewEngine, private val caption: Caption,
) : Function0<Unit> {
    override fun invoke() {
        engine.seek(caption.startUs)
    }
}

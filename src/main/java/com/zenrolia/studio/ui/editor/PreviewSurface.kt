/*
 * Hosts an opaque TextureView in Compose and forwards its surface lifecycle to a PreviewEngine:
 * attach when a texture is available, resize on size change, detach on destruction. The view is
 * remembered, so recomposition reuses it. The engine is also detached when the composable leaves
 * or the engine changes.
 */
package com.zenrolia.studio.ui.editor

import android.graphics.SurfaceTexture
import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.zenrolia.studio.engine.PreviewEngine

@Composable
fun PreviewSurface(engine: PreviewEngine, modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    val engineState = rememberUpdatedState(engine)
    val view = remember {
        TextureView(ctx).apply {
            isOpaque = true
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(st: SurfaceTexture, w: Int, h: Int) { engineState.value.attach(st, w, h) }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean { engineState.value.detach(); return true }
                override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, w: Int, h: Int) { engineState.value.resize(w, h) }
                override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
            }
        }
    }
    DisposableEffect(engine) {
        val st = view.surfaceTexture
        if (view.isAvailable && st != null) engine.attach(st, view.width, view.height)
        onDispose { engine.detach() }
    }
    AndroidView(factory = { view }, modifier = modifier)
}

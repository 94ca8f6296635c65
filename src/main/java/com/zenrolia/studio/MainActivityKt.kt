/*
 * Shows the screen on top of Nav's back stack inside a SharedTransitionLayout and AnimatedContent,
 * and picks its animation from the direction Nav records and from the appearance settings. Back
 * presses pop the stack first and fall back to tab history only when one screen remains. Each
 * screen gets the shared transition scope and its own AnimatedVisibilityScope through composition
 * locals, so it can run shared-element animations against the screen it replaces.
 */
package com.zenrolia.studio

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.IntOffset
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.captions.CaptionsScreen
import com.zenrolia.studio.ui.editor.EditorScreen
import com.zenrolia.studio.ui.export.ExportScreen
import com.zenrolia.studio.ui.export.QueueScreen
import com.zenrolia.studio.ui.home.TabsScreen
import com.zenrolia.studio.ui.home.WelcomeScreen
import com.zenrolia.studio.ui.music.MusicMakerScreen
import com.zenrolia.studio.ui.photo.PhotoEditorScreen
import com.zenrolia.studio.ui.picker.PickerScreen
import com.zenrolia.studio.ui.settings.SettingsPageScreen
import com.zenrolia.studio.ui.settings.ThemesGalleryScreen
import com.zenrolia.studio.ui.stickers.StickerMakerScreen
import com.zenrolia.studio.ui.templates.TemplateDetailScreen
import com.zenrolia.studio.ui.templates.TemplatesTab
import com.zenrolia.studio.ui.thumbnail.ThumbnailScreen
import com.zenrolia.studio.ui.tools.QuickToolScreen

/**
 * Null by default, so screens must handle a missing scope when they are composed outside AppNav's
 * provider.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
val LocalSharedScope = compositionLocalOf<SharedTransitionScope?> { null }

/**
 * AppNav never provides this local, so readers below it get the default true unless an inner
 * provider overrides it.
 */
val LocalShareCovers = compositionLocalOf { true }
/**
 * Set per entry to that entry's AnimatedContent scope, which is the scope shared-element modifiers
 * need for enter and exit.
 */
val LocalNavScope = compositionLocalOf<AnimatedVisibilityScope?> { null }

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun AppNav() {
    // When neither the stack nor the tab history can go back, the handler is disabled and the
    // system handles the press.
    val canBack = Nav.stack.size > 1 || Nav.canTabBack
    BackHandler(enabled = canBack) { if (Nav.stack.size > 1) Nav.pop() else Nav.tabBack() }
    // collectAsState recomposes on every settings change, so a new reduce-motion or speed value
    // applies to the next transition.
    val settings by SettingsStore.settings.collectAsState()
    val anim = settings.appearance
    SharedTransitionLayout {
        // Every Tabs state shares the key "tabs", so switching from one tab to another keeps the
        // same content slot with no navigation animation. Other screens are keyed by toString, so
        // two equal screens count as the same content.
        AnimatedContent(
            targetState = Nav.top,
            transitionSpec = { navTransition(Nav.forward, anim.reduceMotion || anim.animSpeed.factor == 0f) },
            label = "nav",
            contentKey = { s -> if (s is Screen.Tabs) "tabs" else s.toString() },
        ) { screen ->
            CompositionLocalProvider(
                LocalSharedScope provides this@SharedTransitionLayout,
                LocalNavScope provides this,
            ) {
            // The when must cover every Screen subtype, so a new screen type needs a branch here
            // or this stops compiling.
            when (screen) {
                Screen.Welcome -> WelcomeScreen()
                is Screen.Tabs -> TabsScreen(screen.tab)
                is Screen.Editor -> EditorScreen(screen.projectId)
                is Screen.Picker -> PickerScreen(screen.req)
                is Screen.Export -> ExportScreen(screen.projectId, screen.preset)
                Screen.Queue -> QueueScreen()
                is Screen.Thumbnail -> ThumbnailScreen(screen.projectId, screen.sourceUri, screen.draftId, screen.session)
                is Screen.Captions -> CaptionsScreen(screen.projectId)
                is Screen.Tool -> QuickToolScreen(screen.tool, screen.media)
                is Screen.TemplateDetail -> TemplateDetailScreen(screen.id, screen.insertInto)
                is Screen.InsertTemplate -> TemplatesTab(screen.projectId)
                is Screen.SettingsPage -> SettingsPageScreen(screen.section)
                Screen.ThemesGallery -> ThemesGalleryScreen()
                is Screen.StickerMaker -> StickerMakerScreen(screen.onDone, screen.session)
                is Screen.MusicMaker -> MusicMakerScreen(screen.songId, screen.onAdd, screen.session)
                is Screen.PhotoEditor -> PhotoEditorScreen(screen.sourceUri, screen.draftId, screen.session)
            }
            }
        }
    }
}

/**
 * Builds the enter and exit pair for one navigation step. Reduce motion is also forced when the
 * speed factor is exactly 0.
 */
private fun navTransition(forward: Boolean, reduceMotion: Boolean): ContentTransform {
    // Reduced motion: quick crossfade only, no slide or scale.
    if (reduceMotion) return fadeIn(spring(stiffness = Spring.StiffnessHigh)) togetherWith fadeOut(spring(stiffness = Spring.StiffnessHigh))
    // A damping ratio of 0.9 sits just under critical damping, so the slide overshoots only
    // slightly.
    val spec = spring<IntOffset>(0.9f, Spring.StiffnessMediumLow)
    val enterSpec = spring<Float>(stiffness = Spring.StiffnessMediumLow)
    // Forward: the new screen slides in from a fifth of its width to the right, for example 216 px
    // on a 1080 px screen, while the old one fades and shrinks to 98%. Back: the incoming screen
    // grows from 98% while the outgoing one slides a fifth of its width to the right and fades.
    return if (forward) {
        (slideInHorizontally(spec) { it / 5 } + fadeIn(enterSpec) + scaleIn(initialScale = 0.98f, animationSpec = enterSpec)) togetherWith
            (fadeOut(enterSpec) + scaleOut(targetScale = 0.98f, animationSpec = enterSpec))
    } else {
        (fadeIn(enterSpec) + scaleIn(initialScale = 0.98f, animationSpec = enterSpec)) togetherWith
            (slideOutHorizontally(spec) { it / 5 } + fadeOut(enterSpec))
    }
}

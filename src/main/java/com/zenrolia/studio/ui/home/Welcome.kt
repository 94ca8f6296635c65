/*
 * Shows the first-run welcome screen: a launcher-icon image, a title, a tagline and a button that
 * asks for media permissions. Whatever the permission answers are, the result callback marks
 * onboarding done in SettingsStore and then resets navigation to the tabs screen. The icon bitmap
 * and both callbacks are built once and remembered across recompositions.
 */
package com.zenrolia.studio.ui.home

import android.graphics.Rect
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.R
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.common.PillButton

/**
 * First-run screen: a short pitch and one media-permission request.
 * Declining still proceeds; the permission result is not checked.
 */
@Composable
fun WelcomeScreen() {
    val ctx = LocalContext.current
    // The settings update runs before the navigation reset, so onboarded is already true by the
    // time the tabs screen is shown.
    val onDone = remember {
        {
            SettingsStore.update { copy(onboarded = true) }
            Nav.resetTo(Screen.Tabs())
        }
    }
    // The permission result map is ignored, so granting, denying or a partial grant all lead to
    // onDone.
    val onResult = remember { { _: Map<String, Boolean> -> onDone() } }
    // The launcher is registered during composition and is only launched from the button's click
    // handler.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), onResult)

    // The launcher-icon artwork (mipmap/ic_launcher), rendered into a bitmap
    // and shown as an image.
    val iconBitmap = remember {
        // The !! throws if the icon drawable cannot be loaded.
        val icon = ctx.getDrawable(R.mipmap.ic_launcher)!!
        val target = 384                                  // hi-res raster, crisp when scaled
        // A bitmap icon is reused as is when it is already 384x384; otherwise it is scaled with
        // filtering, so a 192x192 icon is doubled to 384x384.
        val bmp = if (icon is android.graphics.drawable.BitmapDrawable) {
            val b = icon.bitmap ?: throw IllegalArgumentException("bitmap is null")
            if (b.width == target && b.height == target) b
            else android.graphics.Bitmap.createScaledBitmap(b, target, target, true)
        } else {
            // Any other drawable type is drawn onto a blank 384x384 ARGB canvas, and its original
            // bounds are restored afterwards.
            val saved = Rect(icon.bounds)
            val out = android.graphics.Bitmap.createBitmap(target, target, android.graphics.Bitmap.Config.ARGB_8888)
            icon.setBounds(0, 0, target, target)
            icon.draw(android.graphics.Canvas(out))
            icon.bounds = saved
            out
        }
        bmp.asImageBitmap()
    }

    Column(Modifier.fillMaxSize().padding(32.dp).systemBarsPadding(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        // This spacer and the one above the button take equal shares of the leftover height, so
        // the icon and text sit in the middle and the button is pushed to the bottom.
        Spacer(Modifier.weight(1f))
        Image(
            bitmap = iconBitmap,
            contentDescription = null,
            modifier = Modifier.size(120.dp).clip(RoundedCornerShape(32.dp)),
        )
        Spacer(Modifier.height(24.dp))
        Text("Wake", fontSize = 44.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text(
            "Edit anything. Free forever.\nNo watermark.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.weight(1f))
        PillButton("Get started", { launcher.launch(MainActivity.mediaPermissions()) }, Modifier.fillMaxWidth(), height = 56.dp)
    }
}

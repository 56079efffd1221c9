/*
 * Launches the app once, prints the resource name of the navigation destination reached and the
 * text of every visible view, then renders the activity window into a PNG. Native graphics mode
 * makes the draw produce real pixels instead of a blank bitmap.
 */
package com.velrania.video.recovery.recover.deleted.video.files

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): Robolectric creates App from the manifest, runs the start-up
 * provider and starts the launcher activity to resumed, as Android would (AppFlow.launch); this
 * prints the visible texts of the screen reached and writes target/start-screen.png. Not a test:
 * its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = AppFlow.launch().get()
        val root = activity.window.decorView
        println("Screen: " + activity.resources.getResourceEntryName(activity.navController.currentDestination!!.id))
        printTexts(root)
        // setup has already laid out the decor view, so its width and height can size the bitmap.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A relative path, resolved against the working directory of the run.
        val out = File("target/start-screen.png")
        // PNG is lossless, so the quality argument has no effect; use closes the stream even if
        // compress throws.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + out.absolutePath)
    }

    private fun printTexts(view: View) {
        // A view that is not shown ends the walk for its whole subtree, so only what a user could
        // see is printed.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}

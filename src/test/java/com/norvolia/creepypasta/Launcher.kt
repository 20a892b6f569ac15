/*
 * Runs the real launch path. The launcher intent opens the splash screen, six virtual seconds let
 * it start the next activity, and that activity is opened and waited on until Home shows rows. The
 * window is then drawn to a PNG, and each attached row's title and its cards' texts are printed.
 */
package com.norvolia.creepypasta

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android does, against the content stand-in, and prints what Home shows; its
 * picture goes to target/home.png. Not part of the test run: README's start command runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class Launcher : AppTest() {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest's launcher intent, as a home screen would send it.
        val splash = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The splash starts the next activity after six seconds, and idling the looper that long
        // fires its delayed task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Robolectric only records a started intent, so open launches it for real.
        val main = open(shadowOf(splash).nextStartedActivity)
        val rows = main.findViewById<RecyclerView>(R.id.rvHome)
        waitUntil { rows.childCount > 0 }
        // the pictures arrive on Glide's threads
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val screen = main.window.decorView
        // Sized to the laid-out window, 360 by 760 dp from the Config qualifiers.
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        // The path is relative to the working directory, and the target folder must already exist.
        File("target/home.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // childCount counts only attached rows, so rows below the 760 dp window are not printed.
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i)
            println("Row: " + row.findViewById<TextView>(R.id.rowTitle).text)
            val cards = row.findViewById<RecyclerView>(R.id.rvStorie)
            for (j in 0 until cards.childCount) println("  " + texts(cards.getChildAt(j)).joinToString(" | "))
        }
        println("Picture: target/home.png")
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity = start(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    /**
     * Walks depth-first and keeps only non-empty TextView texts. For example, a card with an empty
     * name and the title "X" gives ["X"].
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/*
 * Boots the app from its launcher intent, lets the splash run until it starts the next activity,
 * then builds that activity and draws its window into target/screen.png, printing the file's
 * absolute path. Native graphics mode makes the drawing produce real pixels.
 */
package com.Gardarix.Mayinarddd

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// Starts the app as a device would, with Robolectric as its host, and saves the screen that the
// splash hands over to: mvn -B test -Dtest=Launch
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    /**
     * Resolves the activity class by name from the intent's component; asSubclass throws if that
     * class is not an Activity.
     */
    private fun start(intent: Intent) =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val splash = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).windowFocusChanged(true).get()
        // Polls at most 100 times, 100 ms of looper time each, so up to 10 s, stopping once a
        // start is queued; peeking leaves the intent for the next line to take.
        for (i in 1..100) if (shadowOf(splash).peekNextStartedActivity() == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val decor = start(shadowOf(splash).nextStartedActivity).get().window.decorView
        // createBitmap throws on a zero width or height, so the started screen must already be
        // laid out by setup().
        val screen = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(screen))
        val file = File("target/screen.png")
        // PNG is lossless, so the quality value of 100 has no effect on the saved image.
        file.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println(file.absolutePath)
    }
}

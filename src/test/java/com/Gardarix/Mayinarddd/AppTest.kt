/*
 * Drives the app's screens under Robolectric and checks what a user would see: the splash
 * animation's timing and handover, the tile grid's pictures and interstitial setup, which video
 * each tile opens, the ad-close stamp in shared preferences, and the player's full-screen playback
 * and back button. The helpers build a MainActivity through its whole lifecycle, read its private
 * interstitial by reflection, and tap a tile and return the video id from the intent it starts.
 * The main looper's clock is moved forward by hand, so delayed work runs without real waiting.
 */
package com.Gardarix.Mayinarddd

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import com.google.android.gms.ads.InterstitialAd
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * idleFor moves the main looper's clock forward by ms and runs every task that falls due in
     * that span.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The cast throws if the field holds null or another type, so a missing interstitial fails the
     * test here rather than later.
     */
    private fun interstitial(main: MainActivity) =
        MainActivity::class.java.getDeclaredField("mInterstitialAd").apply { isAccessible = true }.get(main) as InterstitialAd
    private fun tap(main: MainActivity, tile: Int): Int {
        main.findViewById<View>(tile).performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so each later tap sees
        // only the start it caused.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MyVideoPlayer::class.java.name, next.component!!.className)
        // getIntExtra yields 0 when the extra is absent, which no expected raw id will match.
        return next.getIntExtra("local_vid", 0)
    }

    @Test
    fun splashCentresLogoInOneSecondThenOpensTilesOnce() {
        val controller = Robolectric.buildActivity(MySplash::class.java).setup()
        val begin = SystemClock.uptimeMillis()
        // The host runs the animation's frames, advancing its clock, until the splash hands over.
        controller.windowFocusChanged(true)
        // The tolerance is 100 ms, so any elapsed time from 900 to 1100 ms passes.
        assertEquals(1000f, (SystemClock.uptimeMillis() - begin).toFloat(), 100f)
        val splash = controller.get()
        val logo = splash.findViewById<ImageView>(R.id.mSplash)
        // Logo must be vertically centred: on an 800-pixel-high screen with a 200-pixel logo, y
        // must be 300 to within one pixel.
        assertEquals(splash.resources.displayMetrics.heightPixels / 2f - logo.height / 2f, logo.y, 1f)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // Focus gained again: no second animation, no second MainActivity.
        controller.windowFocusChanged(false).windowFocusChanged(true)
        idle(1100)
        // A second start after focus is regained would appear here and fail the null check.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun tilesShowTheirPicturesInOrderAndInterstitialGetsItsUnit() {
        val main = main()
        val views = listOf(R.id.img_view1, R.id.img_view2, R.id.img_view3, R.id.img_view4, R.id.img_view5, R.id.img_view6)
        val pictures = listOf(R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4, R.drawable.img5, R.drawable.img6)
        for (i in views.indices)
            // Drawables loaded from one resource share a constant state, so assertSame confirms
            // each tile's background came from its matching picture.
            assertSame(main.getDrawable(pictures[i])!!.constantState, main.findViewById<ImageView>(views[i]).background.constantState)
        val ad = interstitial(main)
        assertEquals(main.getString(R.string.admobFull), ad.adUnitId)
        assertTrue(ad.adListener != null && ad.isLoaded)
    }

    @Test
    fun tappingATileOpensItsVideo() {
        val main = main()
        assertEquals(R.raw.v1, tap(main, R.id.L1))
        assertEquals(R.raw.v6, tap(main, R.id.L6))
    }

    @Test
    fun firstTapShowsTheAdAndStampsItsCloseSecondTapWithinAdsTimeDoesNot() {
        val main = main()
        val prefs = main.getSharedPreferences("checkLastPlay", Context.MODE_PRIVATE)
        val ad = interstitial(main)
        assertEquals(R.raw.v2, tap(main, R.id.L2))
        // The default 0 fails the next check, so a missing stamp is caught as well as a stale one.
        val saved = prefs.getLong("SAVED_MS", 0)
        assertTrue(Math.abs(System.currentTimeMillis() - saved) < 1000)
        // The interstitial is expected to be loaded again after the ad closes, ready for a later
        // tap.
        assertTrue(ad.isLoaded)
        idle(1000)
        assertEquals(R.raw.v3, tap(main, R.id.L3))
        // An unchanged stamp one second later shows that the second tap showed no ad.
        assertEquals(saved, prefs.getLong("SAVED_MS", 0))
    }

    @Test
    fun playerPlaysTheChosenVideoFullScreenAndBackCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MyVideoPlayer::class.java).putExtra("local_vid", R.raw.v4)
        val player = Robolectric.buildActivity(MyVideoPlayer::class.java, intent).setup().get()
        val view = player.findViewById<VideoView>(R.id.videoView)
        val video = shadowOf(view)
        assertEquals("android.resource://com.Gardarix.Mayinarddd/${R.raw.v4}", video.videoURIString)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        assertTrue(VideoView::class.java.getDeclaredField("mMediaController").apply { isAccessible = true }.get(view) != null)
        val hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // Masking with hidden ignores other flags and requires all three of these to be set.
        assertEquals(hidden, player.window.decorView.systemUiVisibility and hidden)
        player.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(player.isFinishing)
    }

    @Test
    fun playerWithoutAVideoShowsNone() {
        val player = Robolectric.buildActivity(MyVideoPlayer::class.java).setup().get()
        // A null URI string means no video was ever set, because the intent carries no local_vid
        // extra.
        assertNull(shadowOf(player.findViewById<VideoView>(R.id.videoView)).videoURIString)
    }
}

/*
 * Full-screen player for the raw video whose resource id arrives in the "local_vid" extra from
 * MainActivity. onCreate hides the system bars and loads a banner ad. It then makes the back
 * button finish the screen and plays the video in a VideoView with a MediaController. Every step
 * shares one try with an empty catch, so a failure at any point silently skips the rest, playback
 * included.
 */
package com.Gardarix.Mayinarddd

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.onesignal.OneSignal

class MyVideoPlayer : AppCompatActivity() {

    lateinit var mAdView : AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_video_player)
        try{
            OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init()

            hideToolBr()

            MobileAds.initialize(this@MyVideoPlayer, OnInitializationCompleteListener {

            })
            mAdView = findViewById(R.id.adView2)
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)


            var btn_back = findViewById<ImageButton>(R.id.btn_back)
            btn_back.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    finish()
                }
            })

            // The !! throws when the intent has no extras at all, and getInt gives 0 when only
            // this key is missing.
            val vidId = intent.extras!!.getInt("local_vid")

            var videoView = findViewById<VideoView>(R.id.videoView)
            val mediaController = MediaController(this)
            mediaController.setAnchorView(videoView)

            videoView.setMediaController(mediaController) //sets the media controller to the VideoView
            // The android.resource URI is built from the package name and the numeric raw resource
            // id, which lets VideoView open a file bundled in the app.
            videoView.setVideoURI(Uri.parse("android.resource://" + packageName + "/" + vidId))

            videoView.start()
        }catch (ex:Exception){

        }

    }

    /**
     * Reads the current system UI flags and flips the hide-navigation, fullscreen and
     * immersive-sticky bits with xor, so a second call restores the first state. For example,
     * flags of 0 turn all three on, while a bit that is already set is cleared.
     */
    fun hideToolBr(){
        try{


        var decorView : View =  getWindow().getDecorView();
        var uiOptions :Int =  decorView.getSystemUiVisibility();
        var newUiOptions : Int =  uiOptions;
        // OR-ing in the sticky flag leaves the value unchanged only when that bit is already set,
        // so this tests that single bit; the result is only logged.
        var isImmersiveModeEnabled : Boolean =  (uiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions;
        if (isImmersiveModeEnabled) {
            Log.i("hi", "Turning immersive mode mode off. " );
        } else {
            Log.i("hi", "Turning immersive mode mode on.");
        }

        // Toggle navigation, fullscreen and immersive-sticky flags
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            newUiOptions = newUiOptions xor View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            newUiOptions = newUiOptions xor View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
            newUiOptions = newUiOptions xor View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        // Applies the toggled flags to the same decor view they were read from.
        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);

        }catch (ex : Exception){}
    }
}

/*
 * Shows six picture tiles and, when one is tapped, opens MyVideoPlayer with the matching raw
 * video, sometimes after a full-screen interstitial ad. The view, picture and video arrays line up
 * by position, so tile n shows picture n-1 and plays video n-1. The time an interstitial was last
 * closed is kept in shared preferences. checkAds compares the time since then with the adsTime
 * string resource to choose between the ad and the video. Closing the ad saves the new time, opens
 * the video and loads the next ad.
 */
package com.Gardarix.Mayinarddd

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.onesignal.OneSignal

class MainActivity : AppCompatActivity() {

    private lateinit var SharedData: SharedPreferences
    private lateinit var mInterstitialAd : InterstitialAd
    private lateinit var mAdView : AdView
    private lateinit var picturesArray : Array<Int>
    private lateinit var videosArray : Array<Int>
    private lateinit var viewsArray : Array<Int>
    /**
     * Holds the 1-based tile number set by user_click, and goWatch subtracts one to index
     * videosArray; it stays -1 until a matching tile is tapped.
     */
    private var chosen_video = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // All setup shares one try with an empty catch, so an exception at any step silently skips
        // every later step and leaves the later lateinit fields unset.
        try {

            OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init()

            SharedData = getSharedPreferences("checkLastPlay", Context.MODE_PRIVATE)

            // The three arrays must keep the same length and order, because setViewsBackground
            // pairs them by index and goWatch maps tile n to videosArray[n - 1].
            viewsArray = arrayOf(R.id.img_view1,R.id.img_view2,R.id.img_view3,R.id.img_view4,R.id.img_view5,R.id.img_view6)
            picturesArray = arrayOf(R.drawable.img1,R.drawable.img2,R.drawable.img3,R.drawable.img4,R.drawable.img5,R.drawable.img6)
            videosArray = arrayOf(R.raw.v1,R.raw.v2,R.raw.v3,R.raw.v4,R.raw.v5,R.raw.v6)

            setViewsBackground()

            MobileAds.initialize(this@MainActivity, OnInitializationCompleteListener {

            })
            mAdView = findViewById(R.id.adView)
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)

            mInterstitialAd = InterstitialAd(this)
            mInterstitialAd.adUnitId = getString(R.string.admobFull)
            mInterstitialAd.loadAd(AdRequest.Builder().build())
            mInterstitialAd.adListener = object: AdListener() {
                override fun onAdClosed() {
                    // Saving the close time before goWatch restarts the interval that checkAds
                    // measures, and the reload after it prepares the next interstitial.
                    saveNewMS(System.currentTimeMillis())
                    goWatch()
                    mInterstitialAd.loadAd(AdRequest.Builder().build())
                }
            }
        }catch (ex:Exception){}

    }

    fun user_click(view:View){

        // Ids L1 to L6 map to 1 to 6; any other id leaves chosen_video as it was, and checkAds
        // still runs.
        when(view.id){
            R.id.L1 -> chosen_video = 1
            R.id.L2 -> chosen_video = 2
            R.id.L3 -> chosen_video = 3
            R.id.L4 -> chosen_video = 4
            R.id.L5 -> chosen_video = 5
            R.id.L6 -> chosen_video = 6

        }
        checkAds()
    }

    fun checkAds(){
        try{

        // Show the interstitial only if enough time passed since the last one was closed
        var intervalVal = (System.currentTimeMillis() - getOldMS())
        // For example, if adsTime held 60000 and 49000 ms had passed since the saved time, the ad
        // is skipped and the video opens. A non-numeric adsTime makes parseInt throw, and then
        // neither the ad nor the video starts.
        if(mInterstitialAd.isLoaded && (intervalVal >= Integer.parseInt( getString(R.string.adsTime)))){
            mInterstitialAd.show()

        }else goWatch()

        }catch (ex:Exception){}
    }

    fun goWatch(){
        try {
            val intents = Intent(this@MainActivity, MyVideoPlayer::class.java)
            intents.putExtra("local_vid", videosArray[chosen_video - 1])
            startActivity(intents)

        }catch (e:Exception){}
    }

    fun setViewsBackground(){

        try {

            for (i in viewsArray.indices) {

                // Pairs view i with picture i, and any failure is shown as a toast with the
                // exception message.
                findViewById<ImageView>(viewsArray[i]).setBackgroundResource(picturesArray.get(i))
            }

        }  catch (ex:Exception){Toast.makeText(this@MainActivity,ex.message.toString(),Toast.LENGTH_LONG).show() }

    }

    fun saveNewMS(newTime:Long){
        try {
            var editor = SharedData.edit()
            editor.putLong("SAVED_MS",newTime)
            editor.apply()
        }catch (e:Exception){}
    }

    fun getOldMS():Long{
        // When no time has been saved yet, the fixed default is returned, so the first interval is
        // measured from that value.
        return SharedData.getLong("SAVED_MS",1578349835859L)
    }
}

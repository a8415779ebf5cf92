/*
 * Splash screen that slides the logo to the vertical centre over one second, then opens
 * MainActivity and finishes itself. The animation starts in onWindowFocusChanged, not in onCreate,
 * because the logo's height is only known after layout. hasAnimationStarted stops a later regain
 * of focus from starting it again.
 */
package com.Gardarix.Mayinarddd

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

class MySplash : AppCompatActivity() {

    var hasAnimationStarted:Boolean = false
    private lateinit var imgLogo:ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_splash)
        imgLogo = findViewById(R.id.mSplash)
    }

   override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

       if(hasFocus){

           try{
           if(!hasAnimationStarted) {
               hasAnimationStarted = true
               // The target y is half the screen height minus half the logo height: a 1920 px
               // screen and a 200 px logo give 960 - 100 = 860.
               var logoAnimator = ObjectAnimator.ofFloat(imgLogo, "y", ((resources.displayMetrics.heightPixels / 2).toFloat()) - (imgLogo.height.toFloat() / 2))
               logoAnimator.duration = 1000L
               logoAnimator.start()

               logoAnimator.addListener(object : Animator.AnimatorListener {
                   override fun onAnimationRepeat(animator: Animator) {
                   }

                   override fun onAnimationEnd(animator: Animator) {
                       // Finishing right after opening MainActivity takes the splash off the back
                       // stack, so Back does not return to it.
                       startActivity(Intent(this@MySplash, MainActivity::class.java))
                       finish()
                   }

                   override fun onAnimationCancel(animator: Animator) {
                   }

                   override fun onAnimationStart(animator: Animator) {
                   }

               })
           }

       }catch (ex : Exception){}
       }
    }
}

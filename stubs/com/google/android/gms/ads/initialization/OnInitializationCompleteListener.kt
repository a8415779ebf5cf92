// Stand-in for the Google Mobile Ads SDK's listener (see ../Ads.kt).
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    /**
     * Takes no InitializationStatus here, unlike the real listener.
     */
    fun onInitializationComplete()
}

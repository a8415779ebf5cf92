// Stand-in for the OneSignal push SDK, which no registry here serves: init() registers nothing,
// and no push is sent or received.
package com.onesignal

import android.content.Context

object OneSignal {
    enum class OSInFocusDisplayOption { Notification }

    class Builder {
        fun inFocusDisplaying(option: OSInFocusDisplayOption) = this
        fun unsubscribeWhenNotificationsAreDisabled(set: Boolean) = this
        fun init() {}
    }

    @JvmStatic
    fun startInit(context: Context) = Builder()
}

/*
 * Thin static wrappers over newer platform APIs: back-gesture callback registration, typed
 * Parcelable lookup, accessibility node properties and a user-profile check. Callers reach these
 * calls only through the Any-typed parameters. registerOnBackInvokedCallback and
 * unregisterOnBackInvokedCallback must receive the same callback object, because unregistering
 * matches that exact instance.
 */
package androidx.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.UserManager
import android.view.accessibility.AccessibilityNodeInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.result.ActivityResult

object Api33Impl {
    @JvmStatic
    fun getOnBackInvokedDispatcher(activity: Activity): OnBackInvokedDispatcher {
        return activity.onBackInvokedDispatcher
    }

    @JvmStatic
    fun registerOnBackInvokedCallback(dispatcher: Any, callback: Any) {
        val onBackDispatcher = dispatcher as OnBackInvokedDispatcher
        val backCallback = callback as OnBackInvokedCallback
            // Registered at default priority, so callbacks registered with a higher priority are
            // invoked first.
            onBackDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                backCallback
            )
    }

    @JvmStatic
    fun unregisterOnBackInvokedCallback(dispatcher: Any, callback: Any) {
        val onBackDispatcher = dispatcher as OnBackInvokedDispatcher
        val backCallback = callback as OnBackInvokedCallback
        onBackDispatcher.unregisterOnBackInvokedCallback(backCallback)
    }

    @JvmStatic
    fun getActivityResult(bundle: Bundle, name: String): Any? {
        // The typed overload returns null when the key is missing or holds another class.
        return bundle.getParcelable(name, ActivityResult::class.java)
    }

    @JvmStatic
    fun healthConnectSdkStatus(context: Context): Int {
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        // Yields 3 only for a non-profile user whose device exposes a "healthconnect" system
        // service; every other case yields 1.
        return if (!userManager.isProfile) {
            if (context.getSystemService(Context.HEALTHCONNECT_SERVICE) == null) {
                1
            } else
                3
        } else
            1
    }

    @JvmStatic
    fun getUniqueId(info: AccessibilityNodeInfo): String? {
        return info.uniqueId
    }

    @JvmStatic
    fun isTextSelectable(info: AccessibilityNodeInfo): Boolean {
        return info.isTextSelectable
    }
}

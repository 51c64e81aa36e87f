/*
 * Stand-in for the Health Connect client library's SDK status: 3 available, 2 the provider app
 * has to be installed or updated, 1 unavailable. From Android 14 Health Connect is part of the
 * platform; before it, the provider app is.
 */
package m0

import android.content.Context
import android.os.Build
import androidx.activity.k_2

object a_2 {
    fun b(context: Context, provider: String): Int =
        if (Build.VERSION.SDK_INT >= 34) k_2.c(context)
        else try {
            context.packageManager.getPackageInfo(provider, 0)
            3
        } catch (e: Exception) {
            2
        }
}

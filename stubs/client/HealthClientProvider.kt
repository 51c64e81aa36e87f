/*
 * Stand-in for the Health Connect client library's client factory: a client over the platform's
 * HealthConnectManager (null when the device has no Health Connect service), answering on the main
 * thread; and the SDK status: 3 available, 2 the provider app has to be installed or updated,
 * 1 unavailable. From Android 14 Health Connect is part of the platform; before it, the provider
 * app is.
 */
package client

import android.content.Context
import android.os.Build
import androidx.activity.Api33Impl
import platform.PlatformHealthClient

object HealthClientProvider {
    fun create(context: Context) =
        PlatformHealthClient(context.getSystemService(Context.HEALTHCONNECT_SERVICE), context.mainExecutor, context)

    fun getSdkStatus(context: Context, provider: String): Int =
        if (Build.VERSION.SDK_INT >= 34) Api33Impl.healthConnectSdkStatus(context)
        else try {
            context.packageManager.getPackageInfo(provider, 0)
            3
        } catch (e: Exception) {
            2
        }
}

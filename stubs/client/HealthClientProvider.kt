/*
 * Stand-in for the Health Connect client library's client factory: a client over the platform's
 * HealthConnectManager (null when the device has no Health Connect service), answering on the main
 * thread.
 */
package client

import android.content.Context
import platform.PlatformHealthClient

object HealthClientProvider {
    fun create(context: Context) =
        PlatformHealthClient(context.getSystemService("healthconnect"), context.mainExecutor, context)
}

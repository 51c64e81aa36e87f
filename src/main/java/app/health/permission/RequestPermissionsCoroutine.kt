/*
 * Checks Health Connect permissions for a Capacitor call: it reads the granted set, resolves with
 * granted true when every plugin permission is present, and otherwise launches the contract's
 * intent with the result routed to "permissionResult". Failures in either stage reject the call
 * with the exception message. The other overloads forward their argument to repository.f.a,
 * wrapping o_2 in i_2 first.
 */
package app.health.permission

import client.HealthClientProvider
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.velvivik.hopon.HealthPlugin
import s4.o_2
import t4.c_2
import app.health.permission.b_2
import app.health.permission.i_2

class RequestPermissionsCoroutine(private val plugin: HealthPlugin, private val call: PluginCall) {
    suspend fun invokeSuspend() {
        val granted = try {
            HealthClientProvider.create(plugin.context).permissionController().grantedPermissions()
        } catch (e: Exception) {
            call.reject("Health Connect: ${e.message}", null, null as Exception?)
            // Returning here stops the second stage from running when the granted set could not be
            // read.
            return
        }

        try {
            // An empty plugin.permissions list is contained in any set, so it resolves at once.
            if (granted.containsAll(plugin.permissions)) {
                val ret = JSObject()
                ret.put("granted", true)
                call.resolve(ret)
            } else {
                plugin.startActivityForResult(
                    call,
                    plugin.contract.createIntent(plugin.context, plugin.permissions),
                    "permissionResult"
                )
            }
        } catch (e: Exception) {
            call.reject("Health Connect: ${e.message}", null, null as Exception?)
        }
    }

    suspend fun invokeSuspend(r: o_2, repository: b_2) {
        repository.f.a(i_2(r))
    }

    suspend fun invokeSuspend(r: c_2, repository: b_2) {
        repository.f.a(r)
    }
}

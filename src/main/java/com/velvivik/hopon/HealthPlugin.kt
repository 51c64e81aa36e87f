/*
 * Every JavaScript entry point first checks sdkStatus, and only status 3 goes on to Health Connect
 * work. requestAccess and saveRide pass the PluginCall to coroutine classes launched on `scope`,
 * which resolve or reject it. The permission screen's answer returns through permissionResult,
 * which reads it with `contract`. handleOnDestroy cancels `scope`, stopping any request or save
 * still running.
 */
package com.velvivik.hopon

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import client.HealthClientProvider
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.ActivityCallback
import com.getcapacitor.annotation.CapacitorPlugin
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.health.permission.RequestPermissionsCoroutine
import app.health.ride.saveRideRecords
import healthrecords.BurnedEnergyRecord
import healthrecords.DistanceTravelledRecord
import healthrecords.HeartRateSeriesRecord
import healthrecords.PowerSeriesRecord
import healthrecords.SessionRecord
import metadata.RecordMetadata
import permission.HealthPermissionsRequestContract
import permission.PermissionNames

// Capacitor plugin for Health Connect: availability, install, permission requests and saving rides.
// Suspending work runs in coroutines on the plugin's scope.
@CapacitorPlugin(name = "Health")
class HealthPlugin : Plugin() {
    /**
     * SupervisorJob keeps one failed coroutine from cancelling its siblings, and Dispatchers.Main
     * starts each one on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmField
    val contract: ActivityResultContract<*, *> = HealthPermissionsRequestContract(PROVIDER)

    /**
     * The permission string for record type SessionRecord; permissionResult checks for this one alone.
     */
    private val exercise: String = PermissionNames.writePermission(SessionRecord::class)

    @JvmField
    val permissions: Set<String> = setOf(
        exercise,
        PermissionNames.writePermission(BurnedEnergyRecord::class),
        PermissionNames.writePermission(DistanceTravelledRecord::class),
        PermissionNames.writePermission(HeartRateSeriesRecord::class),
        PermissionNames.writePermission(PowerSeriesRecord::class)
    )

    // 3: available, 2: the provider has to be installed or updated, anything else: unavailable
    private fun sdkStatus(): Int =
        HealthClientProvider.getSdkStatus(context, PROVIDER)

    /**
     * getPackageInfo throws when the package is absent, and any exception is treated as not
     * installed.
     */
    private fun installed(): Boolean =
        try {
            context.packageManager.getPackageInfo(PROVIDER, 0)
            true
        } catch (e: Exception) {
            false
        }

    public override fun handleOnDestroy() = scope.cancel()

    @PluginMethod
    fun available(call: PluginCall) {
        val state = when (sdkStatus()) {
            3 -> "ok"
            // Status 2 with the package present means an update is needed; without it, an install.
            2 ->
                if (installed()) "update" else "install"
            else -> "none"
        }
        call.resolve(JSObject().apply { put("state", state) })
    }

    @PluginMethod
    fun install(call: PluginCall) {
        // Opens the store listing with an onboarding link. FLAG_ACTIVITY_NEW_TASK is needed
        // because the plugin's context may not be an activity.
        val playStore = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$PROVIDER&url=healthconnect%3A%2F%2Fonboarding"))
            .setPackage("com.android.vending")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(playStore)
        } catch (e: Exception) {
            // No Play Store (or it declines): fall back to the listing URL.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$PROVIDER"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        // Resolves with no data once either intent starts; if the fallback also throws, the
        // exception escapes and the call stays open.
        call.resolve()
    }

    @PluginMethod
    fun requestAccess(call: PluginCall) {
        // Without a ready provider the call resolves with granted false and no prompt is shown.
        if (sdkStatus() != 3) {
            call.resolve(JSObject().apply { put("granted", false) })
            return
        }
        scope.launch { RequestPermissionsCoroutine(this@HealthPlugin, call).invokeSuspend() }
    }

    // Result of the permission screen: granted when the exercise write permission came back.
    @ActivityCallback
    private fun permissionResult(call: PluginCall?, result: ActivityResult) {
        call ?: return
        val granted = contract.parseResult(result.resultCode, result.data) as Set<*>
        call.resolve(JSObject().apply { put("granted", granted.contains(exercise)) })
    }

    @PluginMethod
    fun saveRide(call: PluginCall) {
        if (sdkStatus() != 3) {
            call.reject("Health Connect is not available", null, null)
            return
        }

        val start = Instant.ofEpochMilli(call.getDouble("start").toLong())
        val end = Instant.ofEpochMilli(call.getDouble("end").toLong())
        // Equal times are rejected too. Example: start 1000 and end 1000 fail the strict isAfter
        // test.
        if (!end.isAfter(start)) {
            call.reject("The ride has no length", null, null)
            return
        }

        // The sample step defaults to 5 when missing.
        val step = call.getInt("step", 5)?.toLong() ?: 5L
        val powers = numbers(call, "power")
        val heartRates = numbers(call, "hr")
        val kcal: Double = call.getDouble("kcal")
        val meters: Double = call.getDouble("meters")
        val title = call.getString("title", "Hop On")
        // The default id appends the ISO-8601 text of the start Instant.
        val id = call.getString("id", "hopon-$start")!!

        // Only the offset in effect at the start instant is taken, and it is used for the whole
        // ride.
        val offset = ZoneId.systemDefault().rules.getOffset(start)
        scope.launch {
            saveRideRecords(start, offset, end, title, kcal, meters, step, heartRates, powers, call, id) { tag, kind, index ->
                if (index == null) recordMetadata(tag, kind) else recordMetadata(tag, kind, index)
            }
        }
    }

    // Reads a numeric array from the call; a missing or unreadable array gives an empty list.
    private fun numbers(call: PluginCall, key: String): List<Double> {
        try {
            val values = call.getArray(key, null)
            if (values != null) {
                // One non-number element throws ClassCastException, so the whole list comes back
                // empty rather than partial.
                return values.toList().map { (it as Number).toDouble() }
            }
        } catch (e: Exception) {
            // Falls through to the empty list.
        }
        return emptyList()
    }

    companion object {
        /**
         * The same package name drives the SDK status check, the package lookup and both store
         * links.
         */
        private const val PROVIDER = "com.google.android.apps.healthdata"

        // Record metadata whose client record id joins the parts with dashes.
        @JvmStatic
        fun recordMetadata(prefix: String, name: String, index: Int = 0): RecordMetadata =
            RecordMetadata("$prefix-$name-$index")
    }
}

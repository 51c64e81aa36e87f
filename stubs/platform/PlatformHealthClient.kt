/*
 * Stand-in for the Health Connect client library's client on the platform API: permissions are
 * the health write permissions the app holds; records go to the platform through
 * insertPlatformRecords.
 */
package platform

import android.content.Context
import android.content.pm.PackageManager
import app.continuations.insertPlatformRecords
import healthrecords.HealthRecord
import permission.PermissionNames

class PlatformHealthClient(val manager: Any?, val executor: Any, private val context: Context) {
    fun permissionController() = PermissionController(context)

    suspend fun insertRecords(records: List<HealthRecord>) = insertPlatformRecords(records)
}

class PermissionController(private val context: Context) {
    fun grantedPermissions(): Set<String> = PermissionNames.all
        .filter { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }.toSet()
}

/*
 * Stand-in for the Health Connect client library's permission contract: it asks the platform's
 * permission screen for the given health permissions; the answer lists each permission asked with
 * its grant result, and the granted ones come back as a set.
 */
package permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.health.connect.HealthConnectManager
import androidx.activity.result.contract.ActivityResultContract

class HealthPermissionsRequestContract(provider: String) : ActivityResultContract<Set<String>, Set<String>>() {
    override fun createIntent(context: Context, input: Any?): Intent =
        Intent(HealthConnectManager.ACTION_REQUEST_HEALTH_PERMISSIONS)
            .putExtra(NAMES, (input as Collection<*>).map { it as String }.toTypedArray())

    override fun parseResult(resultCode: Int, intent: Intent?): Set<String> {
        val names = intent?.getStringArrayExtra(NAMES)
        val results = intent?.getIntArrayExtra(RESULTS)
        if (resultCode != Activity.RESULT_OK || names == null || results == null) return emptySet()
        return names.filterIndexed { i, _ -> results.getOrNull(i) == PackageManager.PERMISSION_GRANTED }.toSet()
    }

    companion object {
        const val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }
}

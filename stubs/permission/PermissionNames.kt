/*
 * Stand-in for the Health Connect client library's permission names: the platform's write
 * permission of each record type.
 */
package permission

import android.health.connect.HealthPermissions
import healthrecords.BurnedEnergyRecord
import healthrecords.DistanceTravelledRecord
import healthrecords.HealthRecord
import healthrecords.HeartRateSeriesRecord
import healthrecords.PowerSeriesRecord
import healthrecords.SessionRecord
import kotlin.reflect.KClass

object PermissionNames {
    private val write = mapOf(
        SessionRecord::class to HealthPermissions.WRITE_EXERCISE,
        BurnedEnergyRecord::class to HealthPermissions.WRITE_ACTIVE_CALORIES_BURNED,
        DistanceTravelledRecord::class to HealthPermissions.WRITE_DISTANCE,
        HeartRateSeriesRecord::class to HealthPermissions.WRITE_HEART_RATE,
        PowerSeriesRecord::class to HealthPermissions.WRITE_POWER,
    )

    val all: Collection<String> get() = write.values

    /**
     * A type outside these five makes getValue throw NoSuchElementException, unlike the library,
     * which maps every record type.
     */
    fun writePermission(type: KClass<out HealthRecord>): String = write.getValue(type)
}

/*
 * Stand-in for the Health Connect client library's record converter: a client record as the
 * platform's android.health.connect.datatypes record. A session is a stationary-bike workout.
 */
package platform

import android.health.connect.datatypes.ActiveCaloriesBurnedRecord
import android.health.connect.datatypes.DistanceRecord
import android.health.connect.datatypes.ExerciseSessionRecord
import android.health.connect.datatypes.ExerciseSessionType.EXERCISE_SESSION_TYPE_BIKING_STATIONARY
import android.health.connect.datatypes.HeartRateRecord
import android.health.connect.datatypes.Metadata
import android.health.connect.datatypes.PowerRecord
import android.health.connect.datatypes.Record
import android.health.connect.datatypes.units.Energy
import android.health.connect.datatypes.units.Length
import android.health.connect.datatypes.units.Power
import healthrecords.*

fun toPlatformRecord(r: HealthRecord): Record {
    // Only the client record id reaches the platform metadata in this stub; the library's
    // converter also copies the id, data origin and device.
    val m = Metadata.Builder().setClientRecordId(r.metadata.clientRecordId).build()
    return when (r) {
        is SessionRecord -> ExerciseSessionRecord.Builder(m, r.start, r.end, EXERCISE_SESSION_TYPE_BIKING_STATIONARY)
            .setTitle(r.title).setStartZoneOffset(r.startOffset).setEndZoneOffset(r.endOffset).build()
        is BurnedEnergyRecord -> ActiveCaloriesBurnedRecord.Builder(m, r.start, r.end,
            Energy.fromCalories(r.energy.value * r.energy.unit.calories))
            .setStartZoneOffset(r.startOffset).setEndZoneOffset(r.endOffset).build()
        is DistanceTravelledRecord -> DistanceRecord.Builder(m, r.start, r.end,
            Length.fromMeters(r.distance.value * r.distance.unit.meters))
            .setStartZoneOffset(r.startOffset).setEndZoneOffset(r.endOffset).build()
        is HeartRateSeriesRecord -> HeartRateRecord.Builder(m, r.start, r.end,
            r.samples.map { HeartRateRecord.HeartRateSample(it.beatsPerMinute, it.time) })
            .setStartZoneOffset(r.startOffset).setEndZoneOffset(r.endOffset).build()
        is PowerSeriesRecord -> PowerRecord.Builder(m, r.start, r.end,
            r.samples.map { PowerRecord.PowerRecordSample(Power.fromWatts(it.power.value * it.power.unit.watts), it.time) })
            .setStartZoneOffset(r.startOffset).setEndZoneOffset(r.endOffset).build()
    }
}

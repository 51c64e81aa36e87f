/*
 * Writes one finished ride to Health Connect as a single batch: a session record, optional energy
 * and distance totals, and heart-rate and power series split into records of roughly five minutes
 * each. Each optional record is added only if its write permission is already granted, and all
 * records go in one insertRecords call through the suspend wrapper. Any exception, including a
 * missing start time, is caught and reported on the plugin call instead of being thrown.
 */
package app.health.ride

import client.HealthClientProvider
import com.getcapacitor.PluginCall
import com.velvivik.hopon.HealthPlugin
import healthrecords.BurnedEnergyRecord
import healthrecords.DistanceTravelledRecord
import healthrecords.HealthRecord
import healthrecords.HeartRateSample
import healthrecords.HeartRateSeriesRecord
import healthrecords.PowerSample
import healthrecords.PowerSeriesRecord
import healthrecords.SessionRecord
import java.time.Instant
import java.time.ZoneOffset
import kotlin.math.max
import metadata.RecordMetadata
import permission.PermissionNames
import units.EnergyAmount
import units.EnergyUnits
import units.LengthAmount
import units.LengthUnits
import units.PowerAmount
import units.PowerUnits

// meta builds the metadata of each record; a null index leaves the index at its default
internal suspend fun HealthPlugin.saveRideRecords(
    startWallClock: Instant?,
    zoneOffset: ZoneOffset,
    endWallClock: Instant,
    rideId: String,
    energyKcal: Double,
    distanceMeters: Double,
    sampleIntervalSeconds: Long,
    hrSamples: List<Double>,
    powerSamples: List<Double>,
    call: PluginCall,
    sessionTag: String,
    meta: (tag: String, kind: String, index: Int?) -> RecordMetadata,
) {
    // A null startWallClock makes the !! below throw, which lands in the catch block.
    try {
        val hcApp = HealthClientProvider.create(context)
        // Permissions are read once, and a record type lacking write permission is skipped
        // silently rather than failing the save.
        val permissions: Set<String> = hcApp.permissionController().grantedPermissions()
        val records = mutableListOf<HealthRecord>()

        // 1. Session record, added without a permission check
        records += SessionRecord(
            startWallClock!!, zoneOffset,
            endWallClock, zoneOffset,
            meta(sessionTag, "session", null),
            rideId,
        )

        // 2. Burned energy, in kilocalories
        if (energyKcal > 0 && PermissionNames.writePermission(BurnedEnergyRecord::class) in permissions) records += BurnedEnergyRecord(
            startWallClock, zoneOffset,
            endWallClock, zoneOffset,
            EnergyAmount(energyKcal, EnergyUnits.KILOCALORIES),
            meta(sessionTag, "energy", null),
        )

        // 3. Distance, in meters
        if (distanceMeters > 0 && PermissionNames.writePermission(DistanceTravelledRecord::class) in permissions) records += DistanceTravelledRecord(
            startWallClock, zoneOffset,
            endWallClock, zoneOffset,
            LengthAmount(distanceMeters, LengthUnits.METERS),
            meta(sessionTag, "distance", null)
        )
        // Each series record holds about 300 seconds of samples
        val samplesPerRecord = max(1, (300 / sampleIntervalSeconds).toInt())

        // 4. Heart rate series
        if (PermissionNames.writePermission(HeartRateSeriesRecord::class) in permissions) {
            // With a 5 s interval, 300/5 gives 60 samples per record, so 130 samples make windows
            // starting at 0, 60 and 120, and the last window holds 10 samples. An interval over
            // 300 s gives 0, which max raises to 1.
            hrSamples.indices.step(samplesPerRecord).forEachIndexed { recordIdx, windowStart ->
                val samples = windowStart until minOf(windowStart + samplesPerRecord, hrSamples.size)
                // Keeps only the indices inside this window that have a positive reading, and
                // stamps sample i at the start plus i times the interval.
                val hrList = hrSamples.indices.filter { samples.contains(it) && hrSamples[it] > 0 }.map { i ->
                    HeartRateSample(startWallClock.plusSeconds(i * sampleIntervalSeconds), hrSamples[i].toLong())
                }
                // A window with no positive readings adds no record, but recordIdx still advances,
                // so the metadata indices can skip numbers. The end is one interval past the last
                // kept sample, clipped to endWallClock; for example, samples 0..59 at 5 s end at
                // the start plus 300 s.
                if (hrList.isNotEmpty()) records += HeartRateSeriesRecord(
                    hrList.first().time, zoneOffset,
                    hrList.last().time.plusSeconds(sampleIntervalSeconds).let { end ->
                        if (end > endWallClock) endWallClock else end
                    }, zoneOffset,
                    hrList,
                    meta(sessionTag, "hr", recordIdx)
                )
            }
        }

        // 5. Power series, in watts
        if (PermissionNames.writePermission(PowerSeriesRecord::class) in permissions) {
            // Uses the same windowing and samplesPerRecord as heart rate, so power record indices
            // line up with heart-rate ones.
            powerSamples.indices.step(samplesPerRecord).forEachIndexed { recordIdx, windowStart ->
                val samples = windowStart until minOf(windowStart + samplesPerRecord, powerSamples.size)
                val powerList = powerSamples.indices.filter { samples.contains(it) && powerSamples[it] > 0 }.map { i ->
                    PowerSample(startWallClock.plusSeconds(i * sampleIntervalSeconds), PowerAmount(powerSamples[i], PowerUnits.WATTS))
                }
                if (powerList.isNotEmpty()) records += PowerSeriesRecord(
                    powerList.first().time, zoneOffset,
                    powerList.last().time.plusSeconds(sampleIntervalSeconds).let { end ->
                        if (end > endWallClock) endWallClock else end
                    }, zoneOffset,
                    powerList,
                    meta(sessionTag, "power", recordIdx)
                )
            }
        }
        // Every collected record, including the session, is inserted in one call, and a failure
        // here skips the success path.
        hcApp.insertRecords(records)
        call.resolve()
    } catch (e: Exception) {
        call.reject("Health Connect: ${e.message}", null, null)
    }
}

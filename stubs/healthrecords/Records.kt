/*
 * Stand-in for the Health Connect client library's record types: an interval with its zone
 * offsets and metadata, and what each kind of record carries.
 */
package healthrecords

import java.time.Instant
import java.time.ZoneOffset
import metadata.RecordMetadata
import units.EnergyAmount
import units.LengthAmount
import units.PowerAmount

/**
 * Nothing here checks that start comes before end, which the client library's interval records
 * require when they are built.
 */
sealed class HealthRecord(
    val start: Instant, val startOffset: ZoneOffset,
    val end: Instant, val endOffset: ZoneOffset,
    val metadata: RecordMetadata,
)

class SessionRecord(
    s: Instant, so: ZoneOffset, e: Instant, eo: ZoneOffset, m: RecordMetadata, val title: String,
) : HealthRecord(s, so, e, eo, m)

class BurnedEnergyRecord(
    s: Instant, so: ZoneOffset, e: Instant, eo: ZoneOffset, val energy: EnergyAmount, m: RecordMetadata,
) : HealthRecord(s, so, e, eo, m)

class DistanceTravelledRecord(
    s: Instant, so: ZoneOffset, e: Instant, eo: ZoneOffset, val distance: LengthAmount, m: RecordMetadata,
) : HealthRecord(s, so, e, eo, m)

class HeartRateSample(val time: Instant, val beatsPerMinute: Long)

class HeartRateSeriesRecord(
    s: Instant, so: ZoneOffset, e: Instant, eo: ZoneOffset, val samples: List<HeartRateSample>, m: RecordMetadata,
) : HealthRecord(s, so, e, eo, m)

class PowerSample(val time: Instant, val power: PowerAmount)

class PowerSeriesRecord(
    s: Instant, so: ZoneOffset, e: Instant, eo: ZoneOffset, val samples: List<PowerSample>, m: RecordMetadata,
) : HealthRecord(s, so, e, eo, m)

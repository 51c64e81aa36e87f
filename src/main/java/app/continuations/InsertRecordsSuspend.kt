/*
 * Wraps the callback-based Health Connect insertRecords call as a suspend function: each record is
 * converted, the insert runs on the client's executor, and the caller suspends until the receiver
 * resumes it.
 */
package app.continuations

import android.health.connect.HealthConnectManager
import android.health.connect.InsertRecordsResponse
import healthrecords.HealthRecord
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.ContinuationReceiver
import platform.PlatformHealthClient
import platform.toPlatformRecord

/**
 * The manager and executor are cast, so a client holding other types throws ClassCastException
 * before any insert starts.
 */
suspend fun PlatformHealthClient.insertPlatformRecords(records: List<HealthRecord>): InsertRecordsResponse =
    suspendCancellableCoroutine { continuation ->
        (manager as HealthConnectManager).insertRecords(
            records.map { toPlatformRecord(it) },
            executor as Executor,
            // Resumes the continuation with the platform's result or error
            ContinuationReceiver(continuation)
        )
    }

/*
 * Stand-in for the Health Connect client library's record metadata: the app's own id of a record.
 */
package metadata

class RecordMetadata(val clientRecordId: String)

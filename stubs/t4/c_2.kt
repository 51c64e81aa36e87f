/*
 * Stand-in for a Health Connect client library request that RequestPermissionsCoroutine hands on
 * as it is; it carries nothing the app reads.
 */
package t4

class c_2

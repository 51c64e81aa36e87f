/*
 * Stand-in for a Health Connect client library request that RequestPermissionsCoroutine hands on
 * wrapped in an i_2; it carries nothing the app reads.
 */
package s4

class o_2

/*
 * A client request (s4.o_2) wrapped for b_2's target, as RequestPermissionsCoroutine hands it on.
 */
package app.health.permission

class i_2(val request: s4.o_2)

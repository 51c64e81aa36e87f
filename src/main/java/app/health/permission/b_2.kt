/*
 * Where RequestPermissionsCoroutine's overloads hand their request: f takes it through a(..).
 */
package app.health.permission

class b_2(val f: Target) {
    fun interface Target {
        fun a(request: Any)
    }
}

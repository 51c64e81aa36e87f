/*
 * Drives SuspendOperator and StateMachine from plain coroutines that have no dispatcher. Each
 * finished coroutine's result is recorded in done, so the tests can tell which calls suspended and
 * which ran to the end.
 */
package app.continuations

import coroutines.SuspendOperator
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.flow.FlowCollector
import org.junit.Assert.assertEquals
import org.junit.Test
import statemachine.StateMachine

/** Kotlin sees the Java methods as suspend functions; resumes run on the calling thread. */
class ContinuationsTest {
    private val done = ArrayList<Any?>()

    /**
     * The coroutine starts at once on this thread. Its completion appends the result to done, or
     * rethrows the failure.
     */
    private fun start(call: suspend () -> Any?) =
        call.startCoroutine(Continuation(EmptyCoroutineContext) { done.add(it.getOrThrow()) })

    @Test
    fun operatorHandsOneValueWhicheverSideWaits() {
        val op = SuspendOperator()
        val got = ArrayList<Any?>()
        val collector = FlowCollector<Any?> { got.add(it) }
        // emit runs first, so it parks its value and suspends, and done stays empty. The collect
        // that follows resumes it, and both coroutines finish with Unit.
        start { op.emit("a") }
        assertEquals(listOf<Any?>(), done)
        start { op.collect(collector) }
        assertEquals(listOf("a"), got)
        assertEquals(listOf(Unit, Unit), done)
        // This time the collector parks first. The later emit hands "b" straight to it, which
        // finishes both coroutines.
        start { op.collect(collector) }
        assertEquals(2, done.size)
        start { op.emit("b") }
        assertEquals(listOf("a", "b"), got)
        assertEquals(listOf(Unit, Unit, Unit, Unit), done)
    }

    @Test
    fun machineAwaitsValuesAndGathersThemUntilNull() {
        val machine = StateMachine()
        start { machine.advance() }
        assertEquals(listOf<Any?>(), done)
        // Resuming with 7 completes advance, so 7 becomes the coroutine's result.
        machine.waiting.resume(7)
        assertEquals(listOf<Any?>(7), done)
        start { machine.advanceWith(arrayListOf<Any>("x")) }
        // Each non-null value is appended and a new continuation is parked in waiting. The null
        // ends the loop and returns the gathered list x, y, z.
        machine.waiting.resume("y")
        machine.waiting.resume("z")
        assertEquals(1, done.size)
        machine.waiting.resume(null)
        assertEquals(listOf(7, listOf("x", "y", "z")), done)
    }
}

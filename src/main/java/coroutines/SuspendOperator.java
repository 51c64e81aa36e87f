/*
 * A one-value hand-off between an emitter and a collector, in the form the Kotlin compiler gives
 * suspend functions: the side that comes first parks its continuation (the emitter with its value)
 * and suspends; the other side resumes it. One emitter and one collector at a time.
 */
package coroutines;

import app.continuations.EmitContinuation;
import app.continuations.FlowContinuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendOperator {
    private ContinuationImpl waiting;
    private Object value;
    private FlowCollector<Object> collector;

    /** Hands value to a waiting collector, or waits until a collector takes it. */
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        EmitContinuation c = continuation instanceof EmitContinuation e && e.state < 0 ? e
                : new EmitContinuation(this, (ContinuationImpl) continuation);
        c.state &= Integer.MAX_VALUE;
        if (c.state == 1) {
            ResultKt.throwOnFailure(c.result);
        } else if (waiting instanceof FlowContinuation f) {
            waiting = null;
            f.intercepted().resumeWith(value);
        } else {
            this.value = value;
            waiting = c;
            c.state = 1;
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        return Unit.INSTANCE;
    }

    /** Takes the waiting emitter's value, or waits for one, and hands it to collector. */
    public Object collect(FlowCollector<Object> collector, Continuation<? super Unit> continuation) {
        FlowContinuation c = continuation instanceof FlowContinuation f && f.state < 0 ? f
                : new FlowContinuation(this, (ContinuationImpl) continuation);
        c.state &= Integer.MAX_VALUE;
        Object v;
        if (c.state == 1) {
            ResultKt.throwOnFailure(c.result);
            v = c.result;
            collector = this.collector;
        } else if (waiting instanceof EmitContinuation e) {
            waiting = null;
            v = value;
            e.intercepted().resumeWith(Unit.INSTANCE);
        } else {
            this.collector = collector;
            waiting = c;
            c.state = 1;
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        // A tail call: the collector's emit finishes this collect for its caller.
        return collector.emit(v, c.getCompletion());
    }
}

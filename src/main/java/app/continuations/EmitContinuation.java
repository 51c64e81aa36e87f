/*
 * Resumes a suspended SuspendOperator.emit call by storing the incoming value, setting the sign
 * bit of state and calling emit again with itself.
 */
package app.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import coroutines.SuspendOperator;

public final class EmitContinuation extends ContinuationImpl {
    public final SuspendOperator flow;
    public Object result;
    public int state;

    public EmitContinuation(SuspendOperator flow, ContinuationImpl completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // The value argument is null; emit reads the stored result from this continuation.
        return this.flow.emit(null, this);
    }
}

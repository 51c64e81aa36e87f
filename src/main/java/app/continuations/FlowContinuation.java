/*
 * Resumes a suspended SuspendOperator.collect call by storing the incoming value, setting the sign
 * bit of state and calling collect again with itself.
 */
package app.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import coroutines.SuspendOperator;

public final class FlowContinuation extends ContinuationImpl {
    public final SuspendOperator flow;
    public Object result;
    public int state;

    public FlowContinuation(SuspendOperator flow, ContinuationImpl completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // The collector argument is null; collect gets what it needs from this continuation.
        return this.flow.collect(null, this);
    }
}

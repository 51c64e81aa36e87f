/*
 * Holds the resume value and step counter for a call suspended inside StateMachine.advance; on
 * resume it stores the incoming value, flags its state and re-enters advance with itself.
 */
package app.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import statemachine.StateMachine;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final StateMachine stateMachine;

    public ResultContinuation(StateMachine stateMachine, ContinuationImpl completion) {
        super(completion);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE sets only the sign bit and keeps the low bits, so step 1
        // becomes 0x80000001.
        this.state |= Integer.MIN_VALUE;
        return this.stateMachine.advance(this);
    }
}

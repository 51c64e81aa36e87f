/*
 * Carries a list, the resume value and a step counter for a call suspended inside
 * StateMachine.advanceWith. On resume it stores the value, marks its state and re-enters
 * advanceWith.
 */
package app.continuations;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import statemachine.StateMachine;

public final class ListContinuation extends ContinuationImpl {
    public ArrayList items;
    public Object result;
    public int state;
    public final StateMachine stateMachine;

    public ListContinuation(StateMachine stateMachine, ContinuationImpl completion) {
        super(completion);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so the step number in the low bits survives.
        this.state |= Integer.MIN_VALUE;
        // Null goes in the first argument; the resume value reaches advanceWith through this
        // object's result field.
        return this.stateMachine.advanceWith(null, this);
    }
}

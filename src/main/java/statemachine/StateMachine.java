/*
 * Steps that await values, in the form the Kotlin compiler gives suspend functions: a step parks
 * its continuation in waiting and suspends; whoever has the value resumes waiting with it once.
 */
package statemachine;

import java.util.ArrayList;

import app.continuations.ListContinuation;
import app.continuations.ResultContinuation;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachine {
    public Continuation<Object> waiting;

    /** Awaits one value and returns it. */
    public Object advance(Continuation<Object> continuation) {
        ResultContinuation c = continuation instanceof ResultContinuation r && r.state < 0 ? r
                : new ResultContinuation(this, (ContinuationImpl) continuation);
        c.state &= Integer.MAX_VALUE;
        if (c.state == 0) {
            c.state = 1;
            waiting = c.intercepted();
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        ResultKt.throwOnFailure(c.result);
        return c.result;
    }

    /** Adds each awaited value to items until a null arrives, then returns items. */
    public Object advanceWith(ArrayList<Object> items, Continuation<? super ArrayList<Object>> continuation) {
        ListContinuation c = continuation instanceof ListContinuation l && l.state < 0 ? l
                : new ListContinuation(this, (ContinuationImpl) continuation);
        c.state &= Integer.MAX_VALUE;
        if (c.state == 0) {
            c.items = items;
        } else {
            ResultKt.throwOnFailure(c.result);
            if (c.result == null) return c.items;
            c.items.add(c.result);
        }
        c.state = 1;
        waiting = c.intercepted();
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}

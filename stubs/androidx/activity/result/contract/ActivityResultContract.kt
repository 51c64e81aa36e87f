/*
 * Stand-in for androidx's ActivityResultContract: the intent that asks for something, and the
 * answer read back from the activity result.
 */
package androidx.activity.result.contract

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: Any?): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}

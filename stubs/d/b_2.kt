/*
 * Stand-in for androidx's ActivityResultContract: the intent that asks for something, and the
 * answer read back from the activity result (c).
 */
package d

import android.content.Context
import android.content.Intent

abstract class b_2<I, O> {
    abstract fun createIntent(context: Context, input: Any?): Intent

    abstract fun c(resultCode: Int, intent: Intent?): O
}

/*
 * Stand-in for androidx appcompat's alert dialog item adapter; null items give an empty list.
 */
package f;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class e_2 extends ArrayAdapter<CharSequence> {
    public e_2(Context context, int layout, int textId, CharSequence[] items) {
        super(context, layout, textId, items == null ? new ArrayList<>() : Arrays.asList(items));
    }
}

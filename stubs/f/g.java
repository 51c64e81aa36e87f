/*
 * Stand-in for androidx appcompat's AlertDialog. h holds what the builder set, laid out on create:
 * the custom title view or the icon and title, then the list. g(context, theme) is the theme given
 * if it is a resource id, else the context theme's alert dialog theme.
 */
package f;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

public class g extends android.app.Dialog {
    public final AlertController h;

    public g(Context context, int theme) {
        super(context, g(context, theme));
        h = new AlertController(this);
    }

    public static int g(Context context, int theme) {
        if ((theme >>> 24) >= 1) {
            return theme;
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (h.n != null) {
            root.addView(h.n);
        } else if (h.d != null || h.j != null) {
            h.l = new TextView(getContext());
            h.l.setText(h.d);
            h.l.setCompoundDrawablesWithIntrinsicBounds(h.j, null, null, null);
            root.addView(h.l);
        }
        if (h.e_3 != null) {
            h.e_3.setAdapter(h.o);
            if (h.p >= 0) {
                h.e_3.setItemChecked(h.p, true);
            }
            root.addView(h.e_3);
        }
        setContentView(root);
    }
}

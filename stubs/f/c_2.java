/*
 * Stand-in for androidx appcompat's AlertController.AlertParams: a context, b its inflater, c icon,
 * d title, e custom title, f key listener, g adapter, h click handler, i checkable, j checked item.
 */
package f;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public class c_2 {
    public final Context a;
    public final LayoutInflater b;
    public Drawable c;
    public CharSequence d;
    public View e;
    public DialogInterface.OnKeyListener f;
    public ListAdapter g;
    public DialogInterface.OnClickListener h;
    public boolean i;
    public int j = -1;

    public c_2(Context context) {
        this.a = context;
        this.b = LayoutInflater.from(context);
    }
}

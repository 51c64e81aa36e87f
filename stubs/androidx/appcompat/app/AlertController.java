/*
 * Stand-in for androidx appcompat's AlertController, what dialog a shows: n custom title, d title
 * (view l, made on create, also shows icon j; k stays null), r list layout, s single-choice and t
 * plain item layouts, o adapter, p checked item, e_3 list.
 */
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class AlertController {
    public final Dialog a;
    public View n;
    public CharSequence d;
    public TextView l;
    public Drawable j;
    public ImageView k;
    public final int r = com.velvivik.hopon.R.layout.alert_list;
    public final int s = android.R.layout.simple_list_item_single_choice;
    public final int t = android.R.layout.simple_list_item_1;
    public ListAdapter o;
    public int p = -1;
    public ListView e_3;

    public AlertController(Dialog dialog) {
        a = dialog;
    }

    public static class RecycleListView extends ListView {
        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}

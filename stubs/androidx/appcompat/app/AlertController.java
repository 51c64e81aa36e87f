/*
 * Stand-in for androidx appcompat's AlertController, what the dialog shows: the custom title, or
 * the title (its view made on create, also showing the icon; the icon view stays null), the list
 * layout, the single-choice and plain item layouts, the adapter, the checked item and the list.
 * AlertParams holds what the builder set, and CheckedItemAdapter lists plain items.
 */
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class AlertController {
    public final Dialog mDialog;
    public View mCustomTitleView;
    public CharSequence mTitle;
    public TextView mTitleView;
    public Drawable mIcon;
    public ImageView mIconView;
    public final int mListLayout = com.velvivik.hopon.R.layout.alert_list;
    public final int mSingleChoiceItemLayout = android.R.layout.simple_list_item_single_choice;
    public final int mListItemLayout = android.R.layout.simple_list_item_1;
    public ListAdapter mAdapter;
    public int mCheckedItem = -1;
    public ListView mListView;

    public AlertController(Dialog dialog) {
        mDialog = dialog;
    }

    public static class RecycleListView extends ListView {
        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public static class AlertParams {
        public final Context mContext;
        public final LayoutInflater mInflater;
        public Drawable mIcon;
        public CharSequence mTitle;
        public View mCustomTitleView;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        public boolean mIsSingleChoice;
        public int mCheckedItem = -1;

        public AlertParams(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }
    }

    /** The item adapter; null items give an empty list. */
    public static class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
        public CheckedItemAdapter(Context context, int layout, int textId, CharSequence[] items) {
            super(context, layout, textId, items == null ? new ArrayList<>() : Arrays.asList(items));
        }
    }
}

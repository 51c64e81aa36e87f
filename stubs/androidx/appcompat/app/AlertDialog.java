/*
 * Stand-in for androidx appcompat's AlertDialog. mAlert holds what the builder set, laid out on
 * create: the custom title view or the icon and title, then the list. resolveDialogTheme gives the
 * theme given if it is a resource id, else the context theme's alert dialog theme.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog extends android.app.Dialog {
    public final AlertController mAlert;

    public AlertDialog(Context context, int theme) {
        super(context, resolveDialogTheme(context, theme));
        mAlert = new AlertController(this);
    }

    public static int resolveDialogTheme(Context context, int theme) {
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
        if (mAlert.mCustomTitleView != null) {
            root.addView(mAlert.mCustomTitleView);
        } else if (mAlert.mTitle != null || mAlert.mIcon != null) {
            mAlert.mTitleView = new TextView(getContext());
            mAlert.mTitleView.setText(mAlert.mTitle);
            mAlert.mTitleView.setCompoundDrawablesWithIntrinsicBounds(mAlert.mIcon, null, null, null);
            root.addView(mAlert.mTitleView);
        }
        if (mAlert.mListView != null) {
            mAlert.mListView.setAdapter(mAlert.mAdapter);
            if (mAlert.mCheckedItem >= 0) {
                mAlert.mListView.setItemChecked(mAlert.mCheckedItem, true);
            }
            root.addView(mAlert.mListView);
        }
        setContentView(root);
    }
}

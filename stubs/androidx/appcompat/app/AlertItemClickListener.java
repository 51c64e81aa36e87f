/*
 * Stand-in for androidx appcompat's alert list click listener: hands the position to the click
 * handler and closes the dialog unless the list is single-choice.
 */
package androidx.appcompat.app;

import android.view.View;
import android.widget.AdapterView;

public class AlertItemClickListener implements AdapterView.OnItemClickListener {
    private final AlertController.AlertParams params;
    private final AlertController controller;

    public AlertItemClickListener(AlertController.AlertParams params, AlertController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.mOnClickListener.onClick(controller.mDialog, position);
        if (!params.mIsSingleChoice) {
            controller.mDialog.dismiss();
        }
    }
}

/*
 * Stand-in for androidx appcompat's alert list click listener: hands the position to the click
 * handler and closes the dialog unless the list is single-choice.
 */
package f;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController;

public class b_2 implements AdapterView.OnItemClickListener {
    private final c_2 params;
    private final AlertController controller;

    public b_2(c_2 params, AlertController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.h.onClick(controller.a, position);
        if (!params.i) {
            controller.a.dismiss();
        }
    }
}

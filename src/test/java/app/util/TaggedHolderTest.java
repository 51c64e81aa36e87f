/*
 * Checks three uses of TaggedHolder. The first is a fixed-capacity pool of objects. The second is
 * a dialog spec whose AlertParams become an AlertDialog, and the third is a billing operation that
 * either asks the override service or reconnects the client first.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientTestingImpl;
import com.android.billingclient.api.PendingPurchasesParams;
import com.velvivik.hopon.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderTest {
    @Test
    public void poolIsABoundedStackRefusingARepeatedRelease() {
        // A capacity of zero is refused when the holder is constructed.
        assertThrows(IllegalArgumentException.class, () -> new TaggedHolder(0));
        TaggedHolder pool = new TaggedHolder(2);
        Object a = new Object(), b = new Object();
        // With capacity 2, releasing the same object again throws, and a third distinct object is
        // refused with false. acquire then returns objects last-in-first-out, and null once the
        // pool is empty.
        assertTrue(pool.release(a));
        assertThrows(IllegalStateException.class, () -> pool.release(a));
        assertTrue(pool.release(b));
        assertFalse(pool.release(new Object()));
        assertSame(b, pool.acquire());
        assertSame(a, pool.acquire());
        assertNull(pool.acquire());
    }

    @Test
    public void createDialogShowsATitledSingleChoiceList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TaggedHolder spec = new TaggedHolder((Context) activity);
        // data holds the AlertParams bound to the activity. The fields set here are what
        // createDialog turns into the dialog.
        AlertController.AlertParams params = (AlertController.AlertParams) spec.data;
        params.mTitle = "Pick";
        params.mAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, new String[] {"A", "B"});
        params.mIsSingleChoice = true;
        params.mCheckedItem = 1;
        List<Integer> clicks = new ArrayList<>();
        params.mOnClickListener = (d, which) -> clicks.add(which);
        AlertDialog dialog = spec.createDialog();
        dialog.show();
        // Idling the main looper lets show() finish building the dialog's views before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing() && shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals("Pick", dialog.mAlert.mTitleView.getText().toString());
        ListView list = dialog.mAlert.mListView;
        assertEquals(ListView.CHOICE_MODE_SINGLE, list.getChoiceMode());
        // mCheckedItem 1 shows up as the checked position. Clicking position 0 then passes 0 to
        // the click listener.
        assertEquals(1, list.getCheckedItemPosition());
        list.performItemClick(null, 0, 0);
        assertEquals(List.of(0), clicks);
    }

    @Test
    public void executeOperationAsksForAnOverrideOrReconnects() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> codes = new ArrayList<>();
        BillingClientTestingImpl client =
                new BillingClientTestingImpl(new PendingPurchasesParams(), context, new BillingClient.Builder(context));
        // With a plain client the operation takes the override branch and returns that call's
        // name. It also reports 0 to the listener.
        assertEquals("billingOverrideService.getBillingOverride", new TaggedHolder(client, 2, 5).executeOperation(codes::add));
        assertEquals(List.of(0), codes);

        // This client records the reason it is given, marks itself connected and runs the job at
        // once. The job therefore reports 0, as for a connected client.
        BillingClientTestingImpl connecting =
                new BillingClientTestingImpl(new PendingPurchasesParams(), context, new BillingClient.Builder(context)) {
            @Override
            public void reconnectIfNeeded(Runnable job, int reason) {
                codes.add(reason);
                connected = true;
                job.run();
            }
        };
        assertEquals("reconnectIfNeeded", new TaggedHolder(connecting, 4, 3).executeOperation(codes::add));
        // After the first test's 0, the list holds the reconnect reason 4 and then the 0 that the
        // job reported.
        assertEquals(List.of(0, 4, 0), codes);
    }
}

package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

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
        assertThrows(IllegalArgumentException.class, () -> new TaggedHolder(0));
        TaggedHolder pool = new TaggedHolder(2);
        Object a = new Object(), b = new Object();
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
        f.c_2 params = (f.c_2) spec.data;
        params.d = "Pick";
        params.g = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, new String[] {"A", "B"});
        params.i = true;
        params.j = 1;
        List<Integer> clicks = new ArrayList<>();
        params.h = (d, which) -> clicks.add(which);
        f.g dialog = spec.createDialog();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing() && shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals("Pick", dialog.h.l.getText().toString());
        ListView list = dialog.h.e_3;
        assertEquals(ListView.CHOICE_MODE_SINGLE, list.getChoiceMode());
        assertEquals(1, list.getCheckedItemPosition());
        list.performItemClick(null, 0, 0);
        assertEquals(List.of(0), clicks);
    }

    @Test
    public void executeOperationAsksForAnOverrideOrReconnects() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> codes = new ArrayList<>();
        w1.w_2 client = new w1.w_2(new r2.g(), context, new w1.a_2(context));
        assertEquals("billingOverrideService.getBillingOverride", new TaggedHolder(client, 2, 5).executeOperation(codes::add));
        assertEquals(List.of(0), codes);

        w1.w_2 connecting = new w1.w_2(new r2.g(), context, new w1.a_2(context)) {
            @Override
            public void m(Runnable job, int reason) {
                codes.add(reason);
                y = true;
                job.run();
            }
        };
        assertEquals("reconnectIfNeeded", new TaggedHolder(connecting, 4, 3).executeOperation(codes::add));
        assertEquals(List.of(0, 4, 0), codes);
    }
}

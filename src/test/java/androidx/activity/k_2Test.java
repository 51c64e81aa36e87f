package androidx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.health.connect.aidl.IHealthConnectService;
import android.os.Bundle;
import android.os.Parcel;
import android.os.UserManager;
import c.a_2;
import healthservice.DeviceHealthService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowUserManager;

@RunWith(RobolectricTestRunner.class)
public class k_2Test {
    @Test
    public void readsResultFromBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("r", new a_2(Activity.RESULT_OK, new Intent("done")));
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        parcel.setDataPosition(0);
        Bundle back = parcel.readBundle(a_2.class.getClassLoader());
        a_2 result = (a_2) k_2.b(back, "r");
        assertEquals(Activity.RESULT_OK, result.d);
        assertEquals("done", result.c.getAction());
        assertEquals(null, k_2.b(back, "missing"));
    }

    @Test
    public void healthConnectOnlyForMainUserWithService() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowServiceManager.addBinderService(Context.HEALTHCONNECT_SERVICE, IHealthConnectService.class,
                new DeviceHealthService(app).service);
        assertEquals(3, k_2.c(app));
        shadowOf(app.getSystemService(UserManager.class)).addUser(0, "work", ShadowUserManager.FLAG_PROFILE);
        assertEquals(1, k_2.c(app));
    }
}

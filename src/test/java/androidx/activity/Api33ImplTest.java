/*
 * Checks two Api33Impl wrappers under Robolectric. The first reads a typed ActivityResult from a
 * Bundle that has gone through a Parcel. The second is the health-connect status, which depends on
 * whether the user is a profile and whether the service is registered.
 */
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
import androidx.activity.result.ActivityResult;
import healthservice.DeviceHealthService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowUserManager;

@RunWith(RobolectricTestRunner.class)
public class Api33ImplTest {
    @Test
    public void readsResultFromBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("r", new ActivityResult(Activity.RESULT_OK, new Intent("done")));
        // The bundle is written to a Parcel and read back, so getActivityResult must rebuild the
        // entry from parcelled data. readBundle gets ActivityResult's class loader so that rebuild
        // can find the class.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        parcel.setDataPosition(0);
        Bundle back = parcel.readBundle(ActivityResult.class.getClassLoader());
        ActivityResult result = (ActivityResult) Api33Impl.getActivityResult(back, "r");
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("done", result.getData().getAction());
        // A key that is not in the bundle yields null rather than an exception.
        assertEquals(null, Api33Impl.getActivityResult(back, "missing"));
    }

    @Test
    public void healthConnectOnlyForMainUserWithService() {
        Context app = RuntimeEnvironment.getApplication();
        // Registering a binder under HEALTHCONNECT_SERVICE makes getSystemService return non-null.
        // With the default non-profile user the status is therefore 3.
        ShadowServiceManager.addBinderService(Context.HEALTHCONNECT_SERVICE, IHealthConnectService.class,
                new DeviceHealthService(app).service);
        assertEquals(3, Api33Impl.healthConnectSdkStatus(app));
        // Flagging user 0 as a profile makes isProfile true for this app, so the status falls to 1
        // although the service is still registered.
        shadowOf(app.getSystemService(UserManager.class)).addUser(0, "work", ShadowUserManager.FLAG_PROFILE);
        assertEquals(1, Api33Impl.healthConnectSdkStatus(app));
    }
}

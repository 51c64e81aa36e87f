/*
 * Stand-in for the device's Health Connect system service, which Robolectric lacks: `service`
 * implements its binder interface for the real HealthConnectManager and answers insertRecords
 * alone. The inserted records are kept in `records` as platform records, in order; a record whose
 * write permission the app does not hold fails the whole insert with a security error, as on a
 * device. Make it findable with ShadowServiceManager.addBinderService(
 * Context.HEALTHCONNECT_SERVICE, IHealthConnectService.class, service).
 */
package healthservice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.health.connect.HealthConnectException;
import android.health.connect.HealthPermissions;
import android.health.connect.aidl.HealthConnectExceptionParcel;
import android.health.connect.aidl.IHealthConnectService;
import android.health.connect.aidl.IInsertRecordsResponseCallback;
import android.health.connect.aidl.InsertRecordsResponseParcel;
import android.health.connect.aidl.RecordsParcel;
import android.health.connect.datatypes.Record;
import android.health.connect.internal.datatypes.RecordInternal;
import android.health.connect.internal.datatypes.utils.RecordTypePermissionCategoryMapper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceHealthService {
    public final List<Record> records = new CopyOnWriteArrayList<>();
    public final IHealthConnectService service;
    private final Context context;

    public DeviceHealthService(Context context) {
        this.context = context;
        service = (IHealthConnectService) Proxy.newProxyInstance(IHealthConnectService.class.getClassLoader(),
                new Class<?>[] {IHealthConnectService.class}, (proxy, method, args) -> answer(method, args));
    }

    private Object answer(Method method, Object[] args) throws Exception {
        if (!method.getName().equals("insertRecords")) {
            throw new UnsupportedOperationException(method.getName());
        }
        IInsertRecordsResponseCallback callback = (IInsertRecordsResponseCallback) args[2];
        List<String> ids = new ArrayList<>();
        List<Record> added = new ArrayList<>();
        for (RecordInternal<?> record : ((RecordsParcel) args[1]).getRecords()) {
            String permission = HealthPermissions.getHealthWritePermission(
                    RecordTypePermissionCategoryMapper.getHealthPermissionCategoryForRecordType(record.getRecordType()));
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                callback.onError(new HealthConnectExceptionParcel(new HealthConnectException(
                        HealthConnectException.ERROR_SECURITY, "Caller doesn't hold " + permission)));
                return null;
            }
            ids.add(UUID.randomUUID().toString());
            added.add(record.setUuid(ids.get(ids.size() - 1)).toExternalRecord());
        }
        records.addAll(added);
        callback.onResult(new InsertRecordsResponseParcel(ids));
        return null;
    }
}

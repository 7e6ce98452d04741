/*
 * A static helper holder; the private constructor stops it from being instantiated.
 */
package com.example.carcontroldemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.example.carcontroldemo.connect.BLEService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Android's part around the app, for the start and the tests: Robolectric is the host.
 */
final class Host {

    private Host() {
    }

    /**
     * Binds BLEService as Android does, handing its own binder to the ServiceConnection. Left
     * alone, Robolectric would hand it a null binder.
     */
    static BLEService bindBLEService() {
        Application app = RuntimeEnvironment.getApplication();
        BLEService service = Robolectric.setupService(BLEService.class);
        // setupService creates the service. Registering its binder makes the screen's later
        // bindService receive this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BLEService.class), service.onBind(null));
        return service;
    }
}

/*
 * Device-admin receiver that overrides nothing, so every callback keeps its default behavior.
 */
package com.Bridazo.locker;

import android.app.admin.DeviceAdminReceiver;

public class AdminReceiver extends DeviceAdminReceiver {

}

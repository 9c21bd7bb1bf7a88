package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' callback (see XXPermissions).
 */
public interface OnPermissionCallback {

    /**
     * permissions: those granted; allGranted: every requested permission was granted.
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * permissions: those denied; doNotAskAgain: the system will not ask for them again.
     */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}

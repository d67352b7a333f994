// Stand-in for com.hjq.permissions.OnPermissionCallback of the XXPermissions library: a small
// replacement written from this project's callers.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: the ones granted; all: every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: the ones denied; never: the system will not ask for one of them again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}

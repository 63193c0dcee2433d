package com.fenratia.srpaas.common.permission;

/**
 * Told before a request of permissions that the user refused once, so that the app can explain
 * them before it resumes the request.
 */
public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}

package com.fenratia.srpaas.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Runtime permissions: checks, and requests built as with(target).requestCode(..).permission(..)
 * .rationale(..).send(). The answer reaches the target's onRequestPermissionsResult.
 */
public class AndPermission {

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether one of them is refused with "don't ask again", so only the settings can grant it. */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static Request with(Activity activity) {
        return new Request(activity, activity::shouldShowRequestPermissionRationale, activity::requestPermissions);
    }

    public static Request with(android.app.Fragment fragment) {
        return new Request(fragment.getActivity(), fragment::shouldShowRequestPermissionRationale, fragment::requestPermissions);
    }

    @SuppressWarnings("deprecation")
    public static Request with(androidx.fragment.app.Fragment fragment) {
        return new Request(fragment.getActivity(), fragment::shouldShowRequestPermissionRationale, fragment::requestPermissions);
    }

    interface Asker {
        void request(String[] permissions, int requestCode);
    }

    interface RationaleCheck {
        boolean shouldShow(String permission);
    }

    public static class Request {
        private final Context context;
        private final RationaleCheck rationaleCheck;
        private final Asker asker;
        private int requestCode;
        private String[] permissions = new String[0];
        private RationaleListener rationaleListener;

        Request(Context context, RationaleCheck rationaleCheck, Asker asker) {
            this.context = context;
            this.rationaleCheck = rationaleCheck;
            this.asker = asker;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request rationale(RationaleListener listener) {
            this.rationaleListener = listener;
            return this;
        }

        /** Asks for the permissions, first through the rationale listener where one was refused before. */
        public void send() {
            boolean showRationale = false;
            for (String permission : permissions) {
                showRationale |= context != null && !hasPermission(context, permission) && rationaleCheck.shouldShow(permission);
            }
            if (showRationale && rationaleListener != null) {
                rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                    @Override
                    public void resume() {
                        asker.request(permissions, requestCode);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            } else {
                asker.request(permissions, requestCode);
            }
        }
    }
}

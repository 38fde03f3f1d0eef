/* Stand-in for the helper library's runtime permission request. */
package com.xy.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionPresenter {
    private static PermissionPresenter instance;
    private final List<String> permissions = new ArrayList<>();
    private PermissionView view;

    public interface PermissionView {
        void onAuthSuccess();

        void onAuthFailure(String[] permissions);
    }

    public static synchronized PermissionPresenter getInstance() {
        if (instance == null) {
            instance = new PermissionPresenter();
        }
        return instance;
    }

    public PermissionPresenter init(PermissionView view) {
        this.view = view;
        return this;
    }

    public PermissionPresenter addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    /** Asks for the permissions not yet granted; with none missing, succeeds at once. */
    public void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        permissions.clear();
        if (missing.isEmpty()) {
            view.onAuthSuccess();
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), 1);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            view.onAuthSuccess();
        } else {
            view.onAuthFailure(denied.toArray(new String[0]));
        }
    }
}

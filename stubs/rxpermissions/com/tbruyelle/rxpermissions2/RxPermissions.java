// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves here.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

/**
 * Asks the user for runtime permissions through a fragment without a view that it puts into the
 * activity.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final RxPermissionsFragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        mFragment = fragment;
    }

    /**
     * On subscription asks for the permissions not yet granted, then emits once whether all of
     * them are granted, and completes.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> mFragment.request(permissions, granted -> {
            emitter.onNext(granted);
            emitter.onComplete();
        }));
    }
}

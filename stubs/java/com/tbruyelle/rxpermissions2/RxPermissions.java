// Stand-in for com.tbruyelle.rxpermissions2 (not served on Maven Central): runtime permission
// requests as an Observable. Permissions the Activity already holds are emitted at once as granted;
// the others are asked for through a headless android.app.Fragment added to the Activity, which
// receives onRequestPermissionsResult and emits one Permission per name, then completes.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Permission> granted = new ArrayList<>();
                final List<String> ask = new ArrayList<>();
                for (String p : permissions) {
                    if (Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
                        granted.add(new Permission(p, true, false));
                    } else {
                        ask.add(p);
                    }
                }
                if (ask.isEmpty()) {
                    return Observable.fromIterable(granted);
                }
                return Observable.fromIterable(granted).concatWith(Observable.defer(new Callable<ObservableSource<Permission>>() {
                    @Override
                    public ObservableSource<Permission> call() {
                        RequestFragment fragment = new RequestFragment();
                        fragment.subject = PublishSubject.create();
                        activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG).commitNow();
                        fragment.requestPermissions(ask.toArray(new String[0]), RequestFragment.REQUEST_CODE);
                        return fragment.subject;
                    }
                }));
            }
        });
    }

    /** Headless fragment that asks for the permissions and hands the answer to the subject. */
    public static class RequestFragment extends Fragment {
        static final String TAG = "RxPermissions";
        static final int REQUEST_CODE = 42;
        PublishSubject<Permission> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || subject == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            subject.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

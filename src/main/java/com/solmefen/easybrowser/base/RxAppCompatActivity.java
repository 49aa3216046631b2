package com.solmefen.easybrowser.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 将Activity的生命周期事件发送给绑定的订阅
 */
public abstract class RxAppCompatActivity extends AppCompatActivity implements b.e.a.b_2<b.e.a.f.a_2> {
    /**
     * Every lifecycle callback below pushes its event here, and lifecycle, bindUntilEvent and
     * bindToLifecycle all read from this one field.
     */
    private final c.a.d0.a_2<b.e.a.f.a_2> lifecycleSubject = c.a.d0.a_2.i();

    @Override
    @NonNull
    @CheckResult
    public final c.a.l<b.e.a.f.a_2> lifecycle() {
        return lifecycleSubject.a();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> b.e.a.c_2<T> bindUntilEvent(@NonNull b.e.a.f.a_2 event) {
        return b.e.a.e_2.a(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> b.e.a.c_2<T> bindToLifecycle() {
        return b.e.a.f.c_2.a(lifecycleSubject);
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE, START and RESUME are sent after super, so subscribers see the activity already
        // in that state.
        lifecycleSubject.onNext(b.e.a.f.a_2.CREATE);
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        // DESTROY, PAUSE and STOP are sent before super, so bound subscribers can release before
        // the activity tears down.
        lifecycleSubject.onNext(b.e.a.f.a_2.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(b.e.a.f.a_2.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(b.e.a.f.a_2.RESUME);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(b.e.a.f.a_2.START);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(b.e.a.f.a_2.STOP);
        super.onStop();
    }
}

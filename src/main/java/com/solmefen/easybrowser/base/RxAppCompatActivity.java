/*
 * AppCompatActivity that publishes each lifecycle callback as an ActivityEvent on a
 * BehaviorSubject and implements RxLifecycle's LifecycleProvider over it, so streams can be set to
 * end at a chosen event. CREATE, START and RESUME are emitted after the super call, while PAUSE,
 * STOP and DESTROY are emitted before it. So subscribers see an event only once the activity has
 * reached that state, and they are stopped before it leaves it.
 */
package com.solmefen.easybrowser.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 将Activity的生命周期事件发送给绑定的订阅
 */
public abstract class RxAppCompatActivity extends AppCompatActivity implements com.trello.rxlifecycle2.LifecycleProvider<com.trello.rxlifecycle2.android.ActivityEvent> {
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a late binder learns
     * the current state; it holds no event before onCreate.
     */
    private final io.reactivex.subjects.BehaviorSubject<com.trello.rxlifecycle2.android.ActivityEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    @Override
    @NonNull
    @CheckResult
    public final io.reactivex.Observable<com.trello.rxlifecycle2.android.ActivityEvent> lifecycle() {
        // hide() gives a read-only Observable, so outside code cannot push events into the
        // subject.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> com.trello.rxlifecycle2.LifecycleTransformer<T> bindUntilEvent(@NonNull com.trello.rxlifecycle2.android.ActivityEvent event) {
        // The bound stream ends when the given event is emitted, e.g. bindUntilEvent(DESTROY) runs
        // until onDestroy starts.
        return com.trello.rxlifecycle2.RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> com.trello.rxlifecycle2.LifecycleTransformer<T> bindToLifecycle() {
        // The end event is chosen from the latest event: after CREATE it is DESTROY, after START
        // it is STOP, and after RESUME it is PAUSE.
        return com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(com.trello.rxlifecycle2.android.ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        // Emitted before super so bound streams end while the activity is still intact.
        lifecycleSubject.onNext(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(com.trello.rxlifecycle2.android.ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onResume() {
        // Emitted after super, so RESUME means the activity is already resumed.
        super.onResume();
        lifecycleSubject.onNext(com.trello.rxlifecycle2.android.ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(com.trello.rxlifecycle2.android.ActivityEvent.START);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(com.trello.rxlifecycle2.android.ActivityEvent.STOP);
        super.onStop();
    }
}

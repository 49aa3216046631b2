package c.a.z;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableRefCount;

public abstract class a_2<T> extends io.reactivex.observables.ConnectableObservable<T> {
    public Observable<T> i() {
        // Wraps this instance in ObservableRefCount before handing it to RxJavaPlugins.onAssembly.
        return io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableRefCount<T>(this));
    }

    public abstract void b(Consumer<? super Disposable> observer);
}

package app.rx.binding;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import app.util3.Holder;

import androidx.annotation.NonNull;

import rx.Observable;

import rx.observables.SyncOnSubscribe;

public class ViewObservables {
    /**
     * 将指定的 {@link TextView} 转换为可观察目标.
     * 观察者在调度事件回调时将接收文本变化事件.
     *
     * @param view 需要监视的 TextView 实例
     * @param <V>  TextView及其派生类
     * @return 发出文本变化事件的 Observable
     */
    public static <V extends TextView> Observable<Editable> textChanges(@NonNull V view) {
        // Starts empty; the first subscribe creates the watcher and stores it here for unsubscribe
        // to find.
        Holder watcherHolder = Holder.of(null);
        // False means emitting; unsubscribe sets it to true.
        Holder enabledHolder = Holder.of(false);
        // Subscribe and unsubscribe share both holders, which is how teardown finds the watcher
        // that subscribe attached.
        SyncOnSubscribe onSubscribe = SyncOnSubscribe.createStateless(
                new TextChangeOnSubscribe(watcherHolder, enabledHolder, view),
                new TextChangeUnsubscribe(watcherHolder, view, enabledHolder)
        );
        return Observable.create(onSubscribe);
    }

    /**
     * 将指定的 {@link View} 转换为可观察目标.
     * 观察者在调度事件回调时将接收新的点击事件.
     *
     * @param view 需要监视的 View 实例
     * @param <T>  View及其派生类
     * @return 发出点击事件的 Observable
     */
    public static <T extends View> Observable<T> clicks(@NonNull T view) {
        // False means clicks are emitted; ClickUnsubscribe flips it to true.
        Holder enabledHolder = Holder.of(false);
        // Both actions share the holder so unsubscribe can stop emission.
        SyncOnSubscribe onSubscribe = SyncOnSubscribe.createStateless(
                new ClickOnSubscribe(view, enabledHolder),
                new ClickUnsubscribe(enabledHolder, view)
        );
        return Observable.create(onSubscribe);
    }
}

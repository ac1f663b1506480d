/*
 * Called once per new view holder with the freshly made view; returning null leaves that holder
 * without a presenter.
 */
package app.recycler.factory;

import android.view.View;

import app.recycler.presenter.Presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 顾名思义PresenterFactory是定义Presenter对象的构建过程的一个接口。
 * 通过泛型，可以约束PresenterFactory创建的Presenter可以持有哪种类型的View。
 * 而V也很简单，就是我们在ItemView对应的被封装的View。
 */
public interface PresenterFactory<V extends View, P extends Presenter> {
    @Nullable
    P createPresenter(@NonNull V view);
}

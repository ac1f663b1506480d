/*
 * Adds a view model to BaseActivity. After the base create has registered the activity and set its
 * layout, it obtains the model of the subclass's class, then calls initView and initData in that
 * order.
 */
package com.wellara.gaia.rmbasecomponent.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import app.livedata.PlainLiveData;

public abstract class BaseMvvmActivity<T extends PlainLiveData> extends BaseActivity {

    public T viewModel;

    @NonNull
    public T getViewModel() {
        return viewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The model is scoped to this activity, so it is assigned before initView and initData,
        // which can rely on viewModel being set.
        viewModel = ViewModelProviders.of(this).get(getViewModelClass());
        initView();
        initData();
    }

    @NonNull
    public abstract Class<T> getViewModelClass();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

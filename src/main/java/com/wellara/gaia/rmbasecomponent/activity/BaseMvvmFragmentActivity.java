/*
 * Fragment-activity version of the view-model base. After BaseFragmentActivity sets the layout, it
 * obtains the model for getViewModelClass and then runs initView followed by initData.
 */
package com.wellara.gaia.rmbasecomponent.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import app.livedata.PlainLiveData;

public abstract class BaseMvvmFragmentActivity<T extends PlainLiveData> extends BaseFragmentActivity {

    public T viewModel;

    @NonNull
    public T getViewModel() {
        return viewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the init hooks run, so subclasses can use viewModel inside initView and
        // initData but not earlier in onCreate.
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

package com.wellara.gaia.rmbasecomponent.activity;

import android.os.Bundle;

import d.b.G;
import d.b.H;
import d.t.ia;

import app.livedata.PlainLiveData;

public abstract class BaseMvvmActivity<T extends PlainLiveData> extends BaseActivity {

    public T viewModel;

    @G
    public T getViewModel() {
        return viewModel;
    }

    @Override
    public void onCreate(@H Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is created after setContentView, so initView can use both the views and
        // the view model.
        viewModel = ia.a(this).a(getViewModelClass());
        // initView runs before initData, so data loading can rely on views that are already set
        // up.
        initView();
        initData();
    }

    @G
    public abstract Class<T> getViewModelClass();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

/*
 * Lighter base for fragment activities. It stores the activity as a Context, sets the subclass
 * layout on create, and clears the input-method leak on destroy, with no registry or secure flag.
 */
package com.wellara.gaia.rmbasecomponent.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import androidx.annotation.Nullable;

import app.base.util.KeyboardUtils;

public abstract class BaseFragmentActivity extends FragmentActivity {
    public Context context;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(getLayoutId());
    }

    @Override
    public void onDestroy() {
        // Called before super.onDestroy, while the activity is still valid as a Context.
        KeyboardUtils.clearInputMethodLeak((Context) this);
        super.onDestroy();
    }
}

/*
 * Subclasses implement the four abstract steps, which onViewCreated runs in a fixed order each
 * time a view is made. dismissSafely makes dismissal depend on the fragment's state.
 */
package app.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment with a presenter: it inflates getLayoutId(), makes the presenter with
 * createPresenter(), then calls initViews() and bindViews(view, state).
 */
public abstract class BaseMvpFragment<P> extends DialogFragment {
    /**
     * Null until the first onViewCreated, and replaced by a new presenter each time the view is
     * created again.
     */
    public P presenter;

    public abstract int getLayoutId();

    @NonNull
    public abstract P createPresenter();

    public abstract void initViews();

    public abstract void bindViews(View v, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        // initViews and bindViews run after the presenter exists, so they can use it.
        initViews();
        bindViews(view, savedInstanceState);
    }

    /** Dismisses when the fragment is still added and its state allows it. */
    public void dismissSafely() {
        // Does nothing when the fragment is not added or its state is already saved, so no
        // dismissal is committed after the state was saved.
        if (isAdded() && !isStateSaved()) {
            dismissAllowingStateLoss();
        }
    }
}

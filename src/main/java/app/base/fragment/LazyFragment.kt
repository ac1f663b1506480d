package app.base.fragment

import android.os.Bundle
import android.view.View

/**
 * Calls loadData only once both the view exists and the fragment is visible, whichever event
 * arrives second.
 */
abstract class LazyFragment : BaseFragment() {
    // Whether the fragment is visible to the user.
    private var userVisible = false
    // Whether the view has been created.
    private var viewCreated = false
    // Whether data has been loaded for the fragment.
    private var dataLoaded = false

    // Dispatch the lazy loading logic.
    private fun dispatchLazyLoad(force: Boolean = false) {
        // Load data lazily only when the view is created and the fragment is visible.
        if (viewCreated && userVisible) {
            // Load data if it has not been loaded yet or if force is true.
            if (!dataLoaded || force) {
                // Runs at most once per instance unless force is true; dataLoaded never resets, so
                // a recreated view does not reload.
                loadData()
                dataLoaded = true
            }
        }
    }

    // Called when the fragment's view is created.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView runs before viewCreated is set, so a visibility change during initView cannot
        // trigger loading against a half-built view.
        super.onViewCreated(view, savedInstanceState)
        // Initialize the view.
        initView(view)
        // Mark the view as created.
        viewCreated = true
        // Dispatch the lazy load logic.
        dispatchLazyLoad()
    }

    // Called when the fragment's visibility changes.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // May be called before the view exists; the flag is kept and loading waits for
        // onViewCreated.
        super.setUserVisibleHint(isVisibleToUser)
        // Update the user visibility state.
        userVisible = isVisibleToUser
        // Dispatch the lazy load logic.
        dispatchLazyLoad()
    }

    // Called when the fragment's view is destroyed.
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Load data for the fragment.
    abstract fun loadData()

    // Initialize the fragment's view.
    abstract fun initView(view: View)
}

/*
 * The ViewModel is made in onCreate, before any view exists. subscribe runs after BaseFragment's
 * onFinishInflate and initViews, so observers can reach the set-up views.
 */
package app.base.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A [BaseFragment] that owns a ViewModel of the class [createViewModel] names, made in onCreate
 * and reachable as [presenter]; [subscribe] runs once the view is set up, for the observers.
 */
abstract class BaseViewModelFragment<VM : ViewModel> : BaseFragment() {

    lateinit var presenter: VM

    /** The fragment's inflated view. */
    val rootView: View get() = requireView()

    abstract fun createViewModel(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so the fragment recreated
        // after a configuration change gets the same instance.
        presenter = ViewModelProvider(this).get(createViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribe()
    }

    /** Registers the observers of [presenter]; called after the view is set up. */
    open fun subscribe() {
    }
}

/*
 * Subclasses supply the layout id and override the two hooks. Both hooks run each time the view is
 * created, so after a return from the back stack too.
 */
package app.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base fragment that inflates the layout from [getLayoutId]; once the view exists it calls
 * [onFinishInflate] and then [initViews].
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFinishInflate()
        initViews()
    }

    /** Called right after the layout is inflated and attached as the fragment's view. */
    open fun onFinishInflate() {
    }

    /** Sets up the views; called after [onFinishInflate]. */
    open fun initViews() {
    }
}

/*
 * Hierarchy listener that makes the given SGWindowInsetsFrameLayout request insets again each time
 * a child view is added.
 */
package app.insets

import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.wellara.gaia.commoncomponent.user.view.SGWindowInsetsFrameLayout

/**
 * 添加子View时让SGWindowInsetsFrameLayout重新请求应用insets
 */
class InsetsHierarchyListener(val layout: SGWindowInsetsFrameLayout) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewRemoved(parent: View, child: View) {
        // ignore
    }

    override fun onChildViewAdded(parent: View, child: View) {
        // requestApplyInsets exists only from API 20, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 20) layout.requestApplyInsets()
    }

}

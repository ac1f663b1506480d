/*
 * Gives each lifecycle one cached coroutine scope that runs on the main dispatcher under a
 * supervisor job.
 */
package lifecycle.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

public val Lifecycle.coroutineScope: LifecycleCoroutineScope
  get() {
    // Reuse the scope cached on the lifecycle, or install a new one atomically.
    while (true) {
      val existing = mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?
      if (existing != null) {
        return existing
      }
      val newScope = LifecycleCoroutineScopeImpl(this, SupervisorJob() + Dispatchers.Main.immediate)
      // If another thread stores its scope first, the loop repeats and returns that scope, so only
      // the stored scope is registered.
      if (mInternalScopeRef.compareAndSet(null, newScope)) {
        newScope.register()
        return newScope
      }
    }
  }

/*
 * A shortcut to the owner's lifecycle coroutine scope.
 */
package lifecycle.scope

import androidx.lifecycle.LifecycleOwner

public val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
  get() = lifecycle.coroutineScope

/*
 * Each launcher starts a coroutine in this scope at once and hands the block to the matching
 * when-state helper, which runs it only after the lifecycle reaches that state.
 */
package lifecycle.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenResumed
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

public abstract class LifecycleCoroutineScope : CoroutineScope {
  /**
   * Subclasses supply the lifecycle that the launchers wait on.
   */
  public abstract val lifecycle: Lifecycle

  public fun launchWhenCreated(block: suspend CoroutineScope.() -> Unit): Job = launch {
    lifecycle.whenCreated(block)
  }

  public fun launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job = launch {
    lifecycle.whenResumed(block)
  }

  public fun launchWhenStarted(block: suspend CoroutineScope.() -> Unit): Job = launch {
    lifecycle.whenStarted(block)
  }
}

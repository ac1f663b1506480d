/*
 * A predicate that can be called with no argument or one, and returns true every time.
 */
package thread.check

import androidx.annotation.RestrictTo

@RestrictTo(value = [RestrictTo.Scope.LIBRARY_GROUP])
object AlwaysTrueFunction : () -> Boolean,(Any) -> Boolean {
    override fun invoke() =true

    override fun invoke(ignored: Any): Boolean = true
}

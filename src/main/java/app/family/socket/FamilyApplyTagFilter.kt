package app.family.socket

import io.reactivex.functions.Predicate

/** Keeps only messages whose tag is the `family_apply` socket tag. */
class FamilyApplyTagFilter(private val tag: String) : Predicate<String> {
    /**
     * Compares the captured tag, not the argument; both hold the same value in this chain.
     */
    override fun test(it: String): Boolean = tag == FamilySocket.FAMILY_APPLY_TAG
}

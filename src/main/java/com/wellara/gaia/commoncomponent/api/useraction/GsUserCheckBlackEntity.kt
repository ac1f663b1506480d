/*
 * state stays null until the reply sets it. A caller must tell null (no answer) apart from false.
 */
package com.wellara.gaia.commoncomponent.api.useraction

/** The data of a block check: state is whether the caller has blocked the user. */
class GsUserCheckBlackEntity {
    var state: Boolean? = null
}

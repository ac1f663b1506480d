/*
 * Unchecked exception that always carries an NvwaError; the single-argument constructor leaves the
 * exception message null.
 */
package com.wellara.gaia.commoncomponent.api

import com.obronix.common.baselibcomponent.http.NvwaError

open class GSRuntimeException : RuntimeException {
    var error: NvwaError

    constructor(errorMsg: String?, error: NvwaError): super(errorMsg) {
        this.error = error
    }

    constructor(errorMsg: NvwaError): super() {
        this.error = errorMsg
    }
}

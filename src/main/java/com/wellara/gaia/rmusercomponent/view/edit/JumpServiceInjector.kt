/*
 * Looks up the jump service in the Koin container reached through the given component callbacks,
 * once per call of this function object.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.content.ComponentCallbacks

import com.wellara.gaia.commoncomponent.service.SGJumpService as JumpService

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class JumpServiceInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> JumpService {
    /**
     * Every lookup passes the stored qualifier and parameters.
     */
    override fun invoke(): JumpService {
        return callbacks.getKoin()
            .get<JumpService>(qualifier, parameters)
    }
}

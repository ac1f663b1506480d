/*
 * Function0 that resolves an SGJumpService from the Koin container reached through the given
 * ComponentCallbacks, using the stored qualifier and parameters.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.content.ComponentCallbacks

import com.wellara.gaia.commoncomponent.service.SGJumpService as JumpService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PerfectUserJumpServiceProvider constructor(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?): kotlin.jvm.functions.Function0<JumpService> {
    override fun invoke(): JumpService {
        // Nothing is cached here, so each invoke performs a new Koin lookup.
        return callbacks.getKoin().get<JumpService>(qualifier, parameters)
    }
}

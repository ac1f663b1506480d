/*
 * Base activity running an MVI loop: onCreate sets a light status bar, calls initView and
 * bindData, subscribes render to the view model's states, then feeds intents to the view model.
 * The state subscription is disposed in onDestroy.
 */
package com.wellara.gaia.repository.mvi

import android.os.Bundle
import app.mvi.ActivityStateRenderer
import app.mvi.InvokeConsumer
import app.mvi.MviIntent
import app.mvi.MviView
import app.mvi.MviViewModel2
import app.mvi.MviViewState
import app.ui.statusbar.StatusBarUtils
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

abstract class MviBaseActivity<VM : MviViewModel2<S>, I : MviIntent, S : MviViewState> : BaseActivity(), MviView<I, S> {

    lateinit var viewState: S

    /**
     * Resolved through Koin with the class from viewModelClass, which needs the runtime class to
     * extend this one directly with type arguments, or the casts throw.
     */
    protected val viewModel: VM by viewModel(clazz = viewModelClass())

    private val disposables = CompositeDisposable()

    // The view model class is the first type argument of the concrete subclass
    private fun viewModelClass(): KClass<VM> =
            ((this::class.java.genericSuperclass as ParameterizedType)
                    .actualTypeArguments[0] as Class<VM>).kotlin

    /**
     * A PublishSubject replays nothing, so intents sent here before processIntents runs in
     * onCreate are dropped.
     */
    protected val intentPublisher = PublishSubject.create<MviIntent>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightStatusBar(window, true)
        initView()
        bindData()
        // Each state passes through ActivityStateRenderer first, then is cast to S and rendered.
        disposables.add(viewModel.states()
                .doOnNext(ActivityStateRenderer(this))
                .subscribe(InvokeConsumer {
                    @Suppress("UNCHECKED_CAST")
                    render(it as S)
                }))
        // intentPublisher always reaches the view model, merged with intents() when that is
        // non-null.
        if (intents() == null) {
            viewModel.processIntents(intentPublisher)
        } else {
            viewModel.processIntents(Observable.merge(intents(), intentPublisher))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    abstract fun bindData()

    abstract fun initView()
}

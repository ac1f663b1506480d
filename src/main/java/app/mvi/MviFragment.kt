/*
 * A base fragment that finds its view model through the concrete subclass's first generic argument
 * and inflates the layout from getLayoutId. On each view creation it subscribes to the states and
 * wires intents to the view model. States pass through FragmentStateRenderer, which sets
 * viewState, and then through render. View intents are relayed through a subject merged with
 * intentPublisher, and processIntents is called only once per fragment instance. Subscriptions end
 * in onDestroyView.
 */
package app.mvi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
abstract class MviFragment<VM : MviViewModel2<S>, I : MviIntent, S : MviViewState> : Fragment(), MviView<I, S> {

    private fun viewModelClass(): KClass<VM> {
        // The concrete class must extend MviFragment directly with concrete type arguments, or
        // these casts throw.
        val superClass = this.javaClass.genericSuperclass as ParameterizedType
        val vmClass: Type = superClass.actualTypeArguments[0]

        return (vmClass as Class<VM>).kotlin
    }

    private val viewModel: VM by viewModel(clazz = viewModelClass())
    private val disposables: CompositeDisposable = CompositeDisposable()

    val intentPublisher: PublishSubject<MviIntent> = PublishSubject.create()

    private val viewIntents: PublishSubject<MviIntent> = PublishSubject.create()
    /**
     * This stops a recreated view from handing the view model a second intent stream.
     */
    private var intentsProcessed = false

    /**
     * FragmentStateRenderer sets this before render runs for each state, so reading it before the
     * first state throws.
     */
    lateinit var viewState: S

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun initListeners()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view whose onViewCreated made the subscription; a new view subscribes
        // again.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are initialised once onCreateView has inflated the layout.
        initViews()
        initListeners()

        //render.state，保存state状态
        disposables.add(viewModel.states()
                .doOnNext(FragmentStateRenderer(this))
            .subscribe(RenderConsumer(this::render))
        )

        //process.intents

        val viewIntentSource = intents()
        if (viewIntentSource != null) {
            if (!intentsProcessed) viewModel.processIntents(Observable.merge(viewIntents, intentPublisher))
            // The view model keeps the viewIntents subject across view recreation, and each new
            // view subscribes its own source to that subject.
            disposables.add(viewIntentSource.subscribe({ viewIntents.onNext(it) }, { viewIntents.onError(it) }))
        } else {
            if (!intentsProcessed) viewModel.processIntents(intentPublisher)
        }
        intentsProcessed = true
    }

}

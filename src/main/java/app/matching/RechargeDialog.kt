/*
 * DialogFragment that wires its views to VideoRechargeViewModel in onViewCreated. Selecting an
 * item sets selectedItem, and the two channel rows act as a single choice. A pay click always goes
 * through RechargePayClickConsumer, and goes on to ShowLoadingConsumer only when a tier is chosen.
 * Order results come back through LiveData observers bound to the view lifecycle, and each order
 * stream also feeds HideLoadingConsumer.
 */
package app.matching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.recharge.pay.PayCallback
import app.ui.dialog2.LoadingDialog
import app.user.click.ClickObservables
import app.videochat.recharge.VideoRechargeViewModel
import com.wellara.gaia.finance.model.RechargeItemModel
import com.wellara.gaia.finance.view.RechargeItemContainerView
import com.wellara.gaia.videochat.R

/**
 * In-call recharge dialog, opened from the video chat for the peer of the call: the gold balance
 * (tv_video_icon), the tiers with the first preselected, the pay channel and the pay button. It
 * orders through VideoRechargeViewModel (scene 2, for the peer) and pays through PayManager; a
 * payment the server confirms adds to the balance and closes the dialog.
 */
class RechargeDialog : DialogFragment() {

    companion object {
        const val TAG = "RechargeDialog"
    }

    /**
     * Scoped to this fragment, so the view model lives across configuration changes and is cleared
     * when the fragment is finally destroyed.
     */
    val paySDK: VideoRechargeViewModel by lazy { ViewModelProvider(this).get(VideoRechargeViewModel::class.java) }
    val payCallback: PayCallback = PayResultListener(this)
    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    val payingDialog: LoadingDialog by lazy { LoadingDialog(requireContext()) }
    /**
     * Stays null until the container reports a selection; while it is null, a pay click never
     * reaches ShowLoadingConsumer.
     */
    var selectedItem: RechargeItemModel? = null
    var balance: Long = 0
    private var peer: Long = 0
    val peerId: Long get() = peer

    /** While an order is being made the pay button is off. */
    var loading: Boolean = false
        set(value) {
            field = value
            // The view lookup is null-safe, so setting loading before onCreateView or after the
            // view is destroyed only stores the flag.
            view?.findViewById<View>(R.id.tvPay)?.isEnabled = !value
        }

    fun setPeerId(peerId: Long) {
        peer = peerId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.video_dialog_recharge, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! makes a view missing from the layout fail at once with a NullPointerException.
        view.findViewById<RechargeItemContainerView>(R.id.rechargeItemContainer)!!.setOnItemSelectedListener { selectedItem = it }
        val wechat = view.findViewById<View>(R.id.llPayByWechat)!!
        val alipay = view.findViewById<View>(R.id.llPayByAlipay)!!
        // The first channel row starts selected, and each click handler sets both rows, so exactly
        // one channel is selected at any time.
        wechat.isSelected = true
        ClickObservables.clicks(wechat).subscribe { wechat.isSelected = true; alipay.isSelected = false }
        ClickObservables.clicks(alipay).subscribe { wechat.isSelected = false; alipay.isSelected = true }
        // doOnNext runs RechargePayClickConsumer on every click, even when no tier is chosen; the
        // filter only guards the loading step.
        ClickObservables.clicks(view.findViewById(R.id.tvPay)!!).doOnNext(RechargePayClickConsumer(this))
            .filter { selectedItem != null }.subscribe(ShowLoadingConsumer(this))

        // One shared consumer hides the loading view, whichever kind of order result arrives.
        val hideLoading = HideLoadingConsumer(this)
        paySDK.chargeInfoLiveData.observe(viewLifecycleOwner, RechargeInfoObserver(this))
        paySDK.wechatOrderLiveData.observe(viewLifecycleOwner, WechatOrderObserver(this))
        // This is a second observer on the same LiveData, so each order result both reaches
        // WechatOrderObserver and hides the loading view.
        paySDK.wechatOrderLiveData.observe(viewLifecycleOwner) { hideLoading.accept(Unit) }
        paySDK.alipayOrderLiveData.observe(viewLifecycleOwner, AlipayOrderObserver(this))
        paySDK.alipayOrderLiveData.observe(viewLifecycleOwner) { hideLoading.accept(Unit) }
        // The fetch starts after every observer is attached; LiveData would still deliver a value
        // set earlier once the view lifecycle is started.
        paySDK.fetchData()
    }

    /** Closes the dialog after a confirmed payment. */
    fun finishPayment() {
        // Dismissing with allowed state loss means a payment confirmed while the activity is
        // stopped still closes the dialog instead of throwing.
        dismissAllowingStateLoss()
    }
}

/*
 * Wires the recharge page's views to RechargeViewModel through helper consumers and observers.
 * Each helper receives the activity itself and reads or writes its public fields (selectedItem,
 * balance, orderSource, orderExtra, viewModel, webRouter, payCallback). Clicks go out through
 * ClickObservables, and server replies come back through the view model's three LiveData.
 * fetchData is called once at the end of onCreate, after every observer is attached.
 */
package com.wellara.gaia.finance

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.chat.contract.ServiceRoutes.KeyConstants.RechargeKeys
import app.recharge.AlipayOrderObserver
import app.recharge.ChargeClickConsumer
import app.recharge.HideLoadingConsumer
import app.recharge.PayResultCallback
import app.recharge.RechargeInfoObserver
import app.recharge.RechargeRequestConsumer
import app.recharge.ShowLoadingConsumer
import app.recharge.WechatOrderObserver
import app.recharge.pay.PayCallback
import app.recharge.viewmodel2.RechargeViewModel
import app.ui.dialog2.LoadingDialog
import app.user.click.ClickObservables
import com.alibaba.android.arouter.facade.annotation.Route
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.wellara.gaia.finance.model.RechargeItemModel
import com.wellara.gaia.finance.view.RechargeItemContainerView
import org.koin.android.ext.android.inject

/**
 * Recharge screen (/finance/recharge; extras key_recharge_scene and key_peer_id): the gold
 * balance, the tiers of the server (the first preselected), the pay channel (WeChat or Alipay)
 * and the pay button, which orders the chosen tier and pays it through PayManager. A payment
 * counts once the server confirms it: the balance then grows and the screen closes. The gold
 * detail link opens the H5 page.
 */
@Route(path = "/finance/recharge")
class RechargeActivity : AppCompatActivity() {

    val viewModel: RechargeViewModel by lazy { ViewModelProvider(this).get(RechargeViewModel::class.java) }
    val webRouter: SGJumpService by inject()
    val payCallback: PayCallback = PayResultCallback(this)
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    /**
     * Set by the tier container's listener; it is null until the container reports a tier, and
     * while it is null the pay flow below stops at the filter.
     */
    var selectedItem: RechargeItemModel? = null
    var balance: Long = 0

    /** The peer the recharge is for (0 for none). */
    var orderSource: Long = 0

    /** The recharge scene (RechargeKeys.SCENE_TYPE_*). */
    var orderExtra: Int = RechargeKeys.SCENE_TYPE_1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.finance_activity_recharge)
        orderSource = intent.getLongExtra(RechargeKeys.PEER_ID_KEY, 0L)
        // Missing extras fall back to 0 (no peer) and SCENE_TYPE_1.
        orderExtra = intent.getIntExtra(RechargeKeys.RECHARGE_SCENE_KEY, RechargeKeys.SCENE_TYPE_1)
        findViewById<RechargeItemContainerView>(R.id.rechargeItemContainer)!!.setOnItemSelectedListener { selectedItem = it }
        val wechat = findViewById<View>(R.id.llPayByWechat)!!
        val alipay = findViewById<View>(R.id.llPayByAlipay)!!
        // WeChat starts as the chosen channel; the two click handlers keep exactly one of the two
        // views selected.
        wechat.isSelected = true
        ClickObservables.clicks(wechat).subscribe { wechat.isSelected = true; alipay.isSelected = false }
        ClickObservables.clicks(alipay).subscribe { wechat.isSelected = false; alipay.isSelected = true }
        // ChargeClickConsumer sees every tap, even without a tier; only taps made with a selected
        // tier go on to ShowLoadingConsumer.
        ClickObservables.clicks(findViewById(R.id.tvPay)!!).doOnNext(ChargeClickConsumer(this))
            .filter { selectedItem != null }.subscribe(ShowLoadingConsumer(this))
        ClickObservables.clicks(findViewById(R.id.tvGoldDetail)!!).subscribe(RechargeRequestConsumer(this))
        ClickObservables.clicks(findViewById(R.id.iv_back)!!).subscribe { finish() }

        val hideLoading = HideLoadingConsumer(this)
        viewModel.chargeInfoLiveData.observe(this, RechargeInfoObserver(this))
        viewModel.wechatOrderLiveData.observe(this, WechatOrderObserver(this))
        // A second observer on the same LiveData hides the loading dialog after each order reply,
        // whatever the order observer did with that reply.
        viewModel.wechatOrderLiveData.observe(this) { hideLoading.accept(Unit) }
        viewModel.alipayOrderLiveData.observe(this, AlipayOrderObserver(this))
        viewModel.alipayOrderLiveData.observe(this) { hideLoading.accept(Unit) }
        // Asks for the balance and the tiers; RechargeInfoObserver receives the reply.
        viewModel.fetchData()
    }

    /** Shows the loading dialog while an order is being made. */
    fun setLoading(loading: Boolean) {
        // Both branches use the same lazy dialog, so the first call creates the dialog even when
        // that call only hides it.
        if (loading) loadingDialog.show() else loadingDialog.dismiss()
    }
}

/*
 * Shows the block list in a scrolling list and lets the user remove entries from it. initView
 * wires the adapter, its remove callback and a scroll listener, then requests the first load.
 * initData subscribes observers to the view model's load and remove results. Both loadData and
 * unblock set mDataLoading before asking the view model. The paging fields and adapter are public
 * members, reachable by the listener and observers that receive this activity.
 */
package com.wellara.gaia.commoncomponent.setting

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.statusbar.StatusBarUtils
import app.blacklist.ui.BlackListLoadObserver
import app.blacklist.ui.BlackListRemoveObserver
import app.blacklist.ui.BlackListScrollListener
import app.blacklist.ui.adapter.BlackListAdapter
import app.setting.blacklist.BlackListManager
import app.image2.DensityUtil
import com.wellara.gaia.commoncomponent.R
import com.wellara.gaia.commoncomponent.setting.entity.BlackListItemEntity
import com.wellara.gaia.rmbasecomponent.activity.BaseMvvmActivity
import com.wellara.gaia.rmbasecomponent.view.CommonStatusView
import kotlinx.android.synthetic.main.activity_blacklist.*

/**
 * @desc : 黑名单页面
 */

class BlackListActivity : BaseMvvmActivity<BlackListManager>() {

    // Starts false and is never set in this class.
    var mHasMoreData = false

    // Set to true at the start of every load or removal request; nothing in this class sets it
    // back to false.
    var mDataLoading = false
    // Passed unchanged to viewModel.addTime by each loadData call; this class never updates it.
    var mTime = ""
    lateinit var mAdapter:BlackListAdapter


    override fun getViewModelClass(): Class<BlackListManager>{

        return BlackListManager::class.java

    }

    override fun getLayoutId(): Int {
        return  R.layout.activity_blacklist
    }

    override fun initView() {
        StatusBarUtils.setStatusBarPadding(this.window, true, false)

        recycle_view.layoutManager = LinearLayoutManager(this)
        mAdapter = BlackListAdapter(this)
        // 移除的点击
        mAdapter.onRemoveClick = {
            unblock(it)
        }
        // 设置适配器
        recycle_view.adapter = mAdapter

        // The listener receives the activity itself, which gives it access to loadData and the
        // paging fields.
        recycle_view.addOnScrollListener(BlackListScrollListener(this))
        loadData()
    }

    override fun initData() {
        // Both observers are bound to this activity's lifecycle, so they stop receiving results
        // once it is destroyed.
        viewModel.dataSource.loadLiveData().observe(this, BlackListLoadObserver<Any>(this))

        viewModel.dataSource.removeLiveData().observe(this, BlackListRemoveObserver<Any>(this))

    }




    fun loadData(){
        mDataLoading = true
        viewModel.addTime(mTime)
    }

    fun showEmpty(){
        val mStatusView = CommonStatusView(this)
        // Icon and text size both get 240 dp converted to pixels.
        mStatusView.setDefaultIconAndTextSize(R.drawable.ic_empty_default, R.string.empty_default, DensityUtil.dp2px(this, 240f).toFloat(), DensityUtil.dp2px(this, 240f).toFloat())
        val groupView = findViewById<ViewGroup>(android.R.id.content)
        // If the content root is not a FrameLayout, the status view is built but never attached,
        // so nothing appears; each call adds another view.
        if (groupView is FrameLayout) {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER
            groupView.addView(mStatusView,params)
            mStatusView.showDefault()
        }
    }
    private fun unblock(position:Int){
        // Rejects stale or out-of-range positions: with 3 items, only positions 0 to 2 pass.
        if(position < 0 || position >= mAdapter.getItems().size){
            return
        }
        mDataLoading = true

        // Every adapter item is cast to BlackListItemEntity; any other item type throws
        // ClassCastException here.
        viewModel.addUid((mAdapter.getItems()[position] as BlackListItemEntity).uid)

    }

}

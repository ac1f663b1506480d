/*
 * Reads the uid and name extras that start() puts in, shows the name in the title, and builds the
 * activity-scoped ReportUserViewModel. Every child of the reasons group becomes a single-choice
 * button. The anonymous checkbox, submit and back clicks go to listener objects that each hold
 * this activity. Those listeners read and write the page's private state only through the
 * companion accessors. The view model is assigned in onCreate before any of those listeners is
 * attached, and the reply is observed on the activity's own lifecycle.
 */
package com.wellara.gaia.imbizcomponent.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.util.startActivitySafely
import app.chat.ui.ImReportAnonymousListener
import app.chat.ui.ImReportFinishConsumer
import app.chat.ui.ImReportResultObserver
import app.chat.ui.ImReportSubmitConsumer
import app.dalmelia.social.ReportUserViewModel
import app.user.click.ClickObservables
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity

/**
 * The report page for a chat peer: one reason is chosen (each reason view's tag is its id), the
 * report may be anonymous (range "all"), and submit sends it through ReportUserViewModel; a
 * successful reply closes the page.
 */
class ImReportActivity : BaseActivity() {

    /**
     * Stays 0 when the start intent carried no uid extra; the listeners read it through
     * getReportedUid.
     */
    private var reportedUid = 0L
    /**
     * Empty until the anonymous checkbox listener writes it through setReportRange.
     */
    private var reportRange = ""
    /**
     * The one reason view now marked selected, or null before the first tap; selectReason keeps at
     * most one view selected.
     */
    private var selectedReasonView: View? = null
    /**
     * lateinit: it is assigned in onCreate, and reading it through getReportViewModel before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var reportViewModel: ReportUserViewModel

    override fun getLayoutId(): Int = R.layout.activity_im_report_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reportedUid = intent.getLongExtra(KEY_UID, 0)
        val name = intent.getStringExtra(KEY_NAME)
        // With no name, the title keeps the layout's own text; otherwise the report label is
        // followed by the name.
        if (!name.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_report_name)!!.text = "举报 $name"
        }
        // Scoped to this activity, so the same instance and its pending reply outlive a
        // configuration change.
        reportViewModel = ViewModelProvider(this).get(ReportUserViewModel::class.java)
        // With this activity as the lifecycle owner, a reply reaches the observer only while the
        // page is started, and the observer is dropped on destroy.
        reportViewModel.reportResult.observe(this, ImReportResultObserver(this))
        val reasons = findViewById<ViewGroup>(R.id.report_reasons)!!
        // Only direct children of the reasons group become choices; views nested deeper get no
        // click listener.
        for (i in 0 until reasons.childCount) {
            reasons.getChildAt(i).setOnClickListener { selectReason(it) }
        }
        findViewById<CheckBox>(R.id.cb_anonymous)!!.setOnCheckedChangeListener(ImReportAnonymousListener(this))
        ClickObservables.clicks(findViewById<View>(R.id.tv_report_submit)!!).subscribe(ImReportSubmitConsumer(this))
        ClickObservables.clicks(findViewById<View>(R.id.icon_back)!!).subscribe(ImReportFinishConsumer(this))
    }

    fun getReportedUid(): Long = reportedUid

    /**
     * The previous choice is cleared before the new one is marked, so tapping A then B leaves only
     * B selected, and tapping B again keeps it selected.
     */
    private fun selectReason(view: View) {
        selectedReasonView?.isSelected = false
        view.isSelected = true
        selectedReasonView = view
    }

    companion object {
        private const val KEY_UID = "uid"
        private const val KEY_NAME = "name"

        /**
         * Puts uid and name under the same keys onCreate reads, then launches the page through
         * startActivitySafely.
         */
        fun start(context: Context, uid: Long, name: String) {
            val intent = Intent(context, ImReportActivity::class.java)
            intent.putExtra(KEY_UID, uid)
            intent.putExtra(KEY_NAME, name)
            startActivitySafely(context, intent)
        }

        /**
         * The accessors below give the listener classes access to a given page's private fields.
         */
        fun setReportRange(activity: ImReportActivity, range: String) {
            activity.reportRange = range
        }

        fun getReportRange(activity: ImReportActivity): String = activity.reportRange

        fun getSelectedReasonView(activity: ImReportActivity): View? = activity.selectedReasonView

        fun getReportViewModel(activity: ImReportActivity): ReportUserViewModel = activity.reportViewModel
    }
}

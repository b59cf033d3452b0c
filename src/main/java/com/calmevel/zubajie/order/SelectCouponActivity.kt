/*
 * Shows a list of coupons handed in by the caller and returns the chosen coupon's userCouponId to
 * that caller. The companion starter puts the list in the intent under "coupons" and launches for
 * a result. initialize reads the list back, builds the list view, and ends the screen as soon as a
 * row's status view is tapped.
 */
package com.calmevel.zubajie.order

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.databinding.ActivitySelectCouponBinding
import com.calmevel.zubajie.common.widget.EmptyCommonView
import com.calmevel.zubajie.order.bean.CouponBean
import com.calmevel.zubajie.user.adapter.CouponListAdapter

@SuppressLint("NotifyDataSetChanged")
class SelectCouponActivity : BaseActivity() {

    private val binding by lazy {
        ActivitySelectCouponBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * The caller gets the choice in onActivityResult under this requestCode, as an "id" extra
         * when the result code is RESULT_OK.
         */
        fun startActivity(context: Activity, coupons: ArrayList<CouponBean>, requestCode: Int) {
            val intent = Intent(context, SelectCouponActivity::class.java).apply {
                putExtra("coupons", coupons)
            }
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun getViewBinding(): ViewBinding {
        return binding
    }

    override fun initialize() {
        // A missing extra, or one that is not an ArrayList, becomes an empty list, so the adapter
        // shows its empty view instead of failing.
        val coupons = intent.getSerializableExtra("coupons") as? ArrayList<CouponBean> ?: emptyList()
        with(binding.rvCoupon) {
            layoutManager = LinearLayoutManager(context)
            adapter = CouponListAdapter(
                mutableListOf<CouponBean>().apply {
                    addAll(coupons)
                }
            ).apply {
                this.setEmptyView(EmptyCommonView(this@SelectCouponActivity).setUI(EmptyCommonView.Type.Coupon))
                // Without this registration the child-click listener below is never called for the
                // status view.
                addChildClickViewIds(R.id.status)
                setOnItemChildClickListener { adapter, view, position ->
                    if (view.id == R.id.status) {

                        val intent = Intent().apply {
                            // The row's coupon is read from the adapter's current data at the
                            // tapped position, so it matches what the row shows.
                            this.putExtra("id", (adapter.data[position] as CouponBean).userCouponId)
                        }
                        // The result must be set before finish so the caller receives it; only the
                        // coupon id is returned, not the whole bean.
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
            addItemDecoration(CouponItemDecoration())
        }
    }
}

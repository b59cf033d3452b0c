/*
 * Hosts one MyOrderListFragment for the order kind passed in the intent and titles the screen with
 * that kind's title. startActivity puts the OrderType enum in as a Serializable extra, and
 * initialize reads it back.
 */
package com.calmevel.zubajie.user.activity

import android.content.Context
import android.content.Intent
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.user.fragment.MyOrderListFragment

/**
 * The user's orders of one kind, opened from the user centre's order shortcuts.
 */
class UserOrderActivity : BaseActivity() {

    /**
     * The order lists: type is what the server filters by.
     */
    enum class OrderType(val type: Int, val title: String) {
        All(0, "全部订单"),
        Renting(1, "租赁中"),
        End(2, "已结束"),
        Punish(3, "违约处罚"),
    }

    companion object {
        const val KEY_ORDER_TYPE = "order_type"

        fun startActivity(context: Context, orderType: OrderType) {
            context.startActivity(Intent(context, UserOrderActivity::class.java).putExtra(KEY_ORDER_TYPE, orderType))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_user_order

    override fun initialize() {
        // A missing extra, or one that is not an OrderType, falls back to All.
        val orderType = intent.getSerializableExtra(KEY_ORDER_TYPE) as? OrderType ?: OrderType.All
        title = orderType.title
        // After a configuration change the fragment manager restores the existing fragment, so a
        // new one is added only when the container is empty; otherwise the restored list would be
        // replaced by a fresh one.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, MyOrderListFragment.newInstance(orderType)).commit()
        }
    }
}

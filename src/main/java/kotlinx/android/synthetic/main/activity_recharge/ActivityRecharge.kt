package kotlinx.android.synthetic.main.activity_recharge

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.NavLayoutComponent
import com.calmevel.zubajie.wallet.widget.RechargeCustomMoneyInput

// The views of activity_recharge, as the Kotlin Android Extensions synthetics named them.
val Activity.nav_component: NavLayoutComponent get() = findViewById(R.id.nav_component)
val Activity.tv_balance: TextView get() = findViewById(R.id.tv_balance)
val Activity.rv_type: RecyclerView get() = findViewById(R.id.rv_type)
val Activity.customMoneyInput: RechargeCustomMoneyInput get() = findViewById(R.id.customMoneyInput)
val Activity.rv_pay_type: RecyclerView get() = findViewById(R.id.rv_pay_type)
val Activity.tv_desc: TextView get() = findViewById(R.id.tv_desc)
val Activity.sl_commit_recharge: View get() = findViewById(R.id.sl_commit_recharge)

// The views of fragment_home_child that the kotlin-android-extensions plugin (gone since Kotlin 1.8) gave its fragments as properties.
package kotlinx.android.synthetic.main.fragment_home_child

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.home.widget.InertiaRecyclerView
import com.calmevel.zubajie.home.widget.SelectDropdownView
import com.calmevel.zubajie.home.widget.UserBehaviorInfoView
import com.google.android.material.appbar.AppBarLayout

val Fragment.appBarLayout: AppBarLayout get() = requireView().findViewById(R.id.appBarLayout)
val Fragment.rv_account: InertiaRecyclerView get() = requireView().findViewById(R.id.rv_account)
val Fragment.sl_filter: LinearLayout get() = requireView().findViewById(R.id.sl_filter)
val Fragment.sl_sort_type: SelectDropdownView get() = requireView().findViewById(R.id.sl_sort_type)
val Fragment.sl_filter_plan: SelectDropdownView get() = requireView().findViewById(R.id.sl_filter_plan)
val Fragment.ll_filter_operation: LinearLayout get() = requireView().findViewById(R.id.ll_filter_operation)
val Fragment.img_to_top: ImageView get() = requireView().findViewById(R.id.img_to_top)
val Fragment.rv_quick_link: RecyclerView get() = requireView().findViewById(R.id.rv_quick_link)
val Fragment.rv_hots: RecyclerView get() = requireView().findViewById(R.id.rv_hots)
val Fragment.tv_filter_hint: TextView get() = requireView().findViewById(R.id.tv_filter_hint)
val Fragment.img_filter_hint: ImageView get() = requireView().findViewById(R.id.img_filter_hint)
val Fragment.tv_filter_size: TextView get() = requireView().findViewById(R.id.tv_filter_size)
val Fragment.userBehaviorInfo: UserBehaviorInfoView get() = requireView().findViewById(R.id.userBehaviorInfo)

package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import com.calmevel.zubajie.R
import com.calmevel.zubajie.main.view.BottomNavigationView
import com.calmevel.zubajie.main.view.NewUserLoginView
import com.calmevel.zubajie.main.view.VipFloatView

// The views of activity_main, as the Kotlin Android Extensions synthetics named them.
val Activity.navigation_bottom_view: BottomNavigationView get() = findViewById(R.id.navigation_bottom_view)
val Activity.newUserLoginView: NewUserLoginView get() = findViewById(R.id.newUserLoginView)
val Activity.vipFloatView: VipFloatView get() = findViewById(R.id.vipFloatView)

/*
 * Pages through a list of image urls in a ViewPager2 whose inline adapter builds one full-size
 * ImageView per page and loads its url with GlideManager. A page-change callback writes the index
 * label, and the pager opens on the requested position without animation.
 */
package com.calmevel.zubajie.common.activity

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.common.widget.utils.GlideManager

/**
 * Pictures full screen, swiped through from the one tapped; "2/5" tells where; a tap closes.
 */
class ViewBigPictureActivity : BaseActivity() {

    companion object {
        fun startActivity(context: Context, urls: ArrayList<String>, position: Int) {
            context.startActivity(Intent(context, ViewBigPictureActivity::class.java).apply {
                putStringArrayListExtra("urls", urls)
                putExtra("position", position)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_view_big_picture

    override fun initialize() {
        // A missing extra becomes an empty list, so the pager has no pages.
        val urls = intent.getStringArrayListExtra("urls").orEmpty()
        val indexView = findViewById<TextView>(R.id.tv_index)
        findViewById<ViewPager2>(R.id.vp_pictures).apply {
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        // The image fills the whole page, so its own click is what closes the
                        // screen.
                        setOnClickListener { finish() }
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    GlideManager.loadImage(urls[position], holder.itemView as ImageView)
                }

                override fun getItemCount(): Int = urls.size
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // position counts from 0, so the third of five pages reads "3/5".
                    indexView.text = "${position + 1}/${urls.size}"
                }
            })
            // The callback is registered before this jump, so the jump reaches it; ViewPager2
            // clamps an out-of-range position to the last page.
            setCurrentItem(intent.getIntExtra("position", 0), false)
        }
    }
}

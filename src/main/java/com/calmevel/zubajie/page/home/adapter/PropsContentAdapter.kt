/*
 * Binds each PropItem as a group with its name, a circular image and its own horizontal list of
 * skins. A tap on a skin flips its isSelected flag, redraws that one cell and calls countCallBack
 * so the owner can recount selections.
 */
package com.calmevel.zubajie.page.home.adapter

import android.annotation.SuppressLint
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.scan.code.login.R
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.page.home.bean.PropItem

class PropsContentAdapter(var gameId: String ,data: MutableList<PropItem>, var countCallBack: () -> Unit) :
    BaseQuickAdapter<PropItem, BaseViewHolder>(2131558770, data) {

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(holder: BaseViewHolder, item: PropItem) {
        holder.setGone(R.id.fill,item.isDismiss)
        holder.setText(2131363532,item.name)
        GlideManager.loadCircleImage(item.propImg?:"",holder.getView<ImageView>(2131362506),0)
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        // With no item animator, toggling a single skin cell redraws it without a change
        // animation.
        recyclerView.itemAnimator = null
        val mutableList = item.items?: mutableListOf()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        // A new child adapter is created on every bind. Its list is a copy, but the elements are
        // the same objects as in mutableList, so toggling mutableList[position] changes what the
        // child cell shows.
        val adapter = PropSkinsAdapter(gameId,mutableList.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            val data = mutableList[position]
            data.isSelected = !data.isSelected
            adapter.notifyItemChanged(position)
            countCallBack.invoke()
        }
        recyclerView.adapter = adapter
    }

}

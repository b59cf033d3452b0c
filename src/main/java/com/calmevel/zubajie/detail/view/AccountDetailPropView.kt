package com.calmevel.zubajie.detail.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.detail.bean.Prop

/**
 * A group of an account's props: its name and the names of its items.
 */
class AccountDetailPropView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_account_detail_prop, this)
    }

    /** The prop and the id of the account it belongs to. */
    fun setProp(prop: Pair<Prop, String>) {
        val items = prop.first.items.orEmpty()
        findViewById<TextView>(R.id.prop_name).text = "${prop.first.name ?: ""}(${items.size})"
        findViewById<TextView>(R.id.prop_items).text = items.joinToString("、") { it.name ?: "" }
    }
}

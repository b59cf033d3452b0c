/*
 * Runs a debug screen with one action: a tap on the multi-app item reads a game id and an account
 * from two text fields and passes both to MultiAppHelper.actionAuthorize. The companion's
 * startActivity opens this screen from any Context.
 */
package com.calmevel.zubajie.user.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import com.calmevel.zhwmodule.multi.MultiAppHelper
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.user.widget.TextItemView

class DebugActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            Intent(context, DebugActivity::class.java).also {
                context.startActivity(it)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_debug
    }

    override fun initialize() {
        /**
         * 多开授权
         */
        findViewById<TextItemView>(R.id.ti_multi_app).setOnClickListener {
            // A new helper, bound to this activity, is built on every tap.
            val helper = MultiAppHelper(this)
            // Both values are read at tap time and trimmed. Empty fields are passed on as empty
            // strings with no check.
            val gameId = findViewById<EditText>(R.id.et_multi_game_id).text.toString().trim()
            val account = findViewById<EditText>(R.id.et_multi_account).text.toString().trim()

            helper.actionAuthorize(gameId, account)
        }
    }
}

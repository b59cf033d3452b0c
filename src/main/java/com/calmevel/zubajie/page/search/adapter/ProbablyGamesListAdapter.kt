/*
 * Shows keyword-association suggestions, each row a KeywordAssociationBean. Its keyword text has
 * every occurrence of the typed searchKey colored, and the game name is shown beside it.
 */
package com.calmevel.zubajie.page.search.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.page.search.bean.KeywordAssociationBean
import f.i.l.f.e.f0.ResUtils

class ProbablyGamesListAdapter constructor(
    data: MutableList<MultiItemEntityBean<Any>>
) : BaseMultiItemQuickAdapter<MultiItemEntityBean<Any>, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.item_probably_suggest)
    }

    /**
     * Builds a spannable copy of str. For each term, it tests every start index with a
     * case-sensitive regionMatches and adds one color span per match. Overlapping matches each get
     * their own span: for example, str "aaa" with term "aa" colors ranges 0..2 and 1..3.
     */
    private fun changeText(str: String, array: List<String>): SpannableStringBuilder {
        val content = SpannableStringBuilder(str)
        array.forEach {
            for (c in str.indices) {
                val startPosition = c
                val endPosition = startPosition + it.length
                // regionMatches returns false when the term would run past the end of str, so late
                // start indexes never produce an out-of-range span.
                if (str.regionMatches(startPosition, it, 0, it.length, false)) {
                    content.setSpan(
                        ForegroundColorSpan(ResUtils.getColor(R.color.color_6A60F2)),
                        startPosition,
                        endPosition,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
        }
        return content
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntityBean<Any>) {
        when (item.itemType) {
            1 -> {
                val search = item.t as? KeywordAssociationBean
                if (search != null) {
                    // A null searchKey is replaced by an empty string before highlighting.
                    holder.setText(R.id.tv_probably_keyword, changeText(search.keyword, arrayListOf(search.searchKey ?: "")))
                    holder.setText(R.id.tv_probably_game_name, search.gameName)
                }
            }
        }
    }
}

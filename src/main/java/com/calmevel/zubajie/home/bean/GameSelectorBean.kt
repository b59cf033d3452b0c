package com.calmevel.zubajie.home.bean

import androidx.annotation.Keep

/**
 * A game's filters: the selector groups and the props picker.
 */
@Keep
data class GameSelectorBean(
    var selector: List<GameSelectorItemBean>? = null,
    var props: GameSelectorItemBean? = null,
)

/**
 * A filter group. type 0 options, 1 range, 2 result row; multiple 1 allows several choices;
 * rangeCustom 1 shows the min/max inputs; contains lists the prop types a result row counts;
 * isGloryKing 1 keeps the props per hero (heroSkins).
 */
@Keep
data class GameSelectorItemBean(
    var name: String? = null,
    var propName: String? = null,
    var type: Int? = null,
    var multiple: Int? = null,
    var rangeCustom: Int? = null,
    var contains: ArrayList<String>? = null,
    var items: List<FilterSelectorItemBean>? = null,
    var isGloryKing: Int = 0,
)

/**
 * An option of a filter group (or a prop group, whose options are items, or per hero heroSkins).
 * hasMore marks the "more" tile of a result row.
 */
@Keep
data class FilterSelectorItemBean(
    var name: String? = null,
    var propId: String? = null,
    var min: String? = null,
    var max: String? = null,
    var type: String? = null,
    var propImg: String? = null,
    var isSelected: Boolean = false,
    var items: List<FilterSelectorItemBean>? = null,
    var isDismiss: Boolean = false,
    var hasMore: Boolean = false,
    var heroSkins: List<FilterSelectorItemBean>? = null,
)

/**
 * A filter shown inside the account list.
 */
@Keep
data class CardSelectorBean(var selector: GameSelectorItemBean? = null)

/**
 * A range typed or dragged by the user, kept per propName.
 */
data class CustomRange(var min: String, var max: String)

/**
 * A saved filter plan.
 */
@Keep
data class FilterPlan(var name: String? = null, var isAdd: Boolean = false, var isSelected: Boolean = false)

package com.calmevel.zubajie.detail.bean

import androidx.annotation.Keep
import com.calmevel.common.bean.LauncherGameInfo
import com.calmevel.zubajie.order.bean.CouponBean

/**
 * An account's detail page. rentStatus: -1 off shelf, 0 free, 1 rented (rentingOrderNo set when
 * the renter is this user), 7 maintenance; rentEndTime and coolTime are epoch milliseconds.
 * startType: 9 cloud game, 10 virtual machine, 20 on this phone. template 1 shows the description
 * and pictures in place of the props.
 */
@Keep
data class AccountDetailBean(
    val id: String = "",
    val gameId: String? = null,
    val gameType: Int? = null,
    val title: String? = null,
    val serverName: String? = null,
    val collectPicUrl: String? = null,
    val images: List<String>? = null,
    val labels: List<Label>? = null,
    val priceHour: Float? = null,
    val price24: Float? = null,
    val longPriceHour: String? = null,
    val minHour: Int? = null,
    val worth: Float? = null,
    val orderNum: Int? = null,
    val isCollect: Boolean = false,
    val collectNum: Int? = null,
    val startType: Int = 0,
    val isCloudGame: Boolean = false,
    val cloud: Int? = null,
    val isMultiGame: Boolean? = null,
    val downPageOpen: Int? = null,
    val launcherInfoVo: LauncherGameInfo? = null,
    val launcherGameInfo: LauncherGameInfo? = null,
    val template: Int? = null,
    val describe: String? = null,
    val detailImages: List<String>? = null,
    val hourDiscount: List<HourDiscount>? = null,
    val longPrice: List<LongPrice>? = null,
    val coupons: MutableList<CouponBean>? = null,
    val discountPackages: List<DiscountPackage>? = null,
    val propCounts: List<PropCount>? = null,
    val propList: List<Prop>? = null,
    val peaceHonour: MutableList<PropCount>? = null,
    val skinTypeCounts: MutableList<PropCount>? = null,
    val wzNationalHeroes: MutableList<PropCount>? = null,
    val tcs: List<Tc>? = null,
    val payTypeList: List<String>? = null,
    val currentWxPayType: Int? = null,
    val rentStatus: Int? = null,
    val rentingOrderNo: String? = null,
    val rentEndTime: Long? = null,
    val coolTime: Long? = null,
) {
    /**
     * A rental type: accountPriceType 1 is by the hour at hourPrice; the others are packages of
     * minHour..maxHour hours at price. selected is set on the client.
     */
    @Keep
    data class Tc(
        val accountPriceType: Int? = null,
        val name: String? = null,
        val minHour: Int? = null,
        val maxHour: Int? = null,
        val recHour: Int? = null,
        val hourPrice: String? = null,
        val price: String? = null,
        var selected: Boolean = false,
    ) {
        val isSelected: Boolean
            get() = selected
    }
}

/** Renting at least hour hours by the hour costs discount tenths (9.0 = 10% off). */
@Keep
data class HourDiscount(val hour: Int? = null, val discount: Float? = null)

/** A package price: "包天" and its price. */
@Keep
data class LongPrice(val priceDesc: String? = null, val price: String? = null)

/** A discount package sold with the account (the discount-package dialog). */
@Keep
data class DiscountPackage(val name: String? = null, val desc: String? = null, val price: String? = null)

/** A group of props (skins, heroes ...) and its items. */
@Keep
data class Prop(val name: String? = null, val items: List<PropItem>? = null)

@Keep
data class PropItem(val name: String? = null, val icon: String? = null)

/** The game-params check: checkGame is the Base64 of the apps' JSON list (AppSignBean). */
@Keep
data class OrderParamsBean(val checkGame: String? = null, val publisher: Int? = null, val popMsg: String? = null)

@Keep
data class CommonPropDetailBean(val propList: List<Prop>? = null)

@Keep
data class MOBAPropDetailBean(val propList: List<Prop>? = null)

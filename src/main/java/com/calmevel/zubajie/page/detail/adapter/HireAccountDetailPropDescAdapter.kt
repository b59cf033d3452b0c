/*
 * Binds a list of label/value rows and label-only rows for an account detail. Each Data object
 * records its own type, and that type picks a layout through itemType. The two builder methods set
 * the type and fields on the same object and return it, so they can be chained after construction.
 */
package com.calmevel.zubajie.page.detail.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R

class HireAccountDetailPropDescAdapter :
    BaseMultiItemQuickAdapter<HireAccountDetailPropDescAdapter.Data, BaseViewHolder>(null) {

    init {
        addItemType(Data.COMMON_ITEM, R.layout.item_hire_account_desc_common)
        addItemType(Data.DESC_ITEM, R.layout.item_hire_account_desc_common_desc)
    }

    /**
     * A new Data starts as a common item with empty strings until a builder call changes it.
     */
    class Data : MultiItemEntity {
        companion object {
            const val COMMON_ITEM = 1
            const val DESC_ITEM = 2
        }

        var type: Int = COMMON_ITEM
        var desc: String? = ""
        var value: String? = ""

        fun commonItem(desc: String?, value: String?): Data {
            type = COMMON_ITEM
            this.desc = desc
            this.value = value
            return this
        }

        /**
         * Only type and desc change here, so a previous value stays on the object but is never
         * shown for this type.
         */
        fun descItem(desc: String?): Data {
            type = DESC_ITEM
            this.desc = desc
            return this
        }

        override val itemType: Int
            get() = type

    }

    /**
     * Value and label go to separate views for common rows, while description rows bind only the
     * label.
     */
    override fun convert(holder: BaseViewHolder, item: Data) {
        when (holder.itemViewType) {
            Data.COMMON_ITEM -> {
                holder.setText(R.id.item_hire_account_desc_common_value, item.value)
                holder.setText(R.id.desc, item.desc)
            }

            Data.DESC_ITEM -> {
                holder.setText(R.id.desc, item.desc)
            }

            else -> {}
        }
    }

}

/*
 * Maps each BaseLevelDetailsItem subtype to its own view holder for the level details list.
 * onCreateViewHolder turns an integer view type into a newly inflated holder. onBindViewHolder
 * reads the view type for a position again and casts both the holder and the item to the matching
 * pair before binding. The integer codes in ViewType are the shared key, and each item class
 * reports one of them as its viewType.
 */
package ua.com.brisavel.app.ui.main.account.level.rv.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.BaseLevelDetailsItem
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoBenefitItem
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoPage
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoProgressItem
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoSimpleTitleItem
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoSpentItem
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.holder.LevelInfoBenefitItemViewHolder
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.holder.LevelInfoPageHolder
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.holder.LevelInfoProgressItemViewHolder
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.holder.LevelInfoSimpleTitleItemViewHolder
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.holder.LevelInfoSpentItemViewHolder

/**
 * The optional list is passed unchanged to the base adapter, and the default is an empty list.
 */
class LevelDetailsAdapter(data: List<BaseLevelDetailsItem> = emptyList()) :
    BaseRecyclerViewAdapter<BaseLevelDetailsItem>(data) {

    /**
     * Codes start at 1 and must stay distinct, because both when-blocks below and every item's
     * viewType compare against these value numbers. Adding an item kind needs a new entry here, a
     * branch in each method and a holder.
     */
    enum class ViewType(val value: Int) {
        PAGE(1),
        PROGRESS_ITEM(2),
        SPENT_ITEM(3),
        SIMPLE_TITLE_ITEM(4),
        BENEFIT_ITEM(5)
    }

    /**
     * mInflater is dereferenced with !! in every branch, so it must be non-null whenever a holder
     * is created. An unlisted code, such as 0 or 6, ends in IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ViewType.PAGE.value -> LevelInfoPageHolder.newInstance(mInflater!!, parent)
            ViewType.PROGRESS_ITEM.value -> LevelInfoProgressItemViewHolder.newInstance(mInflater!!, parent)
            ViewType.SPENT_ITEM.value -> LevelInfoSpentItemViewHolder.newInstance(mInflater!!, parent)
            ViewType.SIMPLE_TITLE_ITEM.value -> LevelInfoSimpleTitleItemViewHolder.newInstance(mInflater!!, parent)
            ViewType.BENEFIT_ITEM.value -> LevelInfoBenefitItemViewHolder.newInstance(mInflater!!, parent)
            else -> throw IllegalArgumentException("Can not create view holder for undefined view type")
        }

    /**
     * Each branch casts the holder and the item on the premise that the code from getItemViewType
     * matches the item's class. For example, a LevelInfoSpentItem reports code 3, which selects
     * the LevelInfoSpentItemViewHolder built for code 3. A code with no branch falls through this
     * when, which has no else, and nothing is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.PAGE.value -> {
                (holder as LevelInfoPageHolder).bind(getItem(position) as LevelInfoPage)
            }
            ViewType.PROGRESS_ITEM.value -> {
                (holder as LevelInfoProgressItemViewHolder).bind(getItem(position) as LevelInfoProgressItem)
            }
            ViewType.SPENT_ITEM.value -> {
                (holder as LevelInfoSpentItemViewHolder).bind(getItem(position) as LevelInfoSpentItem)
            }
            ViewType.SIMPLE_TITLE_ITEM.value -> {
                (holder as LevelInfoSimpleTitleItemViewHolder).bind(getItem(position) as LevelInfoSimpleTitleItem)
            }
            ViewType.BENEFIT_ITEM.value -> {
                (holder as LevelInfoBenefitItemViewHolder).bind(getItem(position) as LevelInfoBenefitItem)
            }
        }
    }

}

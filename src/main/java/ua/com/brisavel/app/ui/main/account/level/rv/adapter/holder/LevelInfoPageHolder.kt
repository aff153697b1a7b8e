/*
 * Binds one level page: it sets the page title, allows the fall-down layout animation only for the
 * current level, then turns the level details and the user level into a content list and shows it
 * in a nested RecyclerView with its own adapter.
 */
package ua.com.brisavel.app.ui.main.account.level.rv.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.AccountLevelPageBinding
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.account.level.data.LevelDetailsPosition
import ua.com.brisavel.app.ui.main.account.level.data.toLevelPageContentList
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.LevelDetailsAdapter
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoPage

class LevelInfoPageHolder constructor(
    private val mBinding: AccountLevelPageBinding
) : RecyclerView.ViewHolder(
    mBinding.root
) {

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): LevelInfoPageHolder {
            val binding = AccountLevelPageBinding.inflate(inflater, parent, false)
            return LevelInfoPageHolder(binding)
        }
    }

    private val context: Context get() {
        return mBinding.root.context
    }

    fun bind(item: LevelInfoPage) {
        mBinding.title.text = item.pageTitle

        // The else branch clears the animation, because a recycled holder may still carry the one
        // set for an earlier current-level page.
        val isAnimationAllowed = item.levelDetails.position == LevelDetailsPosition.CURRENT
        if (isAnimationAllowed) {
            mBinding.rv.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                context,
                R.anim.rv_fall_down_layout_animation
            )
        } else {
            mBinding.rv.layoutAnimation = null
        }

        val contentList = item.levelDetails.toLevelPageContentList(context, item.userLevelV2)
        val lm = LinearLayoutManager(context)
        // A new layout manager and adapter are made on every bind, so the nested list starts empty
        // and never keeps rows from the page this holder showed before.
        val adapter = LevelDetailsAdapter()
        mBinding.rv.layoutManager = lm
        mBinding.rv.adapter = adapter
        // The list is handed over only after the adapter is attached, so the layout animation, if
        // set, plays as the rows first appear.
        adapter.applyDiffUtil(contentList)
    }

}

/*
 * A dialog for filtering account listings, built from the game selector data held in a shared
 * HomeViewModel. On start it copies the current selector into JSON and observes the LiveData,
 * rebuilding the row list on each emission. The user's choices are made by changing the isSelected
 * flags on those shared objects in place. Commit posts the changed data and asks for an account
 * refresh. Close parses the JSON copy and posts it, which undoes the edits. A detail panel
 * (GamePropsFilterView) edits the full prop tree, and its selections are copied back to the simple
 * rows when it returns.
 */
package com.calmevel.zubajie.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.calmevel.httpmodule.ResponseBean
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseDialogFragment
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.common.cbean.UserBehaviorEnum
import com.calmevel.zubajie.common.crepo.CommonRepo
import com.calmevel.zubajie.home.adapter.AccountFilterAdapter
import com.calmevel.zubajie.home.bean.GameSelectorBean
import com.calmevel.zubajie.home.bean.GameSelectorItemBean
import com.calmevel.zubajie.home.widget.GamePropsFilterView
import com.calmevel.zubajie.login.UserManager
import com.google.gson.reflect.TypeToken
import com.ooimi.widget.widget.RoundTextView

@SuppressLint("NotifyDataSetChanged")
class AccountFilterDialogFragment : BaseDialogFragment(),
    AccountFilterAdapter.SkinSelectClickListener {
    override fun getLayoutId(): Int =
        R.layout.layout_account_filter
    /**
     * This is the same list instance the adapter holds, so it is cleared and refilled in place and
     * then followed by notifyDataSetChanged.
     */
    private val mData = arrayListOf<MultiItemEntityBean<Any>>()
    /**
     * When isHomeChild is set, the model is keyed by mCurrentGameId in the activity's store, so
     * each game gets its own HomeViewModel. Otherwise the activity's default one is used. Being
     * lazy, it must not be read before initArg has set both fields.
     */
    private val mHomeViewModel by lazy { if (isHomeChild) ViewModelProvider(requireActivity())[mCurrentGameId, HomeViewModel::class.java] else ViewModelProvider(requireActivity())[HomeViewModel::class.java] }
    var mCurrentGameId: String = ""
    var isHomeChild: Boolean = false
    private val commonRepo by lazy {
        CommonRepo()
    }

    /**
     * The full prop tree behind the detail panel, taken from the latest selector emission.
     */
    var mGameAllProps: GameSelectorItemBean? = null
    private val mAccountFilterAdapter by lazy {
        AccountFilterAdapter(
            mData,
            mHomeViewModel,
            this
        )
    }

    /**
     * A JSON copy of the selector state as it was when the dialog opened, which closeFilter
     * restores.
     */
    var backUpSelectorJson = ""
    /**
     * Order matters. initArg runs first so the lazy model resolves to the right key. initRv runs
     * before initObserver because the first emission already notifies the adapter. backUpSelector
     * runs before any edit can happen.
     */
    override fun initialize() {
        initArg()
        initUi()
        initListener()
        initRv()
        backUpSelector()
        initObserver()
        commonRepo.userBehaviorV2(UserBehaviorEnum.拉起筛选弹框用户数)
    }

    private fun backUpSelector() {
        backUpSelectorJson = GsonUtils.toJson(mHomeViewModel.mGameSelectorLD.value)
        // The login state is recorded once, when the dialog opens.
        isLogin = UserManager.isLogin()

    }

    private var mGameAllSelector: List<GameSelectorItemBean>? = null
    private fun initObserver() {
        // The observer is bound to this fragment. If a value already exists, it is delivered as
        // soon as the fragment starts, which fills the list.
        mHomeViewModel.mGameSelectorLD.observe(this) {
            resetGameSelector()
        }
    }

    //重置选项
    @SuppressLint("NotifyDataSetChanged")
    private fun resetGameSelector() {
        mHomeViewModel.mGameSelectorLD.value?.data?.let {
            mGameAllProps = it.props
            mGameAllSelector = it.selector
            synchronizeDetailSelectedToSimple()
            mData.clear()
            // Rows with selector type 2 get view type 1, and all other rows get 0. For example,
            // selectors of type 1 then type 2 give rows with view types 0 then 1.
            mGameAllSelector.orEmpty().map { selector ->
                if (selector.type == 2) {
                    mData.add(MultiItemEntityBean(1, selector))
                } else {
                    mData.add(MultiItemEntityBean(0, selector))
                }
            }
            mAccountFilterAdapter.setAllGameProps(mGameAllProps)
            mAccountFilterAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Applies to type-2 selectors only. Each selector item takes the isSelected flag of every prop
     * option with the same propId. For example, if option propId 7 is selected, selector item 7
     * becomes selected. Items with no match keep their flag.
     */
    private fun synchronizeDetailSelectedToSimple() {
        mGameAllSelector.orEmpty().map {
            if (it.type != 2) return@map
            // Glory King data nests its options under heroSkins, so that branch walks one level
            // deeper than the else branch.
            if (it.isGloryKing == 1) {
                mGameAllProps?.items.orEmpty()
                    .map { optionHeroType ->
                        it.items.orEmpty().map { filterSelectorItemBean ->
                            optionHeroType.heroSkins.orEmpty().map { skins ->
                                skins.items.orEmpty().map { option ->
                                    if (filterSelectorItemBean.propId == option.propId) {
                                        filterSelectorItemBean.isSelected = option.isSelected
                                    }
                                }
                            }
                        }
                    }
            } else {
                mGameAllProps?.items.orEmpty().map { optionHeroType ->
                    it.items.orEmpty().map { filterSelectorItemBean ->
                        optionHeroType.items.orEmpty().map { option ->
                            if (filterSelectorItemBean.propId == option.propId) {
                                filterSelectorItemBean.isSelected = option.isSelected
                            }
                        }
                    }
                }

            }
        }

    }

    /**
     * This only clears flags and the range map, then redraws. Nothing is posted until commit or
     * close.
     */
    private fun clearFilter() {
        mGameAllSelector.orEmpty().map { selector ->
            selector.items.orEmpty().map { filterSelectorItemBean ->
                filterSelectorItemBean.isSelected = false
            }
        }
        mGameAllProps?.items.orEmpty().map {
            if (mGameAllProps?.isGloryKing == 1) {
                it.heroSkins.orEmpty().map { skins ->
                    skins.items.orEmpty().map { option ->
                        option.isSelected = false
                    }
                }
            } else {
                it.items.orEmpty().map { option ->
                    option.isSelected = false
                }
            }
        }
        mHomeViewModel.mRangeMap.clear()
        mAccountFilterAdapter.notifyDataSetChanged()
    }

    private fun initArg() {
        mCurrentGameId = arguments?.getString("id") ?: ""
        isHomeChild = arguments?.getBoolean("boolean_type") ?: false
    }

    /**
     * Opens the detail panel over the list for the clicked name. On back, its in-place edits to
     * mGameAllProps are copied to the simple rows before the panel hides.
     */
    override fun onCallBack(name: String) {
        requireView().findViewById<GamePropsFilterView>(R.id.game_filter).visibility = View.VISIBLE
        requireView().findViewById<GamePropsFilterView>(R.id.game_filter)
            .setData(
                mCurrentGameId,
                mGameAllProps,
                name,
                object : GamePropsFilterView.OnFilterOperationListener {
                    override fun onBack() {
                        synchronizeDetailSelectedToSimple()
                        requireView().findViewById<GamePropsFilterView>(R.id.game_filter).visibility =
                            View.GONE
                        mAccountFilterAdapter.notifyDataSetChanged()
                    }
                })
    }


    override fun onFilterSelected() {
        requireView().findViewById<RoundTextView>(R.id.tvCommit).text = "确认"
    }


    /**
     * The edits changed the shared objects directly, so undoing them means posting a fresh object
     * parsed from the backup. If parsing throws, the dialog stays open.
     */
    private fun closeFilter() {
        try {
            mHomeViewModel.mGameSelectorLD.postValue(
                GsonUtils.fromJson(
                    backUpSelectorJson,
                    object : TypeToken<ResponseBean<GameSelectorBean>>() {}.type
                )
            )
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun justFilter() {
        // Re-posting the same value makes its observers run again with the edited data.
        mHomeViewModel.mGameSelectorLD.postValue(mHomeViewModel.mGameSelectorLD.value)
        mHomeViewModel.mAccountRefreshLD.postValue(true)
        dismissAllowingStateLoss()
    }

    private fun initListener() {
        requireView().findViewById<RoundTextView>(R.id.tvReset).setOnClickListener {
            clearFilter()
        }
        requireView().findViewById<RoundTextView>(R.id.tvCommit).setOnClickListener {
            justFilter()
        }
        requireView().findViewById<ImageView>(R.id.img_close_filter).setOnClickListener {
            closeFilter()
        }
        requireView().findViewById<View>(R.id.view_dismiss).setOnClickListener {
            closeFilter()
        }
    }

    private fun initUi() {
        dialog?.window?.setWindowAnimations(0)
        // Returning true for the back key consumes it, so this dialog closes only through the
        // close, dismiss-area and commit controls.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    private var isLogin = true
    fun isLogin(): Boolean {
        return isLogin
    }

    fun setLogin(login: Boolean) {
        isLogin = login
    }

    private fun initRv() {
        requireView().findViewById<RecyclerView>(R.id.rv_filter).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAccountFilterAdapter
        }

    }

    companion object {
        /**
         * The bundle keys here must match the ones read in initArg. If they are missing, the id
         * reads as an empty string and isHomeChild as false.
         */
        fun getInstance(gameId: String, isHomeChild: Boolean = false): AccountFilterDialogFragment {
            val fragment = AccountFilterDialogFragment()
            val bundle = Bundle().apply {
                putString("id", gameId)
                putBoolean("boolean_type", isHomeChild)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}

/*
 * Lets the logged-in user change their avatar and nickname, then saves only what changed. An
 * avatar comes either from a preset grid or from a photo that is taken or picked, then cropped and
 * uploaded. Presets arrive through mHeadIconLD, uploads through mUploadImageLD, and the save
 * result through mEditUserProfileLD. All three are observers on UserCenterViewModel, registered in
 * initVm. The field userIcon is the state they share: the preset grid, the upload observer and the
 * save handler all read or write it. initialize must create the view model and launchers before
 * initUi and initVm, because their handlers and observers use them.
 */
package com.calmevel.zubajie.user.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.httpmodule.ResponseBean
import com.calmevel.permission.RxPermissionUtils
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.common.widget.AvatarImageView
import com.calmevel.zubajie.common.widget.NavLayoutComponent
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.user.adapter.UserIconGridViewAdapter
import com.calmevel.zubajie.user.viewModel.UserCenterViewModel
import com.calmevel.zubajie.user.widget.BottomSelectDialog
import com.google.gson.JsonObject
import com.ooimi.result.api.CropPictureFileLauncher
import com.ooimi.result.api.SinglePhotoUriLauncher
import com.ooimi.result.api.TakePictureUriLauncher
import com.blankj.utilcode.util.LogUtils
import java.io.File

class EditUserIconActivity : BaseActivity() {
    /**
     * Assigned in initialize. Any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var mUserViewModel: UserCenterViewModel
    override fun getLayoutId(): Int {
        return R.layout.activity_edit_icon
    }

    private fun initUi() {
        // The save handler builds a partial profile update by comparing the screen against the
        // stored login bean.
        findViewById<NavLayoutComponent>(R.id.navTitle).setRightClickListener {
            val name = findViewById<EditText>(R.id.et_user_name).text.toString().trim()
            // A name that is blank after trimming stops the save before the login bean is read.
            if (name.isEmpty()) {
                ToastUtils.showShort("请输入用户昵称")
                return@setRightClickListener
            }
            var isEdit = false
            // With no stored login bean there is nothing to compare against, so the screen closes
            // without a request.
            val loginBean = UserManager.getLoginBean() ?: kotlin.run {
                finish()
                return@setRightClickListener
            }
            // Only changed fields are added. For example, if the icon is unchanged and the
            // nickname goes from "A" to "B", the body is {"nickName":"B"}.
            val jsonObj = JsonObject()
            // An empty userIcon is never sent, even though it differs from a non-empty stored
            // icon.
            if (loginBean.icon != userIcon && userIcon.isNotEmpty()) {
                isEdit = true
                jsonObj.addProperty("userIcon", userIcon)
            }
            if (loginBean.nickName != name && name.isNotEmpty()) {
                isEdit = true
                jsonObj.addProperty("nickName", name)
            }
            // With no changes the screen simply closes. Otherwise it stays open until
            // mEditUserProfileLD reports the result.
            if (isEdit) {
                mUserViewModel.editUserProfile(jsonObj)
            } else {
                finish()
            }
        }
        // userIcon starts as the stored icon, so an untouched avatar counts as unchanged in the
        // save handler.
        if (UserManager.getLoginBean() != null) {
            //先获取默认头像
            userIcon = UserManager.getLoginBean()!!.icon
            findViewById<EditText>(R.id.et_user_name).setText(UserManager.getLoginBean()!!.nickName)
            findViewById<AvatarImageView>(R.id.ivUserIcon).setAvatar(UserManager.getLoginBean()!!.icon)
        }
        findViewById<AvatarImageView>(R.id.ivUserIcon).setOnClickListener {
            // The first option takes a photo and the second picks one from the album. Each first
            // asks for its permission and only continues if it is granted.
            BottomSelectDialog("拍照", "相册", object : BottomSelectDialog.OnParamClick {
                override fun onParam1Click() {
                    /**
                     * 拍照启动
                     */
                    fun takeCamera(activity: EditUserIconActivity) {
                        // The dimension is converted to pixels and truncated by toInt. It is then
                        // passed to the crop step as aspect.
                        val aspect = activity.resources.getDimension(R.dimen.user_icon_size).toInt()
                        // The captured image URI goes to the crop launcher, and the cropped file
                        // path goes to uploadFile. The launchers are the instances created in
                        // initialize.
                        activity.cameraLauncher.launch2camera(
                            onResultBlock = {
                                activity.cropLauncher.launchCrop(it!!, aspect, onResultBlock = { str ->
                                    activity.uploadFile(str)
                                })
                            }, true
                        )
                    }

                    // 相机
                    RxPermissionUtils.requestPermission(
                        this@EditUserIconActivity,
                        RxPermissionUtils.PermissionType.相机和存储,
                        { granted ->
                            // The camera starts only from the permission callback, once granted.
                            if (granted) takeCamera(this@EditUserIconActivity)
                        }
                    )
                }

                // Same crop-and-upload chain as the camera option, but it starts from the album
                // and only needs storage permission.
                override fun onParam2Click() {
                    /**
                     * 选择相册
                     */
                    fun selectPhoto(activity: EditUserIconActivity) {
                        val aspect = activity.resources.getDimension(R.dimen.user_icon_size).toInt()

                        // The picked URI is cropped with the same aspect, and the resulting path
                        // is passed to uploadFile.
                        activity.photoLauncher.launch2photo(onResultBlock = {
                            activity.cropLauncher.launchCrop(it!!, aspect = aspect, onResultBlock = {
                                activity.uploadFile(it)
                            })
                        }, true)
                    }

                    // 存储
                    RxPermissionUtils.requestPermission(
                        this@EditUserIconActivity,
                        RxPermissionUtils.PermissionType.读写存储,
                        { granted ->
                            if (granted) selectPhoto(this@EditUserIconActivity)
                        }
                    )
                }

            }).show(supportFragmentManager, BottomSelectDialog::class.java.name)
        }

        // The name field only becomes editable through this pencil icon. The icon hides itself and
        // the keyboard opens with the cursor at the end of the text.
        findViewById<ImageView>(R.id.img_edit_user_name).setOnClickListener {
            findViewById<EditText>(R.id.et_user_name).isEnabled = true
            findViewById<EditText>(R.id.et_user_name).setSelection(findViewById<EditText>(R.id.et_user_name).text.length)
            findViewById<EditText>(R.id.et_user_name).requestFocus()
            findViewById<ImageView>(R.id.img_edit_user_name).visibility = View.GONE
            KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_user_name))
        }
        // Tapping the content area locks the field again and brings the pencil back.
        findViewById<ConstraintLayout>(R.id.rl_content).setOnClickListener {
            findViewById<EditText>(R.id.et_user_name).isEnabled = false
            findViewById<EditText>(R.id.et_user_name).clearFocus()
            findViewById<ImageView>(R.id.img_edit_user_name).visibility = View.VISIBLE
        }
    }

    /**
     * Called on each mHeadIconLD emission. Each call builds a new adapter and replaces the grid's
     * adapter. The title shows the number of presets, and the grid uses 3 columns.
     */
    private fun initView(icons: List<String>) {
        findViewById<AppCompatTextView>(R.id.tvIconTitle).text = "租八戒租号头像专区(${icons.size})"
        findViewById<RecyclerView>(R.id.rlUserIconRecycler).layoutManager = GridLayoutManager(this, 3)
        userIconGridViewAdapter = UserIconGridViewAdapter(icons)
        findViewById<RecyclerView>(R.id.rlUserIconRecycler).adapter = userIconGridViewAdapter
        // Picking a preset sets userIcon to that entry directly, with no upload. The save handler
        // then sends it if it differs from the stored icon.
        userIconGridViewAdapter!!.setOnItemClickListener { adapter, view, position ->
            userIcon = icons.get(position)
            LogUtils.i("userIcon$userIcon")
            userIconGridViewAdapter!!.selectIcon(icons.get(position))
            findViewById<AvatarImageView>(R.id.ivUserIcon).setAvatar(userIcon)
        }
    }

    private fun initVm() {
        // Null emissions are ignored, so the grid is only built once a list arrives.
        mUserViewModel.mHeadIconLD.observe(this, {
            it?.let {
                initView(it)
            }
        })
        // The URL returned by an upload replaces userIcon, and the avatar preview is refreshed.
        mUserViewModel.mUploadImageLD.observe(this, {
            it?.let {
                userIcon = it
                findViewById<AvatarImageView>(R.id.ivUserIcon).setAvatar(it)
            }
        })
        // Only on success is the stored login bean updated and the screen closed; a failed edit
        // leaves the activity open. The nickname is read again from the field, trimmed as sent.
        mUserViewModel.mEditUserProfileLD.observe(this, {
            if (it?.isSuccess() == true) {
                UserManager.getLoginBean()?.let { u ->
                    u.nickName = findViewById<EditText>(R.id.et_user_name).text.toString().trim()
                    u.icon = userIcon
                    UserManager.saveLoginBean(u)
                }
                finish()
            }
        })
        // The preset list is requested only after all observers are attached.
        mUserViewModel.getHeadIcon()
    }

    /**
     * Holds the avatar that would be saved. It is empty until the stored icon, a preset or an
     * upload sets it.
     */
    var userIcon: String = ""
    override fun customQQLoginListener(): Boolean {
        return true
    }

    /**
     * Null until the first preset list arrives.
     */
    var userIconGridViewAdapter: UserIconGridViewAdapter? = null

    /**
     * The view model and all three launchers are created before initUi and initVm, because those
     * methods register handlers and observers that use them.
     */
    override fun initialize() {
        mUserViewModel = ViewModelProvider(this).get(UserCenterViewModel::class.java)
        cameraLauncher = TakePictureUriLauncher(this)
        photoLauncher = SinglePhotoUriLauncher(this)
        cropLauncher = CropPictureFileLauncher(this)
        initUi()
        initVm()
    }

    /**
     * 相机拍照
     */
    lateinit var cameraLauncher: TakePictureUriLauncher
    /**
     * One crop launcher serves both the camera chain and the album chain.
     */
    lateinit var cropLauncher: CropPictureFileLauncher
    lateinit var photoLauncher: SinglePhotoUriLauncher

    /**
     * 上传文件到服务器
     * path 文件的path
     */
    internal fun uploadFile(path: String?) {
        // Any exception from building the File or calling uploadImage ends in the same failure
        // toast as a missing path.
        try {
            // A null path and an empty path both show the failure toast. Only a non-empty path is
            // uploaded, with 0 passed as the first argument.
            path?.let {
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showShort("获取文件失败，请稍后重试")
                } else {
                    mUserViewModel.uploadImage(0, File(path))
                }
            } ?: run {
                ToastUtils.showShort("获取文件失败，请稍后重试")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("获取文件失败，请稍后重试")
        }
    }
}

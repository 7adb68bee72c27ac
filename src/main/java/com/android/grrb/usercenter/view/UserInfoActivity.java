/*
 * Shows and edits the signed-in user's profile: nickname, address, avatar, an optional password
 * change, phone binding, sign-out and account removal. initView fills the fields from the
 * application's cached LoginBean and attaches every listener. An avatar runs from the bottom
 * dialog through a permission prompt to the camera or gallery, then onActivityResult,
 * compressImage and setHeadImage, which stores the local path in mImagePath. Submitting runs
 * submitUserinfo to validate, uploadImage when a new avatar exists, and startUpdateUserInfo to
 * send the change. A re-login then refreshes the cached login data and notifies EventBus listeners
 * before the screen closes.
 */
package com.android.grrb.usercenter.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.base.BaseBean;
import com.android.grrb.greenhouse.bean.UploadFileBean;
import com.android.grrb.greenhouse.present.SaveArticlePresent;
import com.android.grrb.usercenter.bean.ChangeUserInfo;
import com.android.grrb.usercenter.bean.LoginBean;
import com.android.grrb.usercenter.present.UserCenterPresentImp;
import com.android.grrb.utils.DialogHelper;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.utils.UriTool;
import com.android.grrb.viewutils.ProgressUtils;
import com.android.grrb.welcome.callback.ShowStatusCallBack;
import com.android.grrb.welcome.callback.UploadFileRequestCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.AESCrypt;
import com.android.grrb.utils.Loger;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.depends.widget.CircleImageView;

/**
 * getAccountInfo, getConfigInfo, clearAccountInfo, permissionsTipDialog, showProgressDialog,
 * cancelProgressDialog and mUid are used here but not declared in this class, so they come from
 * BaseActivity or its ancestors.
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.relative_top)
    RelativeLayout mTopLayout;//顶部布局
    @BindView(R.id.image_head)
    CircleImageView mHeadImage;//头像
    @BindView(R.id.edit_nickname)
    EditText mEditName;//昵称
    @BindView(R.id.edit_address)
    EditText mEditAddress;//地址
    @BindView(R.id.image_ok)
    ImageView mImageOk;//右上图标
    @BindView(R.id.tv_bing_phone_btn)
    TextView mTextEdPhone;//编辑电话
    @BindView(R.id.layout_pwd_old)
    View mLayoutOldPwd;
    /**
     * 编辑旧密码
     */
    @BindView(R.id.edit_oldpwd)
    EditText mEditOldPwd;

    @BindView(R.id.layout_newpwd_one)
    View mLayoutNewPwdOne;
    /**
     * 编辑新密码1
     */
    @BindView(R.id.edit_newpwd_one)
    EditText mEditNewPwdOne;

    @BindView(R.id.layout_newpwd_two)
    View mLayoutNewPwdTwo;
    /**
     * 编辑新密码2
     */
    @BindView(R.id.edit_newpwd_two)
    EditText mEditNewPwdTwo;
    @BindView(R.id.text_exit_login)
    TextView mTextEditLogin;
    @BindView(R.id.text_logoffaccount)
    TextView mTextLogOffAccount;
    /**
     * mView1 to mView3 are shown and hidden together with the three password rows, and mView4 with
     * the phone row; initView picks one set by account type.
     */
    @BindView(R.id.v1)
    View mView1;
    @BindView(R.id.v2)
    View mView2;
    @BindView(R.id.v3)
    View mView3;
    @BindView(R.id.v4)
    View mView4;
    @BindView(R.id.layout_phone)
    View mlayoutPhone;
    /**
     * Snapshot taken once in initView; login() later reads the mobile number from it, so login()
     * relies on this being non-null.
     */
    private LoginBean userInfo;
    private TextView tvPhone;
    /**
     * Mobile number from userInfo, written back into tvPhone after a third-party re-login
     * succeeds.
     */
    private String userPhone;
    /**
     * Local path of the compressed avatar, set only by setHeadImage; while it is empty,
     * submitUserinfo skips the upload step.
     */
    private String mImagePath;//图片地址
    /**
     * URL returned by the avatar upload; loginByThirdParty prefers it over the account's stored
     * face URL.
     */
    private String mFaceUrl;//服务器图片地址
    /**
     * 用户中心 present
     */
    private UserCenterPresentImp mUserCenterpresent;
    /**
     * 对话框
     */
    private Dialog dialog;
    /**
     * Both request codes are matched in onActivityResult to tell a camera result from a gallery
     * result.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 100;
    private static final int REQUEST_CODE_ALBUM = 200;
    /**
     * Target file for the camera shot; it is created in takePicture and read back in
     * onActivityResult, so it must still be set when the result arrives.
     */
    private File outputImage;
    private Uri photoUri;


    @Override
    protected int getLayout() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected String initTitle() {
        return "个人资料";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvPhone = findViewById(R.id.tv_others_phone);
        mImageOk.setVisibility(View.VISIBLE);
        // If no user info is cached, every field keeps its layout default, but the listeners below
        // are still attached.
        userInfo = ReadApplication.getInstance().getUserInfo();//用户信息
        if (userInfo != null) {
            String faceUrl = userInfo.getFaceUrl();//头像
            mEditName.setText(userInfo.getNickName());//昵称
            this.userPhone = userInfo.getMobile();
            // The phone label comes from the account info rather than userInfo; a null or empty
            // number shows the bind-phone prompt instead.
            String mobile = getAccountInfo().getMobile();
            String text = tvPhone.getText().toString();//手机
            if (mobile == null || mobile.equals("")) {
                tvPhone.setText("请绑定手机号");
            } else {
                tvPhone.setText(mobile);
            }
            mEditAddress.setText(userInfo.getAddress());//地址
            Glide.with(this).asBitmap().load(faceUrl).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head).into(mHeadImage);

            // A utype of 0 shows the three password rows and hides the phone row; any other value
            // does the opposite. startUpdateUserInfo makes the same 0 test to choose between the
            // stored MD5 password and the openId.
            if (userInfo.getUtype()==0) {
                mLayoutOldPwd.setVisibility(View.VISIBLE);
                mLayoutNewPwdOne.setVisibility(View.VISIBLE);
                mLayoutNewPwdTwo.setVisibility(View.VISIBLE);
                //绑定手机号
                mlayoutPhone.setVisibility(View.GONE);//联系方法
                mView4.setVisibility(View.GONE);

                mView2.setVisibility(View.VISIBLE);
                mView3.setVisibility(View.VISIBLE);
                mView1.setVisibility(View.VISIBLE);
            } else {
                mLayoutOldPwd.setVisibility(View.GONE);
                mLayoutNewPwdOne.setVisibility(View.GONE);
                mLayoutNewPwdTwo.setVisibility(View.GONE);
                mView2.setVisibility(View.GONE);
                mView3.setVisibility(View.GONE);
                mView1.setVisibility(View.GONE);
                //绑定手机号
                mlayoutPhone.setVisibility(View.VISIBLE);//联系方法
                mView4.setVisibility(View.VISIBLE);

            }

        }

        mTopLayout.setOnClickListener(v -> {
            // The camera and file entries each have an image id and a layout id, so a tap on
            // either starts the same flow. The dialog is dismissed right after the permission flow
            // starts. The last setLayout argument is a gray flag from the config, which falls back
            // to 0 when the config or its home section is missing.
            dialog = new DialogHelper().init(UserInfoActivity.this, R.style.DialogTheme)
                    .setLayout(R.layout.dialog_set_headimage, -1, getConfigInfo() == null || getConfigInfo().getConfig().getHome() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid())
                    .setGravity(Gravity.BOTTOM)
                    .setViewClick((v1, viewId) -> {
                        switch (viewId) {
                            case R.id.image_camera://照像
                            case R.id.layout_camera:
                                checkCameraPermission();
                                dialog.dismiss();
                                break;
                            case R.id.image_file://从文件选
                            case R.id.layout_file:
                                openAlbum();
                                dialog.dismiss();
                                break;
                        }
                    });
            dialog.show();
        });
        //提交用户信息
        mImageOk.setOnClickListener(v -> {
            submitUserinfo();
        });

        mTextEditLogin.setOnClickListener(v -> {
            clearAccountInfo();
        });
        // Every unsaved edit, including typed passwords and the pending avatar path, goes to
        // PhoneActivity as an extra. This screen then finishes, so those extras are the only place
        // the edits remain.
        tvPhone.setOnClickListener(v -> {
            Intent intent = new Intent(this, PhoneActivity.class);
            String name = mEditName.getText().toString();
            String address = mEditAddress.getText().toString();
            String oldPwd = mEditOldPwd.getText().toString();
            String newPwdOne = mEditNewPwdOne.getText().toString();
            String newPwdTwo = mEditNewPwdTwo.getText().toString();
            String mobile = tvPhone.getText().toString();
            String mImagePath = UserInfoActivity.this.mImagePath;

            intent.putExtra("name", name);
            intent.putExtra("address", address);
            intent.putExtra("oldPwd", oldPwd);
            intent.putExtra("newPwdOne", newPwdOne);
            intent.putExtra("newPwdTwo", newPwdTwo);
            intent.putExtra("mobile", mobile);
            intent.putExtra("mImagePath", mImagePath);
            startActivity(intent);
            finish();
        });

        mTextLogOffAccount.setOnClickListener(v -> {
            showLogOffAcountDialog();
        });
    }

    /**
     * Created on first use in showLogOffAcountDialog and reused on later taps.
     */
    private Dialog mDialogLogOffAccount;

    private void showLogOffAcountDialog() {
        if (mDialogLogOffAccount == null) {
            // The dialog width is 82% of the screen width, truncated by the int cast; for example,
            // 1080 px gives 885. Any click the helper reports dismisses the dialog, but only
            // text_1 starts the account removal.
            mDialogLogOffAccount = new DialogHelper().init(this, R.style.DialogTheme)
                    .setLayout(R.layout.dialog_logoffaccount, (int) (getResources().getDisplayMetrics().widthPixels * 0.82),
                            getConfigInfo() == null || getConfigInfo().getConfig().getHome() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid())
                    .setGravity(Gravity.CENTER)
                    .setViewClick((view, which) -> {
                        switch (which) {
                            case R.id.text_1:
                                removeUserNet();
                                break;
                        }
                        mDialogLogOffAccount.dismiss();
                    });
        }
        mDialogLogOffAccount.show();
    }

    /**
     * Does nothing without an account. The credential sent is the openId for a third-party login
     * and the stored MD5 password otherwise. On success the local account is cleared, just as for
     * sign-out.
     */
    private void removeUserNet() {
        Account account = getAccountInfo();
        if (null == account) {
            return;
        }
        int uid = account.getUid();
        String mdpwd = account.isIsThirdPartyLogin() ? account.getOpenId() : account.getMd5Pwd();
        // Created here only if missing; startUpdateUserInfo always replaces it with a new
        // instance.
        if (mUserCenterpresent == null) {
            mUserCenterpresent = new UserCenterPresentImp();
        }
        mUserCenterpresent.removeUser(uid, mdpwd, new ShowStatusCallBack<BaseBean>() {
            @Override
            public void showDialog(String loadingText) {
                showProgressDialog(loadingText);
            }

            @Override
            public void disMissDialog() {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean changeUserInfo) {
                ToastUtils.showShort(UserInfoActivity.this, "注销成功！！");
                clearAccountInfo();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort(UserInfoActivity.this, errorMsg);
            }
        });
    }


    /**
     * 检查相机权限
     */
    private void checkCameraPermission() {
        // The lambda passed to the tip dialog does the real permission request. It returns
        // Unit.INSTANCE because the callback is a Kotlin function type that returns Unit.
        permissionsTipDialog.show(this, "应用程序需要获取您的相机权限，以便拍摄照片。", () -> {
            new RxPermissions(this)
                    .request(Manifest.permission.CAMERA)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(grant -> {
                        if (grant) {
                            Toast.makeText(this, "允许相机", Toast.LENGTH_SHORT).show();
                            takePicture();
                        } else {
                            Toast.makeText(this, "拒绝相机", Toast.LENGTH_SHORT).show();
                        }
                    });
            return Unit.INSTANCE;
        });
    }

    /**
     * 访问相册
     */
    private void openAlbum() {
        // Same pattern as the camera path, but it asks for storage read permission and then opens
        // the system picker over MediaStore images for a single image.
        permissionsTipDialog.show(this, "应用程序需要获取您的图片，文件读取权限，以便选取图片作为头像。", () -> {
            new RxPermissions(this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(grant -> {
                        if (grant) {
                            Toast.makeText(this, "允许读取文件", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, REQUEST_CODE_ALBUM);
                        } else {
                            Toast.makeText(this, "拒绝读取文件", Toast.LENGTH_SHORT).show();
                        }
                    });
            return Unit.INSTANCE;
        });
    }

    /**
     * 打开相机
     */
    private void takePicture() {

        //创建File对象，用于存储拍照后的图片

        String imageName = "IMG_" + System.currentTimeMillis();
        // The file name is IMG_ plus the current time in milliseconds plus .jpg, placed in the
        // app's external cache directory.
        outputImage = new File(getExternalCacheDir(), imageName + ".jpg");
        try {
            // Any file already at that name is replaced by an empty one. An IOException is only
            // printed, so the camera is still launched.
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, "com.zycx.jcrb.android.cameraProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * 提交用户信息
     */
    private void submitUserinfo() {
        String name = mEditName.getText().toString();//昵称
        String address = mEditAddress.getText().toString();//地址
        String oldPwd = mEditOldPwd.getText().toString();
        String newPwdOne = mEditNewPwdOne.getText().toString();
        String newPwdTwo = mEditNewPwdTwo.getText().toString();
        String mobile = getAccountInfo().getMobile();
        // The nickname is the only field that is always required.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(this, "请输入昵称！！");
            return;
        }
        // The password fields are all-or-nothing. Filling any one of them requires all three, and
        // the two new entries must match. If all three are empty, the password is left unchanged.
        if (!TextUtils.isEmpty(oldPwd) || !TextUtils.isEmpty(newPwdOne) || !TextUtils.isEmpty(newPwdTwo)) {
            if (TextUtils.isEmpty(oldPwd)) {
                ToastUtils.showShort(this, "请输入旧密码！！");
                return;
            }
            if (TextUtils.isEmpty(newPwdOne)) {
                ToastUtils.showShort(this, "请输入新密码！！");
                return;
            }
            if (TextUtils.isEmpty(newPwdTwo)) {
                ToastUtils.showShort(this, "请再次输入新密码！！");
                return;
            }
            if (!newPwdOne.equals(newPwdTwo)) {
                ToastUtils.showShort(this, "两次输入密码不一致！！");
                return;
            }
        }

        // With no new avatar, the update is sent directly with the empty path as the image;
        // otherwise the image is uploaded first, and the returned URL replaces the path.
        if (TextUtils.isEmpty(mImagePath)) {
            startUpdateUserInfo(mImagePath, mobile, name, address, oldPwd, newPwdOne, newPwdTwo);
        } else {
            uploadImage(mImagePath, mobile, name, address, oldPwd, newPwdOne, newPwdTwo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and no avatar change is recorded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE://拍照
                    // The camera result is read from outputImage through a plain file URI rather
                    // than photoUri, because this process reads its own cache file.
                    compressImage(Uri.fromFile(outputImage), true);
                    break;
                case REQUEST_CODE_ALBUM://选取图片作为头像
                    // The gallery returns the chosen image as the intent's data URI.
                    Uri uri = data.getData();
                    compressImage(uri, false);

            }
        }
    }

    /**
     * 压缩图片
     */
    private void compressImage(final Uri uri,boolean flag) {
        // When flag is true the call comes from the camera branch, and the URI is handed straight
        // to Luban.
        if (flag) {
            Luban.with(UserInfoActivity.this)
                    .load(uri)
                    .ignoreBy(100)
                    .setTargetDir(getExternalCacheDir().getPath())
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            //Luban 开始压缩
                        }

                        @Override
                        public void onSuccess(File file) {
                            Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                            setHeadImage(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            Loger.e("123", "------------压缩失败----" + e.getMessage());
                        }
                    })
                    .launch();

        } else {
            // For a gallery pick, the code tries to resolve the URI to a real file path. If that
            // fails, Luban compresses from the URI; otherwise it compresses from the path. Every
            // branch ends in setHeadImage.
            String path = UriTool.parsePath(UserInfoActivity.this, uri);
            String filePath = UriTool.getFilePathByUri(this, path);
            if (TextUtils.isEmpty(filePath)) {
                Luban.with(UserInfoActivity.this)
                        .load(uri)
                        .ignoreBy(100)
                        .setTargetDir(getExternalCacheDir().getPath())
                        .filter(path1 -> !(TextUtils.isEmpty(path1) || path1.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                //Luban 开始压缩
                            }

                            @Override
                            public void onSuccess(File file) {
                                Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                                setHeadImage(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Loger.e("123", "------------压缩失败----" + e.getMessage());
                            }
                        })
                        .launch();
            } else {
                Luban.with(UserInfoActivity.this)
                        .load(filePath)
                        .ignoreBy(100)
                        .setTargetDir(getExternalCacheDir().getPath())
                        .filter(path1 -> !(TextUtils.isEmpty(path1) || path1.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                //Luban 开始压缩
                                Loger.e("123", "------------开始压缩");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                                setHeadImage(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Loger.e("123", "------------压缩失败----" + e.getMessage());
                            }
                        })
                        .launch();
            }
        }
    }

    /**
     * 设置头像
     *
     * @param path 地址
     */
    private void setHeadImage(String path) {
        //先设置头像
        Glide.with(UserInfoActivity.this).asBitmap().load(path).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head).into(mHeadImage);
        // Submission reads this field later, so the avatar shown and the avatar uploaded are the
        // same file.
        mImagePath = path;
    }

    /**
     * 上传头像
     *
     * @param imagePath  image path
     * @param mobile     手机号
     * @param name       昵称
     * @param address    地址
     * @param oldPwd     旧密码
     * @param newPwdOne  新密码一
     * @param newPwdTwo  新密码二
     */
    private void uploadImage(String imagePath, String mobile, String name, String address, String oldPwd, String newPwdOne, String newPwdTwo) {
        // This progress dialog stays open on success; it is closed by the update request's
        // disMissDialog callback, or here on failure.
        ProgressUtils.showProgressDialog(UserInfoActivity.this, "正在提交信息,请稍等!!");

        // The site id is a string resource parsed as an int, so a non-numeric value would throw
        // NumberFormatException.
        new SaveArticlePresent().uploadFile(Integer.parseInt(getString(R.string.post_sid)), imagePath, 0, 0, new UploadFileRequestCallback<UploadFileBean>() {
            @Override
            public void onSuccess(int statusCode, UploadFileBean data) {
                Loger.e("123", "上传图片-----" + statusCode + "------成功----" + data.getUrl());
                // Saved in a field so that a later third-party re-login sends the new avatar URL.
                mFaceUrl = data.getUrl();
                startUpdateUserInfo(mFaceUrl, mobile, name, address, oldPwd, newPwdOne, newPwdTwo);
            }

            @Override
            public void onFail(int statusCode, String errorMsg) {
                Loger.e("123", "上传图片-----" + statusCode + "------失败----" + errorMsg);
                ProgressUtils.dismissProgressDialog();
                ToastUtils.showShort(UserInfoActivity.this, "头像上传失败!!请重试");
            }
        });
    }

    /**
     * Holds the old-password credential from the latest submission, so the success callback can
     * re-login with it.
     */
    private String finalMOldPWD;
    /**
     * 处理用户信息修改
     *
     * @param imagePath
     * @param mobile
     * @param name
     * @param address
     * @param oldPwd
     * @param newPwdOne
     * @param newPwdTwo
     */
    private void startUpdateUserInfo(String imagePath, String mobile, String name, String address, String oldPwd, String newPwdOne, String newPwdTwo) {
        // A new presenter is made on each submission, and the login methods called from its
        // callback reuse it.
        mUserCenterpresent = new UserCenterPresentImp();
        if (getAccountInfo() != null) {
            int uType = getAccountInfo().getuType();
            String mOldPWD = "";
            String mNewPWD = "";
            // When an old password is typed, it and the new password are both MD5-hashed.
            // Otherwise the current credential is resent as the old password, which is the stored
            // MD5 password for uType 0 and the openId otherwise, with an empty new password.
            if (!TextUtils.isEmpty(oldPwd)) {
                mOldPWD = MD5Util.md5(oldPwd);//旧密码
                mNewPWD = MD5Util.md5(newPwdOne);//新密码
            } else {
                if (uType == 0) {
                    mOldPWD = getAccountInfo().getMd5Pwd();//旧密码
                    mNewPWD = "";//新密码
                } else {
                    mOldPWD = getAccountInfo().getOpenId();//旧密码
                    mNewPWD = "";//新密码
                }
            }
            finalMOldPWD = mOldPWD;
            mUserCenterpresent.changeUserInfo(Integer.parseInt(getString(R.string.post_sid)), mUid, uType, mobile, name, mOldPWD, mNewPWD, address, imagePath, new ShowStatusCallBack<ChangeUserInfo>() {
                @Override
                public void showDialog(String loadingText) {
                    ProgressUtils.showProgressDialog(UserInfoActivity.this, loadingText);
                }

                @Override
                public void disMissDialog() {
                    ProgressUtils.dismissProgressDialog();
                }

                @Override
                public void onSuccess(ChangeUserInfo changeUserInfo) {
                    // When the change needs review, the screen closes without a re-login, so the
                    // cached login data is not refreshed.
                    if (changeUserInfo.isIsAudit()) {
                        ToastUtils.showShort(UserInfoActivity.this, "信息需要审核!!请等待");
                        finish();
                    } else {
                        ToastUtils.showShort(UserInfoActivity.this, "您的信息更新成功!!");
                        // The re-login fetches fresh login data. An unchanged password logs in
                        // again with finalMOldPWD: through login for uType 0, or through
                        // loginByThirdParty with the openId otherwise. A changed password logs in
                        // with the MD5 of the new one.
                        if (TextUtils.isEmpty(newPwdOne)) {//说明没有更改过密码
                            if (uType == 0) {
                                login(finalMOldPWD);
                            } else {
                                loginByThirdParty(finalMOldPWD, uType);
                            }
                        } else {
                            login(MD5Util.md5(newPwdOne));
                        }
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    ToastUtils.showShort(UserInfoActivity.this, errorMsg);
                }
            });
        }
    }


    private void loginByThirdParty(String pwd, int uType) {
        String sid = getString(R.string.post_sid);
        String name = mEditName.getText().toString();
        // The token joins the site id, openId and current nickname; for example, "12" + "abc" +
        // "Tom" gives "12abcTom".
        String token = sid + pwd + name;
        // A freshly uploaded avatar URL takes priority over the account's stored one.
        String faceUrl = TextUtils.isEmpty(mFaceUrl) ? getAccountInfo().getFaceUrl() : mFaceUrl;
        String encrypt = "";
        // If encryption throws, encrypt stays empty and the request is still sent.
        try {
            encrypt = AESCrypt.encrypt("YOUR_AES_KEY", token);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        mUserCenterpresent.loginByOtherEx(Integer.parseInt(sid), pwd, uType, name, faceUrl, encrypt, 0, new ShowStatusCallBack<LoginBean>() {
            @Override
            public void showDialog(String loadingText) {
                ProgressUtils.showProgressDialog(UserInfoActivity.this, loadingText);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(LoginBean data) {
                // The new login data is stored under the "login" key. Three events tell listeners
                // to refresh login and subscription state, and then the screen closes.
                ACache.get(UserInfoActivity.this).put("login", LoginBean.toString(data));//登录信息
                EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());
                EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
                EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                finish();
                tvPhone.setText(userPhone);

            }

            @Override
            public void onFail(String errorMsg) {
                Loger.e("123", "登录失败------------" + errorMsg);
                ToastUtils.showShort(UserInfoActivity.this, errorMsg);
            }
        });

    }

    /***
     *
     * 登录
     *
     * @param md5NewPwd
     */
    private void login(String md5NewPwd) {
        // The phone number comes from the userInfo snapshot taken in initView, not from the phone
        // label.
        String phone = userInfo.getMobile();
        String sid = getString(R.string.post_sid);
        // The token joins the site id, phone and MD5 password; for example, "12" + "13800000000" +
        // hash. It is encrypted the same way as in loginByThirdParty.
        String token = sid + phone + md5NewPwd;
        String encrypt = "";
        try {
            encrypt = AESCrypt.encrypt("YOUR_AES_KEY", token);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        mUserCenterpresent.login(Integer.parseInt(getString(R.string.post_sid)), phone, md5NewPwd, encrypt, 0, new ShowStatusCallBack<LoginBean>() {
            @Override
            public void showDialog(String loadingText) {
                ProgressUtils.showProgressDialog(UserInfoActivity.this, loadingText);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(LoginBean data) {
                // The hash that was just accepted is written into the returned bean before
                // caching, so the stored login data carries the current MD5 password.
                data.setMd5Pwd(md5NewPwd);
                ACache.get(UserInfoActivity.this).put("login", LoginBean.toString(data));//登录信息
                EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());
                EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
                EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                finish();
            }

            @Override
            public void onFail(String errorMsg) {
                Loger.e("123", "登录失败------------" + errorMsg);
                ToastUtils.showShort(UserInfoActivity.this, errorMsg);
            }
        });
    }
}

/*
 * Lets a signed-in user compose and publish an article to a chosen column, with either up to nine
 * compressed photos or one video plus a generated cover image. Media comes from camera or gallery
 * intents that run only after a runtime permission is granted. Results arrive in onActivityResult:
 * photos are compressed with Luban and placed into mData by setListData, and videos get a
 * thumbnail that is shown and saved to the external cache. On commit, uploadData checks the
 * column, title and content, then uploads the files through SaveArticlePresent. Once the upload
 * callbacks have filled in their server URLs, saveArticle builds image or video beans and
 * saveArticleNet posts the article. TAG_UPLOAD_IMAGE, set by the two mode tabs, decides which
 * branch runs, and mCurrentPosition ties a dialog choice to the grid slot the compressed image
 * will fill.
 */
package com.android.grrb.greenhouse.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.greenhouse.adapter.PhotoAdapter;
import com.android.grrb.greenhouse.bean.ImageBean;
import com.android.grrb.greenhouse.bean.PhotoBean;
import com.android.grrb.greenhouse.bean.PublishVideoBean;
import com.android.grrb.greenhouse.bean.SaveAppArticleBean;
import com.android.grrb.greenhouse.bean.UploadFileBean;
import com.android.grrb.greenhouse.present.SaveArticlePresent;
import com.android.grrb.home.bean.ColumnBean;
import com.android.grrb.home.bean.ColumnsBean;
import com.android.grrb.home.bean.FirstLevelColumn;
import com.android.grrb.home.present.AllColumnPresentImp;
import com.android.grrb.home.present.GetColumnsPresentImp;
import com.android.grrb.home.utils.MediaUtils;
import com.android.grrb.utils.DialogHelper;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.utils.UriTool;
import com.android.grrb.viewutils.ProgressUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.welcome.callback.ShowStatusCallBack;
import com.android.grrb.welcome.callback.UploadFileRequestCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import vellavio.android.com.depends.utils.GetFileSize;
import vellavio.android.com.depends.utils.VideoUtils;
import vellavio.android.com.depends.widget.flipshare.FlipShareView;
import vellavio.android.com.depends.widget.flipshare.ShareItem;

public class PublishMultipleChoiceActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the four media results apart, so each value
     * must stay distinct.
     */
    private final static int REQUEST_CODE_TAKE_PICTURE = 100;
    private final static int REQUEST_CODE_ALBUM = 200;
    private final static int REQUEST_CODE_TAKE_VEDIO = 300;
    private final static int REQUEST_CODE_SELECT_VEDIO = 400;
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.edit_content)
    EditText mEditContent;
    @BindView(R.id.text_select)
    TextView mTextSelect;
    @BindView(R.id.text_commit)
    TextView mTextCommit;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private Dialog mImageDialog, mVideoDialog;
    @BindView(R.id.text_take_pic)
    TextView mTextTakePic;
    @BindView(R.id.text_take_video)
    TextView mTextTakeVideo;
    @BindView(R.id.linear_pic)
    View mLinearPic;
    @BindView(R.id.linear_video)
    View mLinearVideo;
    /**
     * Backing list of the photo grid: a PhotoBean with an empty imageurl is the "add" tile, and a
     * filled one holds the local path of a compressed image. setListData and the delete callback
     * keep the filled entries ahead of a single trailing add tile, with at most nine filled.
     */
    private ArrayList<PhotoBean> mData = new ArrayList<>();
    /**
     * Server URLs of uploaded photos, index-aligned with mData; an empty string marks a slot whose
     * upload has not finished.
     */
    private ArrayList<String> mImageUrl = new ArrayList<>();
    private PhotoAdapter mAdapter;
    /**
     * Grid slot that the next compressed image will fill. showImageDialog sets it before the
     * camera or album opens, and setListData reads it later, after compression finishes
     * asynchronously.
     */
    private int mCurrentPosition;
    @BindView(R.id.image_upload_video)
    ImageView mImageUploadVideo;
    @BindView(R.id.layout_close)
    View mLayoutVideoImageClose;
    @BindView(R.id.layout_select_column)
    View mLayoutSelectColumn;
    private AllColumnPresentImp mAllColumnPresentImp;
    private SaveArticlePresent mPresent;
    private int mColumnID;
    List<ColumnsBean> mColumnsData;
    ColumnBean mParentColumn;
    /**
     * Column the article is posted to; 0 means no column is chosen, and uploadData refuses to
     * submit in that case.
     */
    int mCurrentColumnId;
    String mCurrentColumnName;

    /**
     * One flag per parallel upload in video mode. uploadData resets both, and checkVideoTag saves
     * the article only when both are true.
     */
    private boolean tag_upload_video = false, tag_upload_videoimage = false;
    private File outputImage;// 相机拍照之后的图片
    private Uri photoUri;
    private File outPutVideoFile;// 视频文件
    /**
     * mVideoPath and mVideoImagePath are local files; mVideoUrl and mVideoImageUrl are the URLs
     * returned by the upload. The close button clears all four to empty strings.
     */
    private String mVideoUrl, mVideoImageUrl, mVideoPath, mVideoImagePath;
    private Bitmap videoThumbnail;// 视频封面图
    private Uri videoUri;
    /**
     * True after the photo tab was chosen last, false for the video tab and by default. It picks
     * the branch in both uploadData and saveArticle.
     */
    private boolean TAG_UPLOAD_IMAGE = false;
    /**
     * Media type passed to the permission helpers and to uploadFile, so the same value selects
     * both the intent to launch and the kind of upload.
     */
    public final static int TAG_VIDEO = 1, TAG_IMAGE = 0;


    /**
     * Creates the presenter that every upload and the final save call through, so it must run
     * before the user can commit.
     */
    @Override
    protected void initNet() {
        super.initNet();
        mPresent = new SaveArticlePresent();
    }

    /**
     * Loads the sub-columns of columnID. When there are none but a parent column exists, the
     * parent becomes the only possible target, so the picker is hidden and the parent is
     * preselected. For example, an empty list with parent id 12 sets mCurrentColumnId to 12. A
     * failure leaves both fields unchanged, and while both are null the select button only shows a
     * toast.
     */
    protected void getNetColumnData(int columnID) {
        new GetColumnsPresentImp().getColumns(columnID, new RequestCallback<FirstLevelColumn>() {
            @Override
            public void onSuccess(FirstLevelColumn data) {
                mColumnsData = data.getColumns();
                mParentColumn = data.getColumn();
                if (mColumnsData == null || mColumnsData.size() == 0) {
                    if (mParentColumn != null) {
                        mLayoutSelectColumn.setVisibility(View.GONE);
                        mCurrentColumnId = mParentColumn.getColumnID();
                        mCurrentColumnName = mParentColumn.getColumnName();
                    }
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Returning false at the end lets the EditText still handle the touch itself after the
        // parent has been told not to intercept it.
        mEditContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edit_content) {
                    //解决ScrollView中嵌套EditText不能滑动的问题
                    if (canVerticalScroll(mEditContent)) {
                        //请求所有父级View不要拦截本view的事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // On finger lift the parent gets interception back, so the outer layout
                        // scrolls normally on the next gesture that starts outside the text.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            //恢复父级view的事件拦截；
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        mLayoutVideoImageClose.setVisibility(View.GONE);
        // Discards the chosen video: restores the add-video placeholder and clears both local
        // paths and both URLs, so uploadData rejects a video-mode commit until a new video is
        // picked.
        mLayoutVideoImageClose.setOnClickListener((view) -> {
            mLayoutVideoImageClose.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.icon_add_video)
                    .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageUploadVideo);
            mVideoImageUrl = "";
            mVideoUrl = mVideoPath = mVideoImagePath = "";
        });
        mTextSelect.setOnClickListener(view -> {
            // Both are null when the column request has not answered yet or has failed, so there
            // is nothing to offer.
            if (mColumnsData == null && mParentColumn == null) {
                ToastUtils.showShort(this, "栏目数据为空，请稍后再试！！");
                return;
            }
            ArrayList<ShareItem> shareItems = new ArrayList<>();
            // The menu lists each sub-column, or the parent as a single item when there are none.
            // onItemClick applies the same rule, so a clicked position indexes the same list the
            // menu was built from.
            if (mColumnsData != null && mColumnsData.size() > 0) {
                for (int i = 0; i < mColumnsData.size(); i++) {
                    ShareItem item = new ShareItem(mColumnsData.get(i).getColumnName(), -1, Color.BLACK);
                    shareItems.add(item);
                }
            } else {
                ShareItem item = new ShareItem(mParentColumn.getColumnName(), -1, Color.BLACK);
                shareItems.add(item);
            }


            FlipShareView flipShareView = new FlipShareView.Builder(this, mTextSelect).addItems(shareItems)
                    .setAnimType(-1).create();
            flipShareView.setOnFlipClickListener(new FlipShareView.OnFlipClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (mColumnsData != null && mColumnsData.size() > 0) {
                        mCurrentColumnId = mColumnsData.get(position).getColumnID();
                        mCurrentColumnName = mColumnsData.get(position).getColumnName();
                    } else {
                        mCurrentColumnId = mParentColumn.getColumnID();
                        mCurrentColumnName = mParentColumn.getColumnName();
                    }

                    mTextSelect.setText(mCurrentColumnName);
                }

                @Override
                public void dismiss() {

                }
            });

        });
        mTextCommit.setOnClickListener((view) -> {
            uploadData();
        });

        // Delete callback. When all nine slots are filled there is no add tile, so an empty one is
        // appended first. For example, nine photos with index 3 removed become ten entries and
        // then nine: eight photos plus the add tile at the end.
        mAdapter = new PhotoAdapter(R.layout.item_photo, position -> {
            if (getDataSize() == 9)
                mData.add(new PhotoBean());
            mData.remove(position);
            mAdapter.notifyDataSetChanged();
        });

        // Three-column grid with nested scrolling off, so it moves together with the surrounding
        // scroll container instead of scrolling on its own.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mAdapter);
        // The grid starts with a single empty add tile.
        PhotoBean photoBean = new PhotoBean();
        mData.add(photoBean);
        mAdapter.setNewData(mData);
        // Any tile opens the source dialog for its own index, so tapping a filled tile replaces
        // that photo rather than adding a new one.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            showImageDialog(position);
        });

        mImageUploadVideo.setOnClickListener((view) -> {
            showVideoDialog();
        });


        mTextTakePic.setOnClickListener(v -> {
            TAG_UPLOAD_IMAGE = true;
            mLinearVideo.setVisibility(View.GONE);
            mLinearPic.setVisibility(View.VISIBLE);
            mTextTakePic.setBackgroundResource(R.drawable.text_clickable_true);
            mTextTakeVideo.setBackgroundResource(R.drawable.text_clickable_false);
            // Because filled entries always precede the add tile, the count of filled images is
            // the add tile's index. For example, two photos give slot 2; at nine no dialog opens.
            int position = getDataSize();
            if (position >= 9)
                return;
            showImageDialog(position);
        });
        // Photos already in mData stay in the grid but are not uploaded while TAG_UPLOAD_IMAGE is
        // false.
        mTextTakeVideo.setOnClickListener(v -> {
            TAG_UPLOAD_IMAGE = false;
            mLinearVideo.setVisibility(View.VISIBLE);
            mLinearPic.setVisibility(View.GONE);
            mTextTakePic.setBackgroundResource(R.drawable.text_clickable_false);
            mTextTakeVideo.setBackgroundResource(R.drawable.text_clickable_true);
            showVideoDialog();
        });
    }

    /**
     * The dialog is built on the first call and reused afterwards. The slot that actually gets
     * filled is read from mCurrentPosition in setListData, which this method updates on every
     * call.
     */
    private void showImageDialog(int position) {
        mCurrentPosition = position;
        if (mImageDialog == null) {
            DialogHelper dialogHelper = new DialogHelper();
            // The third layout argument is the config's getForceGrayAndroid value, or 0 when the
            // config or its home section is absent.
            mImageDialog = dialogHelper.init(this, R.style.DialogTheme)
                    .setLayout(R.layout.dialog_set_headimage, -1, getConfigInfo() == null || getConfigInfo().getConfig().getHome() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid())
                    .setGravity(Gravity.BOTTOM).setViewClick((view, viewId) -> {
                        switch (viewId) {
                            case R.id.layout_camera:
                            case R.id.image_camera:
                                // The row and its icon share one case, so tapping either one
                                // starts the same action; the dialog closes right after the
                                // permission request is issued.
                                checkCameraPermission(position, TAG_IMAGE);
                                mImageDialog.dismiss();
                                break;
                            case R.id.layout_file:
                            case R.id.image_file:
                                checkFilePermissions(TAG_IMAGE);

                                mImageDialog.dismiss();
                                break;
                        }
                    });
        }
        mImageDialog.show();
    }

    /**
     * Built once and reused. The layout_video row is hidden when the view is created, so the
     * file-picking row is what the user sees.
     */
    private void showVideoDialog() {
        if (mVideoDialog == null) {
            DialogHelper dialogHelper = new DialogHelper();
            mVideoDialog = dialogHelper.init(this, R.style.DialogTheme)
                    .setLayout(R.layout.dialog_set_video, -1, getConfigInfo() == null || getConfigInfo().getConfig().getHome() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid())
                    .setGravity(Gravity.BOTTOM).setView((view) -> {
                        view.findViewById(R.id.layout_video).setVisibility(View.GONE);
                    }).setViewClick((view, viewId) -> {
                        switch (viewId) {
                            case R.id.layout_video:
                            case R.id.image_video:// 启动摄像头
                                // The position argument only matters for photos, so 0 is passed
                                // here.
                                checkCameraPermission(0, TAG_VIDEO);
                                mVideoDialog.dismiss();
                                break;
                            case R.id.layout_file:
                            case R.id.image_file:// 启动选择文件

                                checkFilePermissions(TAG_VIDEO);
                                mVideoDialog.dismiss();
                                break;
                        }
                    });
        }
        mVideoDialog.show();
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // A missing intent_cid yields 0, which uploadData treats as "no column chosen" until the
        // user picks one.
        mColumnID = intent.getIntExtra("intent_cid", 0);
        mCurrentColumnId = mColumnID;
    }

    /**
     * @param postion
     * @param mediaType 视频或图片
     */
    private void checkCameraPermission(int postion, int mediaType) {
        // The permission result is delivered on the main thread. The camera starts only when
        // permission is granted; a denial only shows a toast.
        RxPermissions rxPermissions = new RxPermissions(PublishMultipleChoiceActivity.this);
        Disposable disposable = rxPermissions.request(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        if (mediaType == TAG_IMAGE) {
                            takePicture(postion);
                        } else {
                            takeVideo();
                        }
                    } else {
                        Toast.makeText(PublishMultipleChoiceActivity.this, "拒绝相机权限！！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 改变配置的方式进行录制
     */
    private void takeVideo() {
        // Records with quality 1, which MediaStore treats as high quality, and a 60-second limit.
        // The camera app writes into outPutVideoFile.
        Intent intent = new Intent();
        intent.setAction("android.media.action.VIDEO_CAPTURE"); //action is capture
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //设置视频质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        //设置视频时长
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);

        outPutVideoFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".mp4");
        if (Build.VERSION.SDK_INT >= 24) {
            videoUri = FileProvider.getUriForFile(this, "com.zycx.jcrb.android" + ".cameraProvider", outPutVideoFile);
        } else {
            videoUri = Uri.fromFile(outPutVideoFile);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_VEDIO);
    }

    private void takePicture(int postion) {
        // Prepares an empty timestamped JPEG for the camera to write into, deleting any existing
        // file of that name. An IOException is only printed and the camera intent is started
        // anyway.
        String imageName = "IMG_" + System.currentTimeMillis();
        outputImage = new File(getExternalCacheDir(), imageName + ".jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            photoUri = FileProvider.getUriForFile(this, "com.zycx.jcrb.android" + ".cameraProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled or failed pick leaves the grid and the video
        // fields as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:// 启动拍照
                    // Compression reads the photo through the local file URI of outputImage rather
                    // than the content URI that was handed to the camera.
                    Uri uri = Uri.fromFile(outputImage);
                    compressImage(uri, true);
                    break;
                case REQUEST_CODE_ALBUM:// 启动相册管理器
                    Uri clipUri = data.getData();// 获取uri地址
                    compressImage(clipUri, false);
                    break;
                case REQUEST_CODE_TAKE_VEDIO:// 启动拍摄视频
                    // The recorded video's path comes from outPutVideoFile, where the camera was
                    // told to write, not from the returned intent.
                    videoUri = Uri.fromFile(outPutVideoFile);
                    mVideoPath = videoUri.getPath();
                    Loger.e("123", "----获取视频的地址--------------" + mVideoPath);
                    ProgressUtils.showProgressDialog(PublishMultipleChoiceActivity.this, "正在生成缩略图,请稍等！！！");

                    // Glide decodes a frame of the local video as a bitmap, loading a half-size
                    // version first. When the frame is ready it is shown, written to a
                    // timestamp-named cache file that becomes the cover to upload, and the
                    // progress dialog is closed.
                    Glide.with(this).asBitmap().load(mVideoPath)
                            .thumbnail(0.5f).into(new BitmapImageViewTarget(mImageUploadVideo) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            mImageUploadVideo.setImageBitmap(resource);
                            mLayoutVideoImageClose.setVisibility(View.VISIBLE);
                            mVideoImagePath = MediaUtils.getFile(resource, getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis());
                            Loger.e("123", "----获取视频封面图的地址---2222-----------" + mVideoImagePath);
                            ProgressUtils.dismissProgressDialog();
                        }
                    });
                    break;
                case REQUEST_CODE_SELECT_VEDIO:
                    String vedioPath = "";// 视频文件的真实路径地址
                    Uri selectedVideo = data.getData();// 获取视频文件的uri地址
                    Loger.e("123", "--------------" + selectedVideo);
                    // The content URI is resolved to a filesystem path, and the rotation tag is
                    // read from it before the retriever is released.
                    vedioPath = UriTool.getPathFromUri(this, selectedVideo);
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(vedioPath);
                    String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    long fileSizes = 0;
                    try {
                        fileSizes = GetFileSize.getFileSizes(new File(vedioPath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 1024 * 1024 * 50 is 52,428,800 bytes. A larger file is rejected before any
                    // field changes, so a previously chosen video stays in place.
                    if (fileSizes > 1024 * 1024 * 50) {
                        ToastUtils.showShort(this, "视频不能大于50M,请压缩后再上传！！");
                        return;
                    }
                    Loger.e("123", "----视频地址----" + vedioPath);
                    ProgressUtils.showProgressDialog(PublishMultipleChoiceActivity.this, "正在生成缩略图,请稍等！！！");
                    mVideoPath = vedioPath;
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // A missing rotation counts as 0. A rotation of 90 or 270 means a portrait
                    // recording, so the thumbnail is requested at 720x1280; otherwise it is
                    // requested at 1280x720.
                    int degree = rotation == null ? 0 : Integer.parseInt(rotation);
                    videoThumbnail = null;
                    if (degree == 90 || degree == 270) {// 竖屏模式
                        videoThumbnail = VideoUtils.getInstance().getVideoThumbnail(vedioPath, 720, 1280, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                    } else {// 横屏模式
                        videoThumbnail = VideoUtils.getInstance().getVideoThumbnail(vedioPath, 1280, 720, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                    }
                    // PNG encoding runs on a worker thread and the bytes are loaded by Glide on
                    // the UI thread. onResourceReady returns true, so Glide does not set the image
                    // itself; the callback closes the progress dialog and sets the drawable
                    // directly.
                    new Thread(() -> {
                        videoThumbnail.compress(Bitmap.CompressFormat.PNG, 50, outputStream);
                        byte[] bytes1 = outputStream.toByteArray();
                        runOnUiThread(() -> {
                            Glide.with(PublishMultipleChoiceActivity.this).load(bytes1).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    ProgressUtils.dismissProgressDialog();
                                    mImageUploadVideo.setImageDrawable(resource);
                                    return true;
                                }
                            }).into(mImageUploadVideo);
                        });
                    }).start();

                    // The cover file is written from the same bitmap on the main thread,
                    // separately from the preview thread, and the close button is shown at once.
                    mVideoImagePath = MediaUtils.getFile(videoThumbnail, getExternalCacheDir().getPath() +
                            File.separator + System.currentTimeMillis());
                    Loger.e("123", "----获取视频封面图的地址--11111------------" + mVideoImagePath);
                    mLayoutVideoImageClose.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 压缩文件
     *
     * @param uri
     */
    private void compressImage(Uri uri, boolean isTakePhoto) {
        // Camera photos are compressed straight from their file URI. Luban leaves files under 100
        // KB uncompressed, and the filter skips GIFs and empty paths. A successful result goes to
        // setListData; an error is only logged and the slot stays unchanged.
        if (isTakePhoto) {
            Luban.with(PublishMultipleChoiceActivity.this)
                    .load(uri)                     //传人要压缩的图片列表
                    .ignoreBy(100)                                  //忽略不压缩图片的大小
                    .setTargetDir(getExternalCacheDir().getPath())                        //设置压缩后文件存储位置
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file1) {
                            Loger.e("123", "------------压缩成功---" + file1.getAbsolutePath());
                            setListData(file1.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            Loger.e("123", "------------压缩失败----" + e.getMessage());
                        }
                    }).launch();    //启动压缩
        } else {
            // Album picks are first resolved to a filesystem path. If that fails, the content URI
            // itself is compressed; otherwise the resolved path is used. Both branches end in
            // setListData.
            String file = UriTool.getFilePathByUri(PublishMultipleChoiceActivity.this, UriTool.parsePath(PublishMultipleChoiceActivity.this, uri));
            if (TextUtils.isEmpty(file)) {
                Luban.with(PublishMultipleChoiceActivity.this)
                        .load(uri)                     //传人要压缩的图片列表
                        .ignoreBy(100)                                  //忽略不压缩图片的大小
                        .setTargetDir(getExternalCacheDir().getPath())                        //设置压缩后文件存储位置
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file1) {
                                Loger.e("123", "------------压缩成功---" + file1.getAbsolutePath());
                                setListData(file1.getAbsolutePath());

                            }

                            @Override
                            public void onError(Throwable e) {
                                Loger.e("123", "------------压缩失败----" + e.getMessage());
                            }
                        }).launch();
            } else {
                Luban.with(PublishMultipleChoiceActivity.this)
                        .load(file)                     //传人要压缩的图片列表
                        .ignoreBy(100)                                  //忽略不压缩图片的大小
                        .setTargetDir(getExternalCacheDir().getPath())                        //设置压缩后文件存储位置
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                                Loger.e("123", "------------开始压缩");
                            }

                            @Override
                            public void onSuccess(File file1) {
                                Loger.e("123", "------------压缩成功---" + file1.getAbsolutePath());
                                setListData(file1.getAbsolutePath());

                            }

                            @Override
                            public void onError(Throwable e) {
                                Loger.e("123", "------------压缩失败----" + e.getMessage());
                            }
                        }).launch();    //启动压缩
            }
        }

    }

    /**
     * @param mediaType 视频或图片
     */
    private void checkFilePermissions(int mediaType) {
        RxPermissions rxPermissions = new RxPermissions(PublishMultipleChoiceActivity.this);
        Disposable disposable = rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        if (mediaType == TAG_IMAGE) {
                            Toast.makeText(PublishMultipleChoiceActivity.this, "允许读取文件", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                            startActivityForResult(intent, REQUEST_CODE_ALBUM);
                        } else if (mediaType == TAG_VIDEO) {
                            // 启动 检索视频
                            Intent intent = new Intent();
                            intent.setType("video/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(intent, REQUEST_CODE_SELECT_VEDIO);
                        }
                    } else {
                        Toast.makeText(PublishMultipleChoiceActivity.this, "未打开文件读取权限,请同意后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 图片压缩完成后设置数据
     *
     * @param uri 路径
     */
    private void setListData(String uri) {
        // Ignores results for slots outside 0..8 or beyond the current list, for example when the
        // grid shrank while compression was running.
        if (mCurrentPosition > 8 || mCurrentPosition > mData.size() - 1)
            return;
        mData.get(mCurrentPosition).setImageurl(uri);
        // An add tile is appended only if the filled slot was not the ninth one, no empty tile
        // remains, and fewer than nine photos exist. For example, [add] with slot 0 becomes
        // [photo], and then [photo, add]. Replacing a photo while an add tile exists appends
        // nothing.
        if (mCurrentPosition != 8 && !isHasAddIcon())
            if (getDataSize() != 9) {
                PhotoBean photoBean = new PhotoBean();
                mData.add(photoBean);
            }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Silently does nothing without an account. Each failed check returns before the commit button
     * is disabled, so the user can correct the input and tap again.
     */
    private void uploadData() {
        if (getAccountInfo() == null)
            return;

        if (mCurrentColumnId == 0) {
            ToastUtils.showShort(this, "请选择频道!!");
            return;
        }
        if (TextUtils.isEmpty(mEditTitle.getText().toString())) {
            ToastUtils.showShort(this, "请输入标题!!");
            return;
        }
        if (TextUtils.isEmpty(mEditContent.getText().toString())) {
            ToastUtils.showShort(this, "请输入内容!!");
            return;
        }
        if (TAG_UPLOAD_IMAGE) {
            // With no photos, the article is saved immediately with an empty image list.
            if (getDataSize() == 0) {
                saveArticle();
            } else {
                startUploadImageFile();
            }
        } else {
            if (TextUtils.isEmpty(mVideoPath)) {
                ToastUtils.showShort(this, "请选择视频！！");
                return;
            }
            if (TextUtils.isEmpty(mVideoImagePath)) {
                ToastUtils.showShort(this, "请选择视频！！");
                return;
            }
            // Both flags are reset so that flags left over from an earlier attempt cannot trigger
            // a save. The video and the cover then upload in parallel, and checkVideoTag joins
            // them.
            tag_upload_video = tag_upload_videoimage = false;
            uploadVideo(mVideoPath);
            uploadVideoImage(mVideoImagePath);
        }
        // Blocks a second submission while uploads run. Each failure callback and a failed save
        // make the button clickable again.
        mTextCommit.setClickable(false);
    }

    /**
     * 上传视频
     *
     * @param url 文件地址
     */
    private void uploadVideo(String url) {
        // The sid is parsed from a string resource, so a non-numeric value throws
        // NumberFormatException. Position -1 is passed because there is only one file.
        int sid = Integer.parseInt(getString(R.string.post_sid));
        ProgressUtils.showProgressDialog(this, "正在上传视频,请稍等!!");
        if (!TextUtils.isEmpty(url)) {
            mPresent.uploadFile(sid, url, -1, TAG_VIDEO, new UploadFileRequestCallback<UploadFileBean>() {
                @Override
                public void onSuccess(int position, UploadFileBean uploadFileBean) {
                    Loger.e("123", "上传视频-----------成功----" + uploadFileBean.getUrl());
                    // The flag is set before checkVideoTag, so whichever of the two uploads
                    // finishes second triggers the save.
                    tag_upload_video = true;
                    mVideoUrl = uploadFileBean.getUrl();
                    checkVideoTag();
                }

                @Override
                public void onFail(int position, String error) {
                    ProgressUtils.dismissProgressDialog();
                    ToastUtils.showShort(PublishMultipleChoiceActivity.this, "上传视频失败:" + error);
                    Loger.e("123", "上传视频---------失败----" + error);
                    mTextCommit.setClickable(true);
                }
            });
        }
    }

    /**
     * 上传视频封面图
     *
     * @param url 文件地址
     */
    private void uploadVideoImage(String url) {
        // Uploads the local cover image as TAG_IMAGE. Its success path sets the second flag and
        // its failure path re-enables commit, like the video upload.
        int sid = Integer.parseInt(getString(R.string.post_sid));
        ProgressUtils.showProgressDialog(this, "正在上传视频封面图,请稍等!!");
        mPresent.uploadFile(sid, url, -1, TAG_IMAGE, new UploadFileRequestCallback<UploadFileBean>() {
            @Override
            public void onSuccess(int position, UploadFileBean uploadFileBean) {
                mVideoImageUrl = uploadFileBean.getUrl();
                tag_upload_videoimage = true;
                checkVideoTag();
            }

            @Override
            public void onFail(int position, String error) {
                ProgressUtils.dismissProgressDialog();
                ToastUtils.showShort(PublishMultipleChoiceActivity.this, "上传视频缩略图失败:" + error);
                Loger.e("123", "上传图片-----" + position + "------失败----" + error);
                mTextCommit.setClickable(true);
            }
        });
    }

    /**
     * Called from both video-mode success callbacks; the article is saved only after the later of
     * the two has finished, in either order.
     */
    private void checkVideoTag() {
        if (tag_upload_video && tag_upload_videoimage) {
            saveArticle();
        }
    }

    /**
     * 开始上传文件
     */
    private void startUploadImageFile() {
        int sid = Integer.parseInt(getString(R.string.post_sid));
        ProgressUtils.showProgressDialog(this, "正在上传,请稍等!!");
        // mImageUrl is rebuilt with one empty entry per filled slot. Each upload carries its grid
        // index as position, so its callback writes the URL into the matching entry.
        mImageUrl.clear();
        for (int i = 0; i < getDataSize(); i++) {
            String imageUrl = mData.get(i).getImageurl();
            mImageUrl.add("");
            if (!TextUtils.isEmpty(imageUrl)) {
                mPresent.uploadFile(sid, mData.get(i).getImageurl(), i, TAG_IMAGE, new UploadFileRequestCallback<UploadFileBean>() {
                    @Override
                    public void onSuccess(int position, UploadFileBean uploadFileBean) {
                        Loger.e("123", "上传图片-----" + position + "------成功----" + uploadFileBean.getUrl());
                        mImageUrl.set(position, uploadFileBean.getUrl());
                        // Saves once the number of non-empty URLs equals the number of photos. For
                        // example, with three photos the first two successes give 1 and 2, and the
                        // third gives 3 and triggers the save.
                        if (getDataSize(mImageUrl) == getDataSize()) {
                            saveArticle();
                        }
                    }

                    @Override
                    public void onFail(int position, String error) {
                        mTextCommit.setClickable(true);
                        ProgressUtils.dismissProgressDialog();
                        Loger.e("123", "上传图片-----" + position + "------失败----" + error);
                    }
                });
            }
        }
    }

    /**
     * 上传稿件
     */
    private void saveArticle() {
        // Photo mode sends one ImageBean per uploaded URL in grid order with an empty description.
        // Video mode sends a single PublishVideoBean. The other list is passed as null.
        ArrayList<ImageBean> imageBeanList = new ArrayList<>();
        ArrayList<PublishVideoBean> videoBeanList = new ArrayList<>();
        if (TAG_UPLOAD_IMAGE) {
            if (mImageUrl.size() > 0) {
                for (int i = 0; i < mImageUrl.size(); i++) {
                    String imageUrl = mImageUrl.get(i);
                    ImageBean imageBean = new ImageBean();
                    imageBean.setPicPath(imageUrl);
                    imageBean.setDescription("");
                    imageBeanList.add(imageBean);
                }
            }
            saveArticleNet(imageBeanList, null);
        } else {
            PublishVideoBean publishVideoBean = new PublishVideoBean();
            publishVideoBean.setDescription("");
            publishVideoBean.setPicPath(mVideoImageUrl);
            publishVideoBean.setVideoUrl(mVideoUrl);
            videoBeanList.add(publishVideoBean);
            saveArticleNet(null, videoBeanList);
        }

    }

    /**
     * @param imageBeans
     */
    private void saveArticleNet(ArrayList<ImageBean> imageBeans, ArrayList<PublishVideoBean> videoBeans) {
        // Title and content are trimmed here, after uploadData only checked that they were
        // non-empty before trimming. On success the refresh event is posted before the activity
        // finishes.
        mPresent.saveAppArticlePrent(
                mCurrentColumnId,
                mEditTitle.getText().toString().trim(),
                mUid,
                mUserdesign,
                "",
                mEditContent.getText().toString().trim(),
                "", 0, imageBeans, videoBeans, new ShowStatusCallBack<SaveAppArticleBean>() {
                    @Override
                    public void showDialog(String message) {
                        ProgressUtils.showProgressDialog(PublishMultipleChoiceActivity.this, message);
                    }

                    @Override
                    public void disMissDialog() {
                        ProgressUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(SaveAppArticleBean data) {
                        Loger.e("123", "上传稿件成功-------------" + data.getArticleID());
                        // The local cover is deleted only once the article is saved, so a retry
                        // can still upload it.
                        if (!TAG_UPLOAD_IMAGE && !TextUtils.isEmpty(mVideoImagePath)) {
                            File file = new File(mVideoImagePath);
                            if (file.exists() && file.canRead())
                                file.delete();
                        }
                        ToastUtils.showShort(PublishMultipleChoiceActivity.this, "上传稿件成功!!");
                        EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsRefreshNotify());
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        Loger.e("123", "上传稿件失败-------------" + error);
                        ToastUtils.showShort(PublishMultipleChoiceActivity.this, "上传稿件失败!!");
                        mTextCommit.setClickable(true);
                    }
                });
    }


    /**
     * Counts grid entries that hold an image path, which leaves out the add tile.
     */
    private int getDataSize() {
        int j = 0;
        for (int i = 0; i < mData.size(); i++) {
            String url = mData.get(i).getImageurl();
            if (!TextUtils.isEmpty(url)) {
                j++;
            }
        }
        return j;
    }

    /**
     * Counts non-empty strings, which for mImageUrl means uploads that have already finished.
     */
    private int getDataSize(ArrayList<String> list) {
        int j = 0;
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i);
            if (!TextUtils.isEmpty(url)) {
                j++;
            }
        }
        return j;
    }

    /**
     * True if any entry has no image path, meaning an add tile is present.
     */
    private boolean isHasAddIcon() {
        int j = 0;
        for (int i = 0; i < mData.size(); i++) {
            String url = mData.get(i).getImageurl();
            if (TextUtils.isEmpty(url)) {
                j++;
            }
        }
        return j != 0;
    }

    /**
     * Returns the bitmap's memory size using the best API for the running SDK. On KitKat and later
     * the allocation size can exceed the pixel size when the bitmap reuses a larger buffer. For
     * example, a 100x100 ARGB_8888 bitmap gives 40,000 bytes from rowBytes * height.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_publish;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "发布";
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    /**
     * Decides whether the text can scroll vertically, which decides whether the parent must stop
     * intercepting touches.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() -
                editText.getCompoundPaddingTop() -
                editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // Content that exactly fills the view cannot scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // True when the view is already scrolled down, or is above its lowest point. For example,
        // content 600 high in a view 400 high with 20 padding at top and bottom leaves 600 - 360 =
        // 240, so scrollY 0 gives 0 < 239 and the result is true. Shorter content gives a negative
        // difference, so the result is false at scrollY 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

}

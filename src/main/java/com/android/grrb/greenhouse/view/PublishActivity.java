/*
 * Lets the user compose a post with a title, body text, a column and either up to nine photos or
 * one video with a cover image, then uploads the media and submits the article. Photos come from
 * the camera or an EasyPhotos album, are compressed by Luban into the external cache dir, and are
 * written into nine fixed slots in mPhotoData, which a three-column grid shows. A video comes from
 * camera capture or a content picker; a thumbnail frame is shown and saved as the local cover
 * file. On commit, uploadData checks the input, uploads each file through
 * SaveArticlePresent.uploadFile, and once every needed URL is in, saveArticle builds the image or
 * video list that saveArticleNet submits. TAG_UPLOAD_IMAGE, set by the two mode buttons, picks the
 * branch in both uploadData and saveArticle, and mCurrentPosition carries the target slot from the
 * source dialog to the asynchronous compression callback.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.greenhouse.adapter.PhotoMultipleChoiceAdapter;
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
import com.android.grrb.utils.GlideEngine;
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
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import vellavio.android.com.depends.utils.GetFileSize;
import vellavio.android.com.depends.utils.VideoUtils;
import vellavio.android.com.depends.widget.flipshare.FlipShareView;
import vellavio.android.com.depends.widget.flipshare.ShareItem;

public class PublishActivity extends BaseActivity {

    /**
     * TAG_IMAGE and TAG_VIDEO are passed as the tag to the permission helpers and as the file kind
     * to uploadFile; checkCameraPermission only tests for TAG_IMAGE, so any other tag starts video
     * capture.
     */
    public final static int TAG_IMAGE = 0;
    public final static int TAG_VIDEO = 1;
    /**
     * Request codes are matched in onActivityResult, and each is distinct so every result reaches
     * exactly one case.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 100;
    private static final int REQUEST_CODE_ALBUM = 200;
    private static final int REQUEST_CODE_TAKE_VEDIO = 300;
    private static final int REQUEST_CODE_SELECT_VEDIO = 400;
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.edit_content)
    EditText mEditContent;
    @BindView(R.id.text_select)
    TextView mTextSelect;
    @BindView(R.id.image_upload_video)
    ImageView mImageUploadVideo;
    @BindView(R.id.layout_select_column)
    View mLayoutSelectColumn;
    @BindView(R.id.text_take_pic)
    TextView mTextTakePic;
    @BindView(R.id.text_take_video)
    TextView mTextTakeVideo;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.linear_pic)
    View mLinearPic;
    @BindView(R.id.linear_video)
    View mLinearVideo;
    @BindView(R.id.text_commit)
    TextView mTextCommit;
    @BindView(R.id.layout_close)
    View mLayoutVideoImageClose;
    /**
     * Column the article is saved under: it starts as the intent column, and is replaced by a
     * picker choice or by the parent when the parent has no sub-columns; a value of 0 blocks
     * submitting in uploadData.
     */
    int mCurrentColumnId;
    String mCurrentColumnName;
    /**
     * mParentColumn and mColumnsData stay null until getNetColumnData succeeds, and while both are
     * null the column picker refuses to open.
     */
    ColumnBean mParentColumn;
    List<ColumnsBean> mColumnsData;
    private int mColumnID;
    private SaveArticlePresent mPresent;
    private PhotoMultipleChoiceAdapter mAdapter;
    /**
     * The camera writes into outputImage through photoUri, and onActivityResult reads the file
     * this field holds, so it must survive until the capture returns.
     */
    private Uri photoUri;
    private File outputImage;
    /**
     * Target file for video capture; onActivityResult takes mVideoPath from it rather than from
     * the returned intent.
     */
    private File outPutVideoFile;

    private Dialog mImageDialog;
    private Dialog mVideoDialog;
    /**
     * Slot index the next single image goes into; showImageDialog sets it and the Luban callbacks
     * in compressImage read it when compression finishes.
     */
    private int mCurrentPosition;
    /**
     * Uploaded URL per slot, indexed like mPhotoData; an empty string marks a slot with nothing
     * uploaded.
     */
    private ArrayList<String> mImageUrl = new ArrayList<>();
    /**
     * initView fills this list with nine beans and the removal callback re-adds a blank for each
     * one removed, so the grid keeps nine cells; a bean with an empty imageurl is an add slot.
     */
    private ArrayList<PhotoBean> mPhotoData = new ArrayList<>();
    private Bitmap videoThumbnail;
    /**
     * mVideoPath and mVideoImagePath are local files, and mVideoUrl and mVideoImageUrl are the
     * server URLs after upload; the close button clears all four.
     */
    private String mVideoUrl;
    private String mVideoImagePath;
    private String mVideoImageUrl;
    private String mVideoPath;
    /**
     * These flags are set by the parallel video and cover uploads, and checkVideoTag saves the
     * article only once both are true.
     */
    private boolean tag_upload_video = false;
    private boolean tag_upload_videoimage = false;
    private Uri videoUri;
    /**
     * Count of filled slots when the album opened; album result i goes into slot
     * beforeSelectDataSize + i, so with 3 filled and 2 picked the results land in slots 3 and 4.
     */
    private int beforeSelectDataSize;
    /**
     * Starts false, so uploadData takes the video branch until the picture button is tapped.
     */
    private boolean TAG_UPLOAD_IMAGE = false;//判断当前上传的是图片还是视频
    private AllColumnPresentImp mAllColumnPresentImp;

    @Override
    protected void initNet() {
        super.initNet();
        mPresent = new SaveArticlePresent();
        // The column picker's data: the column the screen was opened for and its sub-columns.
        getNetColumnData(mColumnID);
    }

    /**
     * Fetches column cid with its sub-columns; on failure nothing is set and the picker keeps
     * showing its empty-data toast.
     */
    protected void getNetColumnData(int cid) {
        new GetColumnsPresentImp().getColumns(cid, new RequestCallback<FirstLevelColumn>() {
            @Override
            public void onSuccess(FirstLevelColumn columnBean) {
                mColumnsData = columnBean.getColumns();
                mParentColumn = columnBean.getColumn();
                // When there are no sub-columns but there is a parent, the picker is hidden and
                // the parent is preselected, so the user can submit without choosing.
                if ((mColumnsData == null || mColumnsData.size() == 0) && mParentColumn != null) {
                    mLayoutSelectColumn.setVisibility(View.GONE);
                    mCurrentColumnId = mParentColumn.getColumnID();
                    mCurrentColumnName = mParentColumn.getColumnName();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The grid always shows nine cells, and empty beans render as add slots.
        mPhotoData.clear();
        for (int i = 0; i < 9; i++) {
            mPhotoData.add(new PhotoBean());
        }
        //解决与父控件滑动冲突问题
        mEditContent.setOnTouchListener((v, event) -> {
            // While the content box can still scroll, the parent is told not to intercept, so a
            // drag scrolls the text instead of the page; ACTION_UP releases the hold, and
            // returning false leaves normal EditText handling intact.
            if (v.getId() == R.id.edit_content) {
                if (canVerticalScroll(mEditContent)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
        // The close control stays hidden until a video thumbnail is shown.
        mLayoutVideoImageClose.setVisibility(View.GONE);
        // Clearing all four video strings makes uploadData's empty-path check fail until a new
        // video is chosen, and the add-video icon is put back.
        mLayoutVideoImageClose.setOnClickListener(v -> {
            mLayoutVideoImageClose.setVisibility(View.GONE);
            Glide.with(PublishActivity.this).load(R.drawable.icon_add_video).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageUploadVideo);
            mVideoImageUrl = "";
            mVideoUrl = "";
            mVideoPath = "";
            mVideoImagePath = "";
        });
        //选择栏目
        mTextSelect.setOnClickListener(v -> {
            // Both are null when the column request has not yet succeeded.
            if (mColumnsData == null && mParentColumn == null) {
                ToastUtils.showShort(PublishActivity.this,"栏目数据为空，请稍后再试！！");
                return;
            }
            ArrayList<ShareItem> data = new ArrayList<>();
            // Items are the sub-column names, or the parent name alone when there are none, so a
            // picker position indexes the same list that onItemClick reads.
            if (mColumnsData != null && mColumnsData.size() > 0) {
                for (int i = 0; i < mColumnsData.size(); i++) {
                    data.add(new ShareItem(mColumnsData.get(i).getColumnName(), Color.WHITE, Color.BLACK));
                }
            } else {
                data.add(new ShareItem(mParentColumn.getColumnName(), Color.WHITE, Color.BLACK));
            }

            FlipShareView mShareView = new FlipShareView.Builder(this, mTextSelect)
                    .addItems(data)
                    .setAnimType(-1)
                    .create();
            mShareView.setOnFlipClickListener(new FlipShareView.OnFlipClickListener() {
                @Override
                public void onItemClick(int position) {
                    // This repeats the test used when building the items, so position refers to
                    // the same source list.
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
        //提交
        mTextCommit.setOnClickListener(v -> {
            uploadData();
        });
        // The adapter reports the position of a cell whose remove control was tapped.
        mAdapter = new PhotoMultipleChoiceAdapter(R.layout.item_photo, position -> {
            // Only filled slots can be removed; an empty slot may come before a filled one. After
            // the removal a new blank keeps the list at nine.
            if (!TextUtils.isEmpty(mPhotoData.get(position).getImageurl())) {
                mPhotoData.remove(position);
                mPhotoData.add(new PhotoBean());
                mAdapter.notifyDataSetChanged();
            }
        });

        // Three columns lay the nine slots out as a 3 by 3 grid.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setNewData(mPhotoData);
        // Tapping an empty slot opens the source dialog aimed at that slot; tapping a filled slot
        // previews that single image full screen with the download button hidden.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String imageurl = mPhotoData.get(position).getImageurl();
            if (TextUtils.isEmpty(imageurl)) {
                showImageDialog(position);
            } else {
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                ImageInfo info = new ImageInfo();
                info.setOriginUrl(imageurl);
                info.setThumbnailUrl(imageurl);
                imageInfo.add(info);
                ImagePreview.getInstance().setContext(PublishActivity.this).setImageInfoList(imageInfo).setIndex(0)
                        .setShowDownButton(false).start();
            }
        });
        mImageUploadVideo.setOnClickListener(v -> {
            showVideoDialog();
        });
        //选择图片
        mTextTakePic.setOnClickListener(v -> {
            // The flag alone decides what uploadData sends; the video fields are left as they are.
            TAG_UPLOAD_IMAGE = true;
            mLinearVideo.setVisibility(View.GONE);
            mLinearPic.setVisibility(View.VISIBLE);
            mTextTakePic.setBackgroundResource(R.drawable.text_clickable_true);
            mTextTakeVideo.setBackgroundResource(R.drawable.text_clickable_false);
            // With nine filled slots nothing opens; otherwise the dialog targets the slot right
            // after the filled count, so with 2 filled it targets slot 2, the third cell.
            if (getDataSize() >= 9) return;
            showImageDialog(getDataSize());
        });
        //选择视频
        mTextTakeVideo.setOnClickListener(v -> {
            // Switching to video mode leaves the photo slots as they are; only the flag changes
            // what is submitted.
            TAG_UPLOAD_IMAGE = false;
            mLinearVideo.setVisibility(View.VISIBLE);
            mLinearPic.setVisibility(View.GONE);
            mTextTakePic.setBackgroundResource(R.drawable.text_clickable_false);
            mTextTakeVideo.setBackgroundResource(R.drawable.text_clickable_true);
            showVideoDialog();
        });
    }

    /**
     * The bottom dialog is built once and reused; its click handler reads mCurrentPosition at
     * click time, so a reused dialog targets the slot recorded by the latest call. The third
     * setLayout argument is the config force-gray value, or 0 when the config or its home section
     * is missing.
     */
    private void showImageDialog(int position) {
        mCurrentPosition = position;
        if (mImageDialog == null)
            mImageDialog = new DialogHelper().init(this,R.style.DialogTheme)
                    .setLayout(R.layout.dialog_set_headimage, -1, getConfigInfo() == null || getConfigInfo().getConfig().getHome() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid()).setGravity(Gravity.BOTTOM)
                    .setViewClick((view, clickedId) -> {
                        switch (clickedId) {
                            // Camera and album both dismiss the dialog after starting the
                            // permission request, so the dialog closes before the system
                            // permission prompt answers.
                            case R.id.layout_camera:
                            case R.id.image_camera:
                                checkCameraPermission(mCurrentPosition, TAG_IMAGE);
                                mImageDialog.dismiss();
                                break;
                            case R.id.image_file:
                            case R.id.layout_file:
                                checkFilePermissions(TAG_IMAGE);
                                mImageDialog.dismiss();
                                break;
                        }
                    });
        mImageDialog.show();
    }

    /**
     * Built once like the image dialog; setView hides layout_video in the inflated layout each
     * time the dialog is built.
     */
    private void showVideoDialog() {
        if (mVideoDialog == null)
            mVideoDialog = new DialogHelper().init(this, R.style.DialogTheme)
                    .setLayout(R.layout.dialog_set_video, -1, getConfigInfo() == null || getConfigInfo().getConfig().getHome() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid()).setGravity(Gravity.BOTTOM)
                    .setView(view->{
                        view.findViewById(R.id.layout_video).setVisibility(View.GONE);
                    })
                    .setViewClick((view, clickedId) -> {
                        switch (clickedId) {
                            case R.id.layout_video:
                            case R.id.image_video:
                                // Slot 0 is passed only to fill the parameter, because the video
                                // path of checkCameraPermission does not use it.
                                checkCameraPermission(0, TAG_VIDEO);
                                mVideoDialog.dismiss();
                                break;
                            case R.id.layout_file:
                            case R.id.image_file:
                                checkFilePermissions(TAG_VIDEO);
                                mVideoDialog.dismiss();
                                break;
                        }
                    });
        mVideoDialog.show();
    }


    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Defaults to 0 when the extra is missing, which leaves mCurrentColumnId at 0, and
        // uploadData then rejects until a column is picked.
        mColumnID = intent.getIntExtra("intent_cid", 0);
        mCurrentColumnId = mColumnID;
    }

    /**
     * Requests CAMERA through RxPermissions and handles the answer on the main thread: granted
     * starts a photo for the given slot or a video, and denied only shows a toast.
     */
    private void checkCameraPermission(int currentPosition, int tag) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        if (tag == TAG_IMAGE) {
                            takePicture(currentPosition);
                        } else {
                            takeVideo();
                        }
                    } else {
                        Toast.makeText(PublishActivity.this, "拒绝相机权限！！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void takeVideo() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // 设置视频质量（值越高，得到的视频越清晰，但是视频文件也越大）
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // 设置视频录制的最长时间（单位：秒）
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        // The file name is the current millisecond time, so each capture gets a new file in the
        // external cache dir.
        outPutVideoFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".mp4");
        if (Build.VERSION.SDK_INT >= 24) {
            videoUri = FileProvider.getUriForFile(PublishActivity.this,
                    "com.zycx.jcrb.android.cameraProvider", outPutVideoFile);
        } else {
            videoUri = Uri.fromFile(outPutVideoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_VEDIO);
    }

    /**
     * Creates an empty jpg named by the current time in the external cache dir, deleting any file
     * of the same name first; an IOException is only logged, and the camera is still launched.
     */
    private void takePicture(int position) {
        String IMG_NAME = "IMG_" + System.currentTimeMillis();
        //创建File对象，用于存储拍照后的图片
        outputImage = new File(getExternalCacheDir(), IMG_NAME + ".jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //将拍摄的照片转换为URI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(PublishActivity.this, "com.zycx.jcrb.android.cameraProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        //启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //此处添加参数，指定图片的保存位置
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera or picker leaves every slot and video
        // field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    // The camera wrote into outputImage, so compression reads that file directly
                    // through a plain file Uri, and the result lands in mCurrentPosition.
                    compressImage(Uri.fromFile(outputImage), true);
                    break;
                case REQUEST_CODE_ALBUM:
                    // EasyPhotos returns the picked photos under this key; each is compressed on
                    // its own with its index i, and since compressions finish asynchronously the
                    // slots may fill in any order, each at its own index.
                    ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (resultPhotos != null && resultPhotos.size() > 0) {
                        int size = resultPhotos.size();
                        for (int i = 0; i < size; i++) {
                            compressImageByPath(resultPhotos.get(i).path, i, size);
                        }
                    }
                    break;
                case REQUEST_CODE_TAKE_VEDIO:
                    // mVideoPath is taken from the file handed to the recorder rather than from
                    // the returned data.
                    videoUri = Uri.fromFile(outPutVideoFile);
                    mVideoPath = videoUri.getPath();
                    Loger.e("123", "----获取视频的地址--------------" + mVideoPath);
                    ProgressUtils.showProgressDialog(PublishActivity.this, "正在生成缩略图,请稍等！！！");
                    // Glide decodes a frame of the video as a bitmap and loads a half-size
                    // thumbnail first. When it is ready, the frame is shown, the close control
                    // appears, and the bitmap is saved as the cover file whose path uploadData
                    // requires. On failure only the progress dialog is dismissed.
                    Glide.with(this)
                            .asBitmap()
                            .load(mVideoPath)
                            .thumbnail(0.5f)
                            .into(new BitmapImageViewTarget(mImageUploadVideo) {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    // 处理拿到的bitmap
                                    mImageUploadVideo.setImageBitmap(bitmap);
                                    mLayoutVideoImageClose.setVisibility(View.VISIBLE);
                                    mVideoImagePath = MediaUtils.getFile(bitmap, getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis());
                                    Loger.e("123", "----获取视频封面图的地址---2222-----------" + mVideoImagePath);
                                    ProgressUtils.dismissProgressDialog();
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    ProgressUtils.dismissProgressDialog();
                                }
                            });
                    break;
                case REQUEST_CODE_SELECT_VEDIO:
                    // The picked content Uri is resolved to a file path, which the metadata
                    // retriever, the size check and the thumbnail all use.
                    Uri media = data.getData();
                    Loger.e("123","--------------"+media);
                    String path = UriTool.getPathFromUri(PublishActivity.this, media);
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(path);
                    // Rotation is read before the retriever is released; "90" or "270" marks a
                    // video recorded in portrait.
                    String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If measuring throws, sizes stays 0 and passes the limit check below.
                    long sizes = 0;
                    try {
                        sizes = GetFileSize.getFileSizes(new File(path));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 50 * 1024 * 1024 is 52,428,800 bytes; a larger file returns before
                    // mVideoPath is set, so any earlier video stays selected.
                    if (sizes > 50 * 1024 * 1024) {
                        ToastUtils.showShort(PublishActivity.this,"视频不能大于50M,请压缩后再上传！！");
                        return;
                    }
                    Loger.e("123","----视频地址----"+path);
                    ProgressUtils.showProgressDialog(PublishActivity.this, "正在生成缩略图,请稍等！！！");
                    mVideoPath = path;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // 竖屏视频交换宽高
                    if ("90".equals(rotation) || "270".equals(rotation)) {
                        // Portrait video asks for a 720 by 1280 thumbnail, and anything else asks
                        // for 1280 by 720.
                        videoThumbnail = VideoUtils.getInstance().getVideoThumbnail(path, 720, 1280, 2);
                    } else {
                        videoThumbnail = VideoUtils.getInstance().getVideoThumbnail(path, 1280, 720, 2);
                    }
                    // PNG encoding runs off the main thread (PNG is lossless, so the 50 quality
                    // value has no effect), and the bytes are then loaded by Glide back on the UI
                    // thread.
                    new Thread(() -> {
                        videoThumbnail.compress(Bitmap.CompressFormat.PNG, 50, baos);
                        byte[] bytes = baos.toByteArray();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(PublishActivity.this).load(bytes).dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                ProgressUtils.dismissProgressDialog();
                                                mImageUploadVideo.setImageDrawable(resource);
                                                return true;
                                            }

                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                // Returning false lets Glide apply its usual failure
                                                // handling to the view.
                                                return false;
                                            }
                                        })
                                        .into(mImageUploadVideo);
                            }
                        });
                    }).start();
                    // The cover file is written from the same bitmap right away on the main
                    // thread, apart from the display thread, and its path is what uploadData
                    // checks.
                    mVideoImagePath = MediaUtils.getFile(videoThumbnail, getExternalCacheDir().getPath() + File.separator + System.currentTimeMillis());
                    Loger.e("123", "----获取视频封面图的地址--11111------------" + mVideoImagePath);
                    mLayoutVideoImageClose.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * Compresses one album photo into the external cache dir; ignoreBy(100) leaves files under 100
     * KB as they are. On success the result fills slot beforeSelectDataSize + i, and an error is
     * only logged, so that slot stays empty.
     */
    private void compressImageByPath(String path, int i, int size) {
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(getExternalCacheDir().getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        //不压缩gif和空路径
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                        setListData(file.getAbsolutePath(), beforeSelectDataSize + i);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Loger.e("123", "------------压缩失败----" + e.getMessage());
                    }
                }).launch();
    }

    /**
     * All three branches use the same Luban settings and write into mCurrentPosition, and differ
     * only in their source. A non-camera Uri is first resolved to a file path, and the Uri itself
     * is used when that path comes back empty; a camera result is loaded from its file Uri.
     */
    private void compressImage(Uri fromFile, boolean isCamera) {
        if (!isCamera) {
            String filePathByUri = UriTool.getFilePathByUri(PublishActivity.this, UriTool.parsePath(PublishActivity.this, fromFile));
            if (TextUtils.isEmpty(filePathByUri)) {
                // Fallback branch: the Uri is handed to Luban directly when no file path could be
                // resolved.
                Luban.with(this)
                        .load(fromFile)
                        .ignoreBy(100)
                        .setTargetDir(getExternalCacheDir().getPath())
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                //不压缩gif和空路径
                                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                            }
                        })
                        .setCompressListener(new OnCompressListener() {

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                                setListData(file.getAbsolutePath(), mCurrentPosition);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Loger.e("123", "------------压缩失败----" + e.getMessage());
                            }
                        }).launch();
            } else {
                // Resolved branch: Luban reads the file path found for the Uri.
                Luban.with(this)
                        .load(filePathByUri)
                        .ignoreBy(100)
                        .setTargetDir(getExternalCacheDir().getPath())
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                //不压缩gif和空路径
                                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                            }
                        })
                        .setCompressListener(new OnCompressListener() {

                            @Override
                            public void onStart() {
                                Loger.e("123", "------------开始压缩");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                                setListData(file.getAbsolutePath(), mCurrentPosition);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Loger.e("123", "------------压缩失败----" + e.getMessage());
                            }
                        }).launch();
            }
        } else {
            // Camera branch, reached from the REQUEST_CODE_TAKE_PICTURE result with the captured
            // file's Uri.
            Luban.with(this)
                    .load(fromFile)
                    .ignoreBy(100)
                    .setTargetDir(getExternalCacheDir().getPath())
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            //不压缩gif和空路径
                            return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                        }
                    })
                    .setCompressListener(new OnCompressListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                            setListData(file.getAbsolutePath(), mCurrentPosition);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Loger.e("123", "------------压缩失败----" + e.getMessage());
                        }
                    }).launch();
        }
    }


    private void checkFilePermissions(int tag) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        if (tag == TAG_IMAGE) {
                            Toast.makeText(PublishActivity.this, "允许读取文件", Toast.LENGTH_SHORT).show();
                            beforeSelectDataSize = getDataSize();
                            EasyPhotos.createAlbum(PublishActivity.this, false, GlideEngine.getInstance())
                                    .setCount(9 - beforeSelectDataSize)
                                    .start(REQUEST_CODE_ALBUM);
                        } else if (tag == TAG_VIDEO) {
                            Intent intent = new Intent();
                            intent.setType("video/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(intent, REQUEST_CODE_SELECT_VEDIO);
                        }
                    } else {
                        Toast.makeText(PublishActivity.this, "未打开文件读取权限,请同意后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Writes the path into the slot and redraws the whole grid; currentPosition must be from 0 to
     * 8, the range of mPhotoData.
     */
    private void setListData(String path, int currentPosition) {
        mPhotoData.get(currentPosition).setImageurl(path);
        mAdapter.notifyDataSetChanged();
    }

    private void uploadData() {
        // With no account, nothing is shown and the method returns; the remaining checks run in
        // order: column, title, content.
        if (getAccountInfo() == null) return;
        if (mCurrentColumnId == 0) {
            ToastUtils.showShort(PublishActivity.this,"请选择频道!!");
            return;
        }
        if (TextUtils.isEmpty(mEditTitle.getText().toString())) {
            ToastUtils.showShort(PublishActivity.this, "请输入标题!!");
            return;
        }
        if (TextUtils.isEmpty(mEditContent.getText().toString())) {
            ToastUtils.showShort(PublishActivity.this,"请输入内容!!");
            return;
        }
        // In image mode with no photos, the article is saved straight away with text only.
        if (TAG_UPLOAD_IMAGE) {
            if (getDataSize() == 0) {
                saveArticle();
            } else {
                startUploadImageFile();
            }
        } else {
            // A missing video file and a missing cover file give the same toast.
            if (TextUtils.isEmpty(mVideoPath)) {
                ToastUtils.showShort(PublishActivity.this, "请选择视频！！");
                return;
            }
            if (TextUtils.isEmpty(mVideoImagePath)) {
                ToastUtils.showShort(PublishActivity.this, "请选择视频！！");
                return;
            }
            // Reset on each attempt so a success from an earlier attempt does not count.
            tag_upload_video = false;
            // A cover already uploaded and removed locally is not sent again.
            tag_upload_videoimage = !TextUtils.isEmpty(mVideoImageUrl) && !new File(mVideoImagePath).exists();
            // The video and cover uploads start together, and whichever finishes second triggers
            // the save through checkVideoTag.
            uploadVideo(mVideoPath);
            if (!tag_upload_videoimage) {
                uploadVideoImage(mVideoImagePath);
            }
        }
        // The button stays disabled until a failure callback enables it again or a success
        // finishes the screen; the validation returns above never reach this line, so the button
        // stays usable after them.
        mTextCommit.setClickable(false);
    }

    private void uploadVideo(String videoPath) {
        // The sid comes from a string resource, and parseInt throws NumberFormatException if that
        // resource is not a whole number.
        int sid = Integer.parseInt(getString(R.string.post_sid));
        ProgressUtils.showProgressDialog(PublishActivity.this, "正在上传视频,请稍等!!");
        if (!TextUtils.isEmpty(videoPath)) {
            // -1 is passed where there is no slot index.
            mPresent.uploadFile(sid, videoPath, -1, TAG_VIDEO, new UploadFileRequestCallback<UploadFileBean>() {
                @Override
                public void onSuccess(int response, UploadFileBean uploadFileBean) {
                    Loger.e("123", "上传视频-----------成功----" + uploadFileBean.getUrl());
                    // The flag is set before checkVideoTag so this success counts toward the save.
                    tag_upload_video = true;
                    mVideoUrl = uploadFileBean.getUrl();
                    checkVideoTag();
                }

                @Override
                public void onFail(int response, String msg) {
                    ProgressUtils.dismissProgressDialog();
                    ToastUtils.showShort(PublishActivity.this, "上传视频失败:" + msg);
                    Loger.e("123", "上传视频---------失败----" + msg);
                    mTextCommit.setClickable(true);
                }
            });
        }
    }

    /**
     * Uploads the cover as an image. On success it stores the URL, sets the flag, checks for the
     * save and then deletes the local cover, and that deletion is what uploadData's exists test
     * sees on a retry.
     */
    private void uploadVideoImage(String videoImagePath) {
        int sid = Integer.parseInt(getString(R.string.post_sid));
        ProgressUtils.showProgressDialog(PublishActivity.this, "正在上传视频封面图,请稍等!!");
        mPresent.uploadFile(sid, videoImagePath, -1, TAG_IMAGE, new UploadFileRequestCallback<UploadFileBean>() {
            @Override
            public void onSuccess(int response, UploadFileBean uploadFileBean) {
                mVideoImageUrl = uploadFileBean.getUrl();
                tag_upload_videoimage = true;
                checkVideoTag();
                // The save reads mVideoImageUrl rather than the file, so deleting the file after
                // checkVideoTag does not affect what is sent.
                File file = new File(mVideoImagePath);
                if (file.exists() && file.canRead()) {
                    file.delete();
                }
            }

            @Override
            public void onFail(int response, String msg) {
                ProgressUtils.dismissProgressDialog();
                ToastUtils.showShort(PublishActivity.this, "上传视频缩略图失败:" + msg);
                Loger.e("123", "上传图片-----" + response + "------失败----" + msg);
                mTextCommit.setClickable(true);
            }
        });
    }

    /**
     * Shared finish point of the two video uploads: the save runs only after both have reported
     * success.
     */
    private void checkVideoTag() {
        if (tag_upload_video && tag_upload_videoimage) {
            saveArticle();
        }
    }

    /**
     * Puts one entry in mImageUrl for each of the nine slots and uploads each filled slot with its
     * slot index. The save starts when the count of non-empty URLs equals the count of filled
     * slots: with slots 0, 1 and 2 filled, the third success makes 3 equal 3.
     */
    private void startUploadImageFile() {
        int sid = Integer.parseInt(getString(R.string.post_sid));
        ProgressUtils.showProgressDialog(PublishActivity.this, "正在上传,请稍等!!");
        // A new attempt starts from no URLs, so a retry neither counts nor sends the last one's.
        mImageUrl.clear();
        for (int i = 0; i < mPhotoData.size(); i++) {
            String path = mPhotoData.get(i).getImageurl();
            mImageUrl.add("");
            if (!TextUtils.isEmpty(path)) {
                mPresent.uploadFile(sid, mPhotoData.get(i).getImageurl(), i, TAG_IMAGE, new UploadFileRequestCallback<UploadFileBean>() {
                            @Override
                            public void onSuccess(int i, UploadFileBean uploadFileBean) {
                                Loger.e("123", "上传图片-----" + i + "------成功----" + uploadFileBean.getUrl());
                                mImageUrl.set(i, uploadFileBean.getUrl());
                                if (getDataSize(mImageUrl) == getDataSize()) {
                                    saveArticle();
                                }
                            }

                            @Override
                            public void onFail(int i, String msg) {
                                // Any failure enables the button again and closes the progress
                                // dialog so the user can retry, and the retry starts again from
                                // cleared URLs.
                                mTextCommit.setClickable(true);
                                ToastUtils.showShort(PublishActivity.this, "上传图片失败:" + msg);
                                ProgressUtils.dismissProgressDialog();
                                Loger.e("123", "上传图片-----" + i + "------失败----" + msg);
                            }
                        }
                );
            }
        }
    }

    /**
     * In image mode it collects the non-empty URLs in slot order, skipping gaps; in video mode it
     * sends one PublishVideoBean with the cover URL and video URL. The list for the other mode is
     * passed as null.
     */
    private void saveArticle() {
        ArrayList<ImageBean> imageBeanList = new ArrayList<>();
        ArrayList<PublishVideoBean> videoBeanList = new ArrayList<>();
        if (TAG_UPLOAD_IMAGE) {
            if (mImageUrl.size() > 0) {
                for (int i = 0; i < mImageUrl.size(); i++) {
                    String path = mImageUrl.get(i);
                    if (TextUtils.isEmpty(path)) continue;
                    ImageBean bean = new ImageBean();
                    bean.setPicPath(path);
                    bean.setDescription("");
                    imageBeanList.add(bean);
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

    private void saveArticleNet(ArrayList<ImageBean> imageBeanList, ArrayList<PublishVideoBean> videoList) {
        // Title and content are trimmed here, and the column is mCurrentColumnId as set by the
        // intent, the picker or the parent fallback.
        mPresent.saveAppArticlePrent(mCurrentColumnId, mEditTitle.getText().toString().trim(), mUid, mUserdesign, "", mEditContent.getText().toString().trim(), "", 0, imageBeanList, videoList, new ShowStatusCallBack<SaveAppArticleBean>() {
            @Override
            public void showDialog(String msg) {
                ProgressUtils.showProgressDialog(PublishActivity.this, msg);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(SaveAppArticleBean saveAppArticleBean) {
                Loger.e("123", "上传稿件成功-------------" + saveAppArticleBean.getArticleID());
                ToastUtils.showShort(PublishActivity.this, "上传稿件成功!!");
                EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsRefreshNotify());
                finish();
            }

            @Override
            public void onFail(String msg) {
                Loger.e("123", "上传稿件失败-------------" + msg);
                ToastUtils.showShort(PublishActivity.this,"上传稿件失败!!");
                mTextCommit.setClickable(true);
            }

        });
    }

    /**
     * Counts the filled slots, not the list size, which stays at nine.
     */
    private int getDataSize() {
        int count = 0;
        for (int i = 0; i < mPhotoData.size(); i++) {
            if (!TextUtils.isEmpty(mPhotoData.get(i).getImageurl())) {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * Counts the slots that already have an uploaded URL; startUploadImageFile compares this count
     * with getDataSize() to know when every upload is done.
     */
    private int getDataSize(ArrayList<String> imageUrl) {
        int count = 0;
        for (int i = 0; i < imageUrl.size(); i++) {
            if (!TextUtils.isEmpty(imageUrl.get(i))) {
                count = count + 1;
            }
        }
        return count;
    }

    private boolean isHasAddIcon() {
        int count = 0;
        for (int i = 0; i < mPhotoData.size(); i++) {
            if (TextUtils.isEmpty(mPhotoData.get(i).getImageurl())) {
                count = count + 1;
            }
        }
        return count != 0;
    }

    /**
     * From API 19 it returns getAllocationByteCount, which can exceed the pixel bytes when a
     * bitmap is reused; from API 12 it returns getByteCount; before that, rowBytes times height. A
     * 100 by 100 ARGB_8888 bitmap gives 400 * 100 = 40,000.
     */
    public static int getBitmapSize(Bitmap value) {
        //API 19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return value.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {//API 12
            return value.getByteCount();
        }
        //earlier version
        return value.getRowBytes() * value.getHeight();
    }

    /**
     * Compares the text layout height with the visible height inside the compound padding. For
     * example, with a layout of 500 and a visible height of 300 the difference is 200, so the
     * result is true at scrollY 0 and at 200. When the content is shorter, say 200 of 300, the
     * difference is -100 and the result is false unless scrollY is above 0.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // With equal heights there is nothing to scroll, so the parent may keep intercepting
        // touches.
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Hooks for BaseActivity: the layout to inflate, the toolbar title, and a toolbar with a back
     * icon.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_publish;
    }

    @Override
    protected String initTitle() {
        return "发布";
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }
}

/*
 * Builds a web-link share (title, description, thumbnail) from a ShareInfoBean and hands it to the
 * social share SDK, either straight to one preset platform or through a share board. The three
 * short shareTo overloads all pass null for the listeners they lack into the four-argument one,
 * which fills in defaults. State lives on the single shared instance: the platform given to
 * setPlatform stays in force for every later shareTo call until it is set again, with null
 * bringing the board back. The activity and web media of the latest call are kept in fields that
 * the default board listener reads when a board item is tapped.
 */
package vellavio.android.com.depends.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import vellavio.android.com.depends.R;
import com.android.grrb.utils.Loger;
import vellavio.android.com.depends.utils.ToastUtils;

public class UmengShareUtils {

    /**
     * When non-null, shareTo skips the share board and shares directly to this platform; null
     * means the board is shown.
     */
    private SHARE_MEDIA platFormName; //平台名称

    public void setPlatform(SHARE_MEDIA platFormName) {
        this.platFormName = platFormName;
    }

    //UM 分享

    private UMShareListener shareListener;

    private ShareBoardlistener shareBoardlistener;


    /**
     * Activity of the latest shareTo call; the default board listener uses it for the clipboard
     * service, toasts and strings.
     */
    private Activity mContent;

    private UmengShareUtils() {
    }

    private static volatile UmengShareUtils instance;

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static UmengShareUtils getInstance() {
        if (instance == null) {
            synchronized (UmengShareUtils.class) {
                if (instance == null) {
                    instance = new UmengShareUtils();
                }
            }
        }
        return instance;
    }

    public void shareTo(Activity activity, ShareInfoBean shareInfoBean) {
        shareTo(activity, shareInfoBean, null, null);
    }


    public void shareTo(Activity activity, ShareInfoBean shareInfoBean, UMShareListener listener) {
        shareTo(activity, shareInfoBean, listener, null);
    }

    public void shareTo(Activity activity, ShareInfoBean shareInfoBean, ShareBoardlistener boardlistener) {
        shareTo(activity, shareInfoBean, null, boardlistener);

    }


    /**
     * Web media of the latest shareTo call; the default board listener reads this field when
     * tapped, so it shares whatever the most recent call built.
     */
    private UMWeb umWeb;

    /**
     * Returns without doing anything when infoBean is null. A caller-supplied board listener
     * replaces the default one and so decides itself what to share; when a preset platform is set,
     * the board listener is not used at all.
     */
    public void shareTo(Activity context, final ShareInfoBean infoBean, UMShareListener listener, ShareBoardlistener boardlistener) {
        if (infoBean == null) {
            return;
        }
        mContent = context;
        umWeb = new UMWeb(infoBean.url);

        // A null or empty title falls back to the app name, so the description below is never
        // built from an empty title.
        if (TextUtils.isEmpty(infoBean.articleTitle)) {
            umWeb.setTitle(context.getString(R.string.app_name));
        } else {
            umWeb.setTitle(infoBean.articleTitle);
        }
        // Initial description; both sharing paths below overwrite it per platform before sharing.
        umWeb.setDescription(umWeb.getTitle() + mContent.getString(R.string.share_from));

        UMImage image;
        // Without an image URL the bundled icon resource is used as the thumbnail.
        if (TextUtils.isEmpty(infoBean.imageUrl)) {
            image = new UMImage(context, R.drawable.icon);
        } else {
            image = new UMImage(context, infoBean.imageUrl);
        }

        umWeb.setThumb(image);  //缩略图
        final ShareAction mShareAction = new ShareAction(context);

        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);

        // A no-op listener stands in when none is given, so setCallback always receives a
        // listener.
        if (listener == null) {

            listener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            };
        }


        // Copied into a final local so the anonymous board listener can capture it.
        final UMShareListener callback = listener;
        if (boardlistener == null) {
            boardlistener = new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                    // The copy-link button added below carries this keyword; tapping it copies the
                    // URL instead of sharing.
                    if (snsPlatform.mKeyword.equals("logo_share_link_line")) {
                        ClipboardManager clipboarButton = (ClipboardManager) mContent.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboarButton.setText(infoBean.url);
                        // Success is judged only by reading the clipboard back as non-null.
                        if (clipboarButton.getText() != null) {
                            ToastUtils.showShort(mContent, "复制链接成功");
                        } else {
                            ToastUtils.showShort(mContent, "复制链接失败");
                        }

                    } else {
                        // Sina Weibo gets the title plus the share-from suffix as description,
                        // while every other platform gets only the suffix; e.g. title "News" gives
                        // "News" followed by the suffix for SINA.
                        if (share_media == SHARE_MEDIA.SINA) {
                            umWeb.setDescription(umWeb.getTitle() + mContent.getString(R.string.share_from));
                        } else {
                            umWeb.setDescription(mContent.getString(R.string.share_from));
                        }
                        mShareAction.setPlatform(share_media).withMedia(umWeb).setCallback(callback).share();
                    }


                }
            };
        }

        // Same per-platform description rule as in the board listener, applied to the preset
        // platform.
        if (platFormName != null) {
            if (platFormName == SHARE_MEDIA.SINA) {
                umWeb.setDescription(umWeb.getTitle() + mContent.getString(R.string.share_from));
            } else {
                umWeb.setDescription(mContent.getString(R.string.share_from));
            }
            Loger.e("123","0----------------------pingtai ------" + platFormName.getName() );
            mShareAction.setPlatform(platFormName).withMedia(umWeb).setCallback(listener).share();
        } else {
            Loger.e("123","0----------------------pingtai ------" + "null");
            // Opens the board with six platforms plus a custom copy-link button whose keyword
            // matches the check in the default board listener.
            mShareAction.setDisplayList(
                    SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.SMS, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .addButton("复制链接", "logo_share_link_line", "logo_share_copylink", "logo_share_copylink")
                    .setShareboardclickCallback(boardlistener).open(config);
        }

    }


}

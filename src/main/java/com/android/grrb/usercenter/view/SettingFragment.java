/*
 * Drives the settings screen: initView restores the saved font size index and night mode flag from
 * ACache, shows the version and Glide cache size, and attaches a click handler to each row. The
 * font size dialog writes the chosen index back under "detailFontSize". The clean dialog posts a
 * CleanCacheEvent, which clearCacheEvent in this same class handles on a background thread and
 * then refreshes the size label on the UI thread. checkUpdate compares the version string from
 * getConfigInfo with the one from PackageCodeNameUtils.packageName and either defers to the host
 * activity or shows a toast. Both dialogs share the dialog field, and the font size dialog reads
 * contentSize to preselect a button.
 */
package com.android.grrb.usercenter.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.DialogHelper;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.BrightnessUtils;
import vellavio.android.com.depends.utils.FileUtils;
import vellavio.android.com.depends.utils.PackageCodeNameUtils;
import vellavio.android.com.depends.utils.ToastUtils;

@BindEventBus
public class SettingFragment  extends BaseFragment{
    @BindView(R.id.btn_setting_mine)
    RelativeLayout mLayoutAboutMine;
    @BindView(R.id.layout_fontsize)
    View mLayoutFontSize;
    @BindView(R.id.text_fonstsize)
    TextView mTextFontSize;
    @BindView(R.id.layout_clean)
    RelativeLayout mLayoutClean;
    @BindView(R.id.text_length)
    TextView mTextLength;
    @BindView(R.id.layout_update)
    RelativeLayout mLayoutUpdate;
    @BindView(R.id.text_version)
    TextView mTextVersion;
    @BindView(R.id.switch_night_mode)
    SwitchCompat mSwitchNightMode;
    @BindView(R.id.layout_nigthmode)
    RelativeLayout mLayoutNightMode;
    /**
     * Shared by checkClean and showDialog; their click lambdas dismiss through this field, so it
     * always refers to the dialog opened most recently.
     */
    private Dialog dialog;
    @BindView(R.id.layout_protocol)
    RelativeLayout mRelativeProtocol;
    @BindView(R.id.layout_privacy)
    RelativeLayout mRelativePrivacy;

    private RadioButton button1;
    private RadioButton button2;
    private RadioButton button3;
    private RadioButton button4;
    private RadioGroup mRadioGroup;
    private String mSelectFontSize;
    /**
     * Positions 0 to 3 match the radio button tags set in showDialog and the values stored under
     * "detailFontSize".
     */
    private String[] allFontSizeDes = {"小", "中", "大", "超大"};
    /**
     * Index into allFontSizeDes; the default 1 selects the second label when nothing is stored.
     */
    private int contentSize = 1;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
    }

    @Override
    protected void initNet() {}

    @Override
    protected void initView(View view) {
        super.initView(view);
        String contentSizeStr = ACache.get(mActivity).getAsString("detailFontSize");
        if (TextUtils.isEmpty(contentSizeStr)) {
            contentSize = 1;
        } else {
            contentSize = Integer.parseInt(contentSizeStr);
        }
        mTextFontSize.setText(allFontSizeDes[contentSize]);
        mLayoutFontSize.setOnClickListener(v -> showDialog());
        mTextLength.setText(getFileSize());
        mLayoutAboutMine.setOnClickListener(v -> {
            // For example, a version string of 2.1.0 gives getWebUrl() followed by
            // "/aboutus.html?v=2.1.0&type=android".
            String linkStr = getWebUrl() + "/aboutus.html?v=" +
                    PackageCodeNameUtils.packageName(ReadApplication.getInstance()) +
                    "&type=android";
            ActivityUtils.routeLinkWebviewActivity(mActivity, linkStr);
        });
        mLayoutClean.setOnClickListener(v -> checkClean());
        mLayoutUpdate.setOnClickListener(v -> checkUpdate());
        // Boolean.parseBoolean returns false for null or for any text other than "true" (case
        // ignored), so a missing entry leaves the switch off.
        boolean isOpenNightMode = Boolean.parseBoolean(ACache.get(mActivity).getAsString("nightmode_cache"));
        // The state is restored before the listener is attached on the next line, so restoring it
        // does not run checkNightMode, which would write the cache again and could show the toast.
        mSwitchNightMode.setChecked(isOpenNightMode);
        mSwitchNightMode.setOnCheckedChangeListener((buttonView, isChecked) -> checkNightMode(isChecked));
        mTextVersion.setText("V" + PackageCodeNameUtils.packageName(mActivity));

        mRelativeProtocol.setOnClickListener(v -> {
            ActivityUtils.routeLinkWebviewActivity(mActivity,"https://res.app.example/h5/protocol.html");
        });
        mRelativePrivacy.setOnClickListener(v -> {
            ActivityUtils.routeLinkWebviewActivity(mActivity,"https://res.app.example/h5/privacy.html");
        });
    }

    /**
     * Turning the switch on dims the window background to alpha 0.5. Turning it off restores alpha
     * 1 and shows a toast saying the change takes effect after going back. Both branches save the
     * new state under "nightmode_cache" as "true" or "false".
     */
    private void checkNightMode(boolean isChecked) {

        if (isChecked) {
            BrightnessUtils.setBackgroundAlpha(mActivity, (float) 0.5);
            ACache.get(mActivity).put("nightmode_cache", "true");
        } else {
            BrightnessUtils.setBackgroundAlpha(mActivity, 1);
            ACache.get(mActivity).put("nightmode_cache", "false");
            ToastUtils.showLong(mActivity,"关闭夜间模式，返回生效");
        }
    }

    private void checkClean() {
        // The dialog is 82% of the screen width; on a 1080 px screen, 1080 * 0.82 = 885.6, which
        // the cast truncates to 885. The last argument falls back to 0 when there is no config or
        // no home section.
        dialog = new DialogHelper()
                .init(mActivity, R.style.DialogTheme)
                .setLayout(R.layout.dialog_clean_cache, (int) (getResources().getDisplayMetrics().widthPixels * 0.82),
                        getConfigInfo() == null || getConfigInfo().getConfig().getHome() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid())
                .setGravity(Gravity.CENTER)
                .setViewClick((view, clickId) -> {
                    // Only the view with id text_1 starts the clean. Any click that reaches this
                    // callback closes the dialog.
                    if (clickId == R.id.text_1) {
                        // Received by clearCacheEvent below, which does the actual clearing off
                        // the main thread.
                        EventBus.getDefault().post(new MessageEvent.CleanCacheEvent());
                    }
                    dialog.dismiss();
                });
        dialog.show();
    }

    /**
     * Does nothing at all when getConfigInfo() returns null; each other path ends in either
     * checkVersion or the "already latest" toast.
     */
    private void checkUpdate() {
        AppConfig appConfig = getConfigInfo();
        if (appConfig != null) {
            String updateContent = appConfig.getAndroidDes();
            String newVersion = appConfig.getAndroidVer();
            String updateUrl = appConfig.getAndroidUrl();
            String curVersion = PackageCodeNameUtils.packageName(ReadApplication.getInstance());
            // An empty remote version, or one exactly equal to the current string, is reported as
            // up to date without any parsing.
            if (!TextUtils.isEmpty(newVersion) && !newVersion.equals(curVersion)) {
                final String[] newVerCodes = newVersion.split("\\."); //启用正则表达式.需要进行转义，两个斜杠
                String[] curVerCodes = PackageCodeNameUtils.packageName(mActivity).split("\\.");
                // Different segment counts, or a segment that is not a number, are reported as up
                // to date. Otherwise only the first three segments are compared, and a missing
                // third counts as 0.
                if (newVerCodes.length == curVerCodes.length && newVersion.matches("\\d+(\\.\\d+)*")) {
                    boolean isNeedUpdate;
                    int newFirstCode = Integer.parseInt(newVerCodes[0]);
                    int curFirstCode = Integer.parseInt(curVerCodes[0]);
                    int newSecondCode = Integer.parseInt(newVerCodes[1]);
                    int curSecondCode = Integer.parseInt(curVerCodes[1]);
                    int newThirddCode = newVerCodes.length > 2 ? Integer.parseInt(newVerCodes[2]) : 0;
                    int curThirdCode = curVerCodes.length > 2 ? Integer.parseInt(curVerCodes[2]) : 0;
                    // Segments are compared from left to right. For example, new 2.3.1 against
                    // current 2.3.0 has equal first and second segments, and 1 >= 0 gives true.
                    // New 1.9.9 against current 2.0.0 gives false at the first segment.
                    if (newFirstCode > curFirstCode) {
                        isNeedUpdate = true;
                    } else if (newFirstCode < curFirstCode) {
                        isNeedUpdate = false;
                    } else {
                        if (newSecondCode > curSecondCode) {
                            isNeedUpdate = true;
                        } else if (newSecondCode < curSecondCode) {
                            isNeedUpdate = false;
                        } else {
                            if (newThirddCode >= curThirdCode) {
                                isNeedUpdate = true;
                            } else {
                                isNeedUpdate = false;
                            }
                        }
                    }
                    if (isNeedUpdate) {
                        ((BaseActivity) mActivity).checkVersion();
                    }else {
                        ToastUtils.showShort(mActivity,"已经是最新版本了!!!");
                    }
                } else {
                    ToastUtils.showShort(mActivity,"已经是最新版本了!!!");
                }
            } else {
                ToastUtils.showShort(mActivity,"已经是最新版本了!!!");
            }
        }
    }

    /**
     * Opens the font size picker. setView tags each radio button with its index and checks the one
     * matching contentSize. OK saves the chosen index and updates the label.
     */
    private void showDialog() {
        dialog = new DialogHelper()
                .init(mActivity, R.style.DialogTheme)
                .setLayout(R.layout.dialog_select_fontsize, (int) (getResources().getDisplayMetrics().widthPixels * 0.82),
                        getConfigInfo() == null || getConfigInfo().getConfig().getHome() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid())
                .setView(view -> {
                    mRadioGroup = view.findViewById(R.id.radio_group);
                    button1 = view.findViewById(R.id.radioButton1);
                    button1.setTag(0);
                    button2 = view.findViewById(R.id.radioButton2);
                    button2.setTag(1);
                    button3 = view.findViewById(R.id.radioButton3);
                    button3.setTag(2);
                    button4 = view.findViewById(R.id.radioButton4);
                    button4.setTag(3);
                    // A contentSize outside 0 to 3 leaves no button checked.
                    switch (contentSize) {
                        case 0:
                            button1.setChecked(true);
                            break;
                        case 1:
                            button2.setChecked(true);
                            break;
                        case 2:
                            button3.setChecked(true);
                            break;
                        case 3:
                            button4.setChecked(true);
                            break;
                    }

                })
                .setGravity(Gravity.CENTER)
                .setViewClick((view, clickId) -> {
                    // Click ids other than text_ok are ignored, so the dialog stays open until OK
                    // is pressed.
                    if (clickId == R.id.text_ok) {
                        Loger.e("123", "------------555555-");
                        RadioButton radioButton = view.findViewById(mRadioGroup.getCheckedRadioButtonId());
                        // The tag holds the boxed index set in setView. Picking the third button
                        // stores "2", which initView reads back the next time the screen opens.
                        int selectId = (int) radioButton.getTag();
                        mSelectFontSize = radioButton.getText().toString();
                        // The label uses the button's own text, not the matching entry in
                        // allFontSizeDes.
                        mTextFontSize.setText(mSelectFontSize);
                        ACache.get(mActivity).put("detailFontSize", selectId + "");
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Passes the bundle through setArguments so the framework can supply the same arguments again
     * when it recreates the fragment.
     */
    public static SettingFragment newInstance(Bundle bundle) {
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private String getFileSize() {
        // Only Glide's photo cache directory is measured. FileUtils sums the sizes of its files
        // and folders and formats the total as readable text.
        File cacheFile = Glide.getPhotoCacheDir(mActivity);
        long folderSize = FileUtils.getFilesAndFolderSize(cacheFile);
        return FileUtils.getFileSize(folderSize);
    }

    /**
     * Runs on a background thread because Glide's clearDiskCache must not run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void clearCacheEvent(MessageEvent.CleanCacheEvent event) {
        Glide.get(mActivity).clearDiskCache();
        // Clearing ACache also removes the saved "detailFontSize" and "nightmode_cache" entries,
        // because they are kept in the same cache.
        ACache.get(mActivity).clear();
        // Views and toasts must be touched on the UI thread, so the result is posted there.
        mActivity.runOnUiThread(() -> {
            ToastUtils.showShort(mActivity, getResources().getString(R.string.setting_clear_cache_success));
            // Measures the directory again after clearing, so the label shows what is left.
            mTextLength.setText(getFileSize());
        });
    }
}

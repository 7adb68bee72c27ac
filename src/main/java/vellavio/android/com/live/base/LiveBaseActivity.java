package vellavio.android.com.live.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.android.grrb.utils.BindEventBus;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.MD5Util;

/**
 * Base of the live module's screens: the screen's own layout with no app toolbar, then
 * getIntentData, initView, initData and initNet in that order, the login, and EventBus
 * registration for classes marked {@link BindEventBus}.
 */
public abstract class LiveBaseActivity extends AppCompatActivity {
    public int mUid;
    public String mUserdesign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        getIntentData();
        initView();
        initData();
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
        initNet();
    }

    public abstract int getContentLayout();

    public void getIntentData() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initNet() {
    }

    /**
     * The logged-in user, or null; also sets mUid and mUserdesign (0 and "" when logged out).
     */
    public Account getAccountInfo() {
        String strLogin = ACache.get(DependsApplication.getInstance()).getAsString("login");
        Account account = null;
        if (!TextUtils.isEmpty(strLogin)) {
            account = Account.objectFromData(strLogin);
            if (account != null) {
                mUid = account.getUid();
                mUserdesign = MD5Util.md5(mUid + "APP_KEY_PLACEHOLDER");
            }
        } else {
            mUid = 0;
            mUserdesign = "";
        }
        return account;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

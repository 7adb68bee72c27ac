package com.android.grrb.utils;

import com.android.grrb.ReadApplication;
import com.android.grrb.helper.AccountHelper;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.usercenter.bean.LoginBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Rules the lists and the login rest on: the two caches are one storage, and times show as the
 * lists show them.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    @Test
    public void aLoginStoredThroughTheAppsCacheIsReadThroughTheSharedOne() {
        // As LoginActivity stores a login, and as BaseFragment and AccountHelper read it.
        LoginBean login = new com.google.gson.Gson().fromJson("{\"uid\":7,\"nickName\":\"读者\"}", LoginBean.class);
        ACache.get(ReadApplication.getInstance()).put("login", LoginBean.toString(login));

        assertEquals(7, AccountHelper.get().getUid());
        assertEquals("读者", AccountHelper.get().getAccountInfo().getNickName());

        vellavio.android.com.depends.cache.ACache.get(ReadApplication.getInstance()).put("detailFontSize", "2");
        assertEquals("2", ACache.get(ReadApplication.getInstance()).getAsString("detailFontSize"));
    }

    private static String ago(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void listTimesReadAsTheListsShowThem() {
        assertEquals("刚刚", DateUtils.format_normal(ago(10_000)));
        assertEquals("5分钟前", DateUtils.format_normal(ago(5 * 60_000 + 1000)));
        assertEquals("2024-03-20", DateUtils.format_normal("2024-03-20 15:39:00"));
        assertEquals("03-20 15:39", DateUtils.setDate_MD_HM("2024-03-20 15:39:00"));
        assertEquals("2天前", DateUtils.format_1(DateUtils.getDate(ago(2 * 86_400_000L + 1000))));
        // A time that doesn't parse is shown as it came.
        assertEquals("昨日", DateUtils.format_normal("昨日"));
    }
}

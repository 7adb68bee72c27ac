/*
 * Contract for loading one page of a column's articles, with a refresh flag, reporting through a
 * RequestCallback.
 */
package com.android.grrb.home.inter;

import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.welcome.callback.RequestCallback;

public interface AllColumnPresent {

    void getArticleList(int columnId,String orderBy,int rowNumber,int lastFileId,
                        boolean isRefresh,
                        RequestCallback<AllColumnMessage> callback);
}

package com.android.grrb.home.inter;

import com.android.grrb.home.bean.FirstLevelColumn;
import com.android.grrb.welcome.callback.RequestCallback;

public interface GetColumnsPresent {

    /**
     * Fetches the first-level columns for userID and reports through the callback.
     */
    void getColumns(int userID,RequestCallback<FirstLevelColumn> callback);
}

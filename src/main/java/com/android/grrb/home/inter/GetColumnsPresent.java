package com.android.grrb.home.inter;

import com.android.grrb.home.bean.FirstLevelColumn;
import com.android.grrb.welcome.callback.RequestCallback;

public interface GetColumnsPresent {

    /**
     * Fetches the first-level columns for columnId and reports through the callback.
     */
    void getColumns(int columnId,RequestCallback<FirstLevelColumn> callback);
}

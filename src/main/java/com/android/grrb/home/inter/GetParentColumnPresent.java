/*
 * Contract for fetching a ParentColumn by column ID, delivered through a RequestCallback.
 */
package com.android.grrb.home.inter;

import com.android.grrb.home.bean.ParentColumn;
import com.android.grrb.welcome.callback.RequestCallback;

public interface GetParentColumnPresent {
    void getParentColumnPresent(int columnID,RequestCallback<ParentColumn> callback);
}

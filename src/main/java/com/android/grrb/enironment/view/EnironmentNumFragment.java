/*
 * Declares a BaseFragment subclass whose only member supplies the layout resource ID.
 */
package com.android.grrb.enironment.view;

import com.android.grrb.base.BaseFragment;

public class EnironmentNumFragment extends BaseFragment {

    @Override
    public int getLayoutID() {
        return 0;
    }

}

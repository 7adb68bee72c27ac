/*
 * Shows a media account's description in one TextView. getBundle reads the account id and any
 * description that was passed, and initView shows that description straight away. initNet asks
 * WorkerNumPresent for the details only when the description is empty. A reply then replaces the
 * text, and an error shows the no-data string.
 */
package com.android.grrb.workenum.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.workenum.bean.MediaDetailBean;
import com.android.grrb.workenum.present.WorkerNumPresent;

/**
 * The "简介" tab of a media account's profile: its description. The profile passes it as "des";
 * when it doesn't, the account ("intent_media_id" or "media_id") is asked for it.
 */
public class WorkerNumSummaryFragment extends BaseFragment implements WorkerNumPresent.LoadListener<MediaDetailBean> {
    private int mMediaId;
    private String mDescription;
    private TextView mTextSummary;

    public static WorkerNumSummaryFragment newInstance(Bundle bundle) {
        WorkerNumSummaryFragment fragment = new WorkerNumSummaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // intent_media_id takes precedence and media_id is the fallback; if neither is present the
        // id is 0. For example, a bundle holding only media_id 7 gives 7.
        mMediaId = bundle.getInt("intent_media_id", bundle.getInt("media_id"));
        mDescription = bundle.getString("des");
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mTextSummary = rootView.findViewById(R.id.text_summary);
        mTextSummary.setText(mDescription);
    }

    @Override
    protected void initNet() {
        super.initNet();
        // isEmpty treats both null and "" as empty, so a missing "des" key also starts the
        // request.
        if (TextUtils.isEmpty(mDescription)) {
            // Runs before the request reads mUid and mUserdesign.
            getAccountInfo();
            WorkerNumPresent.newInstance().getMediaDetails(mMediaId, mUid, mUserdesign, this);
        }
    }

    @Override
    public void loadData(MediaDetailBean bean) {
        // getMedia is not null here, because WorkerNumPresent sends replies without media to
        // loadError.
        mTextSummary.setText(bean.getMedia().getDescription());
    }

    @Override
    public void loadError(String msg) {
        // An error replaces whatever text is shown, including an empty one.
        mTextSummary.setText(R.string.str_no_data);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_workernum_summary;
    }
}

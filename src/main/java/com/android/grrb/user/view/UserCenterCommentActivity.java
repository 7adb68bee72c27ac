/*
 * Hosts the comment list fragment and owns the edit controls in the title bar and the delete
 * button at the bottom. The Edit button switches selection mode on the fragment and shows or hides
 * the delete button, unless the fragment has no comments. Delete hands the work to the fragment.
 * The fragment calls back through DeleteCommentListener to show or hide these controls.
 */
package com.android.grrb.user.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;

import vellavio.android.com.depends.utils.ToastUtils;

/**我的评论列表页面*/
public class UserCenterCommentActivity extends BaseActivity implements UserCenterCommentFragment.DeleteCommentListener{
    @BindView(R.id.text_edit)
    TextView mTextEdit;
    @BindView(R.id.layout_text_button)
    LinearLayout mLayoutTextButton;
    @BindView(R.id.comment_delete)
    TextView mTextCommentDelete;
    private UserCenterCommentFragment fragment;
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();

        // The fragment is found again after recreation; otherwise it is created with this activity
        // passed to newInstance.
        fragment = (UserCenterCommentFragment) fm.findFragmentById(R.id.framelayout);
        if (fragment == null) {
            fragment = UserCenterCommentFragment.newInstance(new Bundle(),this);
            fm.beginTransaction().add(R.id.framelayout, fragment).commit();
        }

        mTextEdit.setVisibility(View.VISIBLE);
        // With no comments loaded, the toggle is refused with a toast and no state changes.
        mTextEdit.setOnClickListener(v->{
            if(fragment.getData().size() ==0){
                ToastUtils.showShort(UserCenterCommentActivity.this,"没有评论，无法编辑..");
                return;
            }
            // The button label is the mode state: "编辑" means selection is off, so a click turns it
            // on, and any other label turns it off.
            changeViewStatus(mTextEdit.getText().equals("编辑"));
        });

        // Hidden at start; it appears only when selection mode is on or when the fragment asks for
        // it through showBottomView.
        mTextCommentDelete.setVisibility(View.GONE);
        mTextCommentDelete.setOnClickListener(v->{
            // The activity does not track what is selected; the fragment handles the deletion.
            fragment.deletComment();
        });
    }

    @Override
    public void showTitleBarEditButton(boolean show) {
        // Hides or shows the whole layout that holds the edit button, not only the text view.
        mLayoutTextButton.setVisibility(show?View.VISIBLE:View.GONE);
    }

    @Override
    public void showBottomView(boolean show) {
        mTextCommentDelete.setVisibility(show?View.VISIBLE:View.GONE);
    }

    @Override
    public void changeViewStatus(boolean isShow) {
        mTextEdit.setText(isShow?"完成":"编辑");
        fragment.showSelect(isShow);
        mTextCommentDelete.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_usercenter_comment;
    }

    @Override
    protected String initTitle() {
        return "我的评论";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }


}

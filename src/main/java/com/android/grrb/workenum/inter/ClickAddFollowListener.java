/*
 * Callback that list items use to report a follow or unfollow tap.
 */
package com.android.grrb.workenum.inter;

public interface ClickAddFollowListener {
   void onClickAddFollow(int id, int addType, int position);
}

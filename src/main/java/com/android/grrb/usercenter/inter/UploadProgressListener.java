/*
 * Callback that receives an upload's progress as an int percentage.
 */
package com.android.grrb.usercenter.inter;

public interface UploadProgressListener {
    void returnProgressGoTOUI(int percentage);
}

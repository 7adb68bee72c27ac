/*
 * Receives progress for a dialog and the APK file to install.
 */
package com.android.grrb.home.inter;

import java.io.File;

public interface UpdateVersionProgress {

    void setDialogProgress(int progress);

    void installAPK(File file);
}

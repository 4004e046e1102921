/*
 * Supplies a FileProvider whose start-up also initializes AppUpdate with the provider's context.
 * It also gives a helper that returns a Uri for a file: content-based on Android 7.0 and later,
 * plain file-based before that.
 */
package com.ixvoro.android.recyclablebag.update;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileProviderUtil extends FileProvider {

    @Override
    public boolean onCreate() {
        AppUpdate.init(getContext());
        return super.onCreate();
    }

    /**
     * 根据系统版本创建文件Uri
     */
    public static Uri getUriFile(Context mContext, File file) {
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider", so a provider must be
            // declared with exactly that authority or getUriForFile fails.
            String authority = mContext.getPackageName() + ".fileprovider";
            fileUri = FileProvider.getUriForFile(mContext.getApplicationContext(), authority, file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}

/*
 * Serves the downloaded APK to the installer and starts AppUpdate: creating this provider queues
 * AppUpdate.init. On Android N and later, getUriFile returns content URIs under the authority
 * packageName.fileprovider; on earlier levels it returns plain file URIs.
 */
package com.ixvoro.android.appupdate;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileProviderUtil extends FileProvider {
    public FileProviderUtil() {
        super();
    }

    @Override
    public boolean onCreate() {
        AppUpdate.init(getContext());
        return super.onCreate();
    }

    public static Uri getUriFile(Context context, File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = context.getPackageName() + ".fileprovider";
            fileUri = FileProvider.getUriForFile(
                    context.getApplicationContext(), authority, file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}

/*
 * Runs a photo flow across several Activity callbacks: permissionCheck first, then
 * getPhotoFromCamera or getPhotoFromDicm launch another app under request code 1699 or 1698, and
 * the host activity passes every result to onActivityResult. A successful camera or gallery result
 * starts a crop session into a fresh cache file, and that call returns null. The later
 * UCrop.REQUEST_CROP result returns the cropped Uri or throws the crop error. The camera path
 * keeps its output file in tempFile between launch and result.
 */
package com.vellenia.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

/**
 * Static helper that asks for image and camera permissions, opens the camera or gallery, and
 * passes the picked image into a 1:1 UCrop. It keeps the pending camera file in a static field and
 * the activity's preferences so that onActivityResult can find it again.
 */
public class PhotoUtil {
    private static final String TAG = "PhotoUtil";
    /**
     * Written by every getPhotoFromCamera call and read by the camera branch of onActivityResult,
     * so a second launch before the first result replaces the file that gets cropped.
     */
    private static File tempFile;

    private static final int DICM_REQUEST_CODE = 1698;
    private static final int CAMERA_REQUEST_CODE = 1699;

    /**
     * Used only when no OnPermissionCallback is passed; it fires on a full grant and hears nothing
     * of a denial.
     */
    public interface PermissionCallback {
        void granted();
    }

    /**
     * When onPermissionCallback is non-null it alone receives results; when it is null,
     * permissionCallback must be non-null, since it is called without a check.
     */
    public static void permissionCheck(Activity activity, PermissionCallback permissionCallback, OnPermissionCallback onPermissionCallback) {
        // 申请读取图片和相机权限
        String[] permissions = {
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.CAMERA};


        // On an earlier full grant no dialog is shown, and onGranted receives a null permission
        // list with all=true, so callers must handle a null list.
        if (XXPermissions.isGranted(activity, permissions)) {
            if (onPermissionCallback != null) {
                onPermissionCallback.onGranted(null, true);
            } else {
                permissionCallback.granted();
            }
        } else {
            XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (onPermissionCallback != null) {
                        onPermissionCallback.onGranted(permissions, all);
                    } else {
                        // XXPermissions reports a partial grant as onGranted with all=false; the
                        // simple callback waits for all=true, meaning both permissions.
                        if (all) {
                            permissionCallback.granted();
                        }
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if (onPermissionCallback != null) {
                        onPermissionCallback.onDenied(permissions, never);
                    }
                }
            });
        }
    }

    /**
     * 相机 拍照
     */
    public static void getPhotoFromCamera(Activity activity, String providerAuthority) {
        // A null authority falls back to SjtyFileProvider.PROVIDERAUTHORITY_DUAL after
        // checkAuthor(); onActivityResult repeats the same fallback when it rebuilds the URI.
        String _provider = providerAuthority;
        if (_provider == null) {
            SjtyFileProvider.checkAuthor();
            _provider = SjtyFileProvider.PROVIDERAUTHORITY_DUAL;
        }
        String path = System.currentTimeMillis() + ".png";
        tempFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), path);
        // Saved under photo_temp_file, the key onActivityResult reads when tempFile is null.
        activity.getPreferences(Context.MODE_PRIVATE).edit().putString("photo_temp_file", tempFile.getPath()).apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the photo through the FileProvider content URI, so it needs this
        // write grant.
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(activity, _provider, tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 相册选择
     */
    public static void getPhotoFromDicm(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, DICM_REQUEST_CODE);
    }

    /**
     * 相机相册返回后启动裁剪，裁剪返回时给出结果
     */
    public static Uri onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, String providerAuthority) throws Throwable {
        switch (requestCode) {
            case DICM_REQUEST_CODE: {
                Log.e(TAG, "onActivityResult \u76f8\u518c\u8fd4\u56de : " + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image is cropped to 1:1 and at most 500x500 pixels into a new
                    // file from buildUri; UCrop.start later delivers its own result to this
                    // method.
                    Uri selectedImageUri = data.getData();
                    // 处理单个选中的图片 URI
                    if (selectedImageUri != null) {
                        //选择图片成功
                        UCrop.of(selectedImageUri, buildUri(activity))
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(500, 500)
                                .start(activity);
                    } else {
                        Log.e("e", "null");
                    }
                }
                break;
            }
            case CAMERA_REQUEST_CODE: {
                Log.e(TAG, "onActivityResult \u76f8\u673a\u8fd4\u56de : " + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    String _provider = providerAuthority;
                    if (_provider == null) {
                        SjtyFileProvider.checkAuthor();
                        _provider = SjtyFileProvider.PROVIDERAUTHORITY_DUAL;
                    }
                    // This rebuilds the URI from tempFile, the file of the latest getPhotoFromCamera
                    // call; after a process restart it is read back from the activity's preferences.
                    if (tempFile == null) {
                        tempFile = new File(activity.getPreferences(Context.MODE_PRIVATE).getString("photo_temp_file", ""));
                    }
                    // The crop reads the photo back through the same content URI the camera wrote
                    // to.
                    Uri uri = FileProvider.getUriForFile(activity, _provider, tempFile);
                    UCrop.of(uri, buildUri(activity))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(500, 500)
                            .start(activity);
                }
            }
        }
        // The crop result comes as a separate call; on RESULT_OK the returned Uri is the file
        // buildUri named for this crop.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Log.e(TAG, "onActivityResult \u88c1\u526a\u8fd4\u56de : RESULT_OK");
            return UCrop.getOutput(data);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Log.e(TAG, "onActivityResult \u88c1\u526a\u8fd4\u56de : RESULT_ERROR");
            throw UCrop.getError(data);
        }
        return null;
    }

    /**
     * Makes cacheImage under the app's internal cache folder when it is missing and names a
     * millisecond-stamped png there for UCrop to write.
     */
    private static Uri buildUri(Activity activity) {
        File dir = activity.getCacheDir();
        dir = new File(dir.getAbsolutePath() + File.separator + "cacheImage");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + "_crop_temp.png");
        Log.e("getPath", file.getAbsolutePath());
        return Uri.fromFile(file);
    }

}

/*
 * Runs a photo flow across Activity callbacks. permissionCheck asks through PermissionsUtil for
 * the camera, plus storage reading on API 32 and below. getPhotoFromCamera or getPhotoFromDicm
 * then launch another app, and the host passes every result to onActivityResult. A single image
 * from the camera, legacy gallery or system photo picker starts a 1:1 UCrop into a fresh cache
 * file from buildUri, and that call returns null; the following UCrop.REQUEST_CROP result returns
 * the cropped Uri or throws. tempFile carries the camera output file from launch to result.
 */
package com.vellenia.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.hjq.permissions.OnPermissionCallback;
import com.vellenia.ui.util.SjtyFileProvider;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class PhotoUtil {
    private static final String TAG = "PhotoUtil";
    /**
     * Written by each getPhotoFromCamera call and read by the camera branch of onActivityResult; a
     * second launch before the first result replaces it.
     */
    private static File tempFile;

    /**
     * 1697 tags the API 33+ photo picker, 1698 the ACTION_PICK gallery and 1699 the camera;
     * onActivityResult switches on them.
     */
    private static final int PICK_IMAGES_REQUEST_CODE = 1697;
    private static final int DICM_REQUEST_CODE = 1698;
    private static final int CAMERA_REQUEST_CODE = 1699;

    public static void permissionCheck(Activity activity, String dialogtxt, OnPermissionCallback callback){
        // 申请相机权限，安卓12及以下同时申请存储读取权限
        String[] permissions = Build.VERSION.SDK_INT <= 32
                ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.CAMERA};
        // A null dialogtxt is replaced by the permissions_photo_desc string; a blank one still
        // makes PermissionsUtil ask with no dialog.
        if(dialogtxt==null){
            dialogtxt=activity.getString(R.string.permissions_photo_desc);
        }
        PermissionsUtil.requiresPermissions(activity, permissions, dialogtxt, callback);
    }
    /**
     * 相机 拍照
     */
    public static void getPhotoFromCamera(Activity activity,String providerAuthority) {
        // A null authority falls back to SjtyFileProvider.PROVIDERAUTHORITY_DUAL after
        // checkAuthor(); the camera branch of onActivityResult repeats this when rebuilding the
        // URI.
        String _provider=providerAuthority;
        if(_provider==null) {
            SjtyFileProvider.checkAuthor();
            _provider =SjtyFileProvider.PROVIDERAUTHORITY_DUAL;
        }
        // Millisecond names keep successive shots apart in the app's external DCIM folder.
        String path = System.currentTimeMillis() + ".png";
        tempFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), path);
        // Saved under photo_temp_file so onActivityResult can rebuild the file when the static
        // tempFile is null.
        activity.getPreferences(Context.MODE_PRIVATE).edit().putString("photo_temp_file", tempFile.getPath()).apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through the content URI, so it needs this write grant.
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(activity, _provider, tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 相册选择
     */
    public static void getPhotoFromDicm(Activity activity) {
        // The API 32 cutoff matches permissionCheck, so storage reading is requested exactly when
        // the ACTION_PICK path is used.
        if (Build.VERSION.SDK_INT <= 32) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            activity.startActivityForResult(intent, DICM_REQUEST_CODE);
        } else {
            // ACTION_PICK_IMAGES opens the system photo picker; its result arrives under
            // PICK_IMAGES_REQUEST_CODE.
            Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            intent.setType("image/*");
            activity.startActivityForResult(intent, PICK_IMAGES_REQUEST_CODE);
        }
    }


    /**
     * 相机相册返回后启动裁剪，裁剪返回时给出结果
     */
    public static Uri onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, String providerAuthority) throws Throwable {
        // First phase: a camera or gallery result starts UCrop and the method then returns null;
        // second phase: UCrop's own result is handled after the switch.
        switch (requestCode) {
            case PICK_IMAGES_REQUEST_CODE: {
                //安卓13及以上
                Log.e(TAG, "onActivityResult 1 \u76f8\u518c\u8fd4\u56de : " + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    // 处理新版本图片选择
                    ClipData clip = data.getClipData();
                    if (clip != null && clip.getItemCount() > 1) {
                        for (int i = 0; i < clip.getItemCount(); i++) {
                            // 多选时只读取 URI，不进行裁剪
                            Uri _uri=clip.getItemAt(i).getUri();
                        }
                    } else {
                        // A single pick (with or without ClipData) comes from getData() and is
                        // cropped just as on older versions.
                        Uri selectedImageUri = data.getData();
                        // 处理单个选中的图片 URI
                        if (selectedImageUri != null) {
                            //选择图片成功
                            UCrop.of(selectedImageUri, PhotoUtil.buildUri(activity))
                                    .withAspectRatio(1, 1)
                                    .withMaxResultSize(500, 500)
                                    .start(activity);
                        } else {
                            Log.e("e", "null");
                        }
                    }
                }
                break;
            }
            case DICM_REQUEST_CODE: {
                Log.e(TAG, "onActivityResult \u76f8\u518c\u8fd4\u56de : " + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    // A picked Uri is cropped square, at most 500x500 pixels, into a new file from
                    // buildUri.
                    Uri selectedImageUri = data.getData();
                    // 处理单个选中的图片 URI
                    if (selectedImageUri != null) {
                        //选择图片成功
                        UCrop.of(selectedImageUri, PhotoUtil.buildUri(activity))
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
                    String _provider=providerAuthority;
                    if(_provider==null) {
                        SjtyFileProvider.checkAuthor();
                        _provider =SjtyFileProvider.PROVIDERAUTHORITY_DUAL;
                    }
                    // This rebuilds the URI from tempFile, the file of the latest getPhotoFromCamera
                    // call; after a process restart it is read back from the activity's preferences.
                    if (tempFile == null) {
                        tempFile = new File(activity.getPreferences(Context.MODE_PRIVATE).getString("photo_temp_file", ""));
                    }
                    // The crop reads the photo back through the content URI the camera wrote to.
                    Uri uri = FileProvider.getUriForFile(activity, _provider, tempFile);
                    UCrop.of(uri, PhotoUtil.buildUri(activity))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(500, 500)
                            .start(activity);
                }
            }
        }
        // On RESULT_OK the returned Uri is the file that buildUri named for this crop.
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
     * Makes cacheImage under the internal cache folder when it is missing and names a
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

/*
 * Starts the camera, gallery and crop activities and turns their results into file paths. Each
 * start method records the file it expects in the singleton, and the host activity must forward
 * its onActivityResult here so the matching OnResultListener method gets the path. Camera and crop
 * output go to new timestamped JPEG files, and gallery images are copied into the same folder
 * first. A typical flow is takePhoto or openAlbum, then cropPicture on the returned path.
 */
package com.pelrilix.yys.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册选图、裁剪；结果由 onActivityResult 转给 OnResultListener。
 * 图片都放在 getExternalFilesDir("Download")（FileProvider 的 external-files-path "Download/"）。
 */
public class CropImageUtils {

    private static final String AUTHORITY = "com.pelrilix.yys.fileprovider";
    /**
     * Distinct request codes let onActivityResult tell the three launched activities apart.
     */
    private static final int REQUEST_TAKE_PHOTO = 1001;
    private static final int REQUEST_OPEN_ALBUM = 1002;
    private static final int REQUEST_CROP_PICTURE = 1003;

    /**
     * One shared instance keeps photoFile and cropFile between starting an activity and receiving
     * its result.
     */
    private static CropImageUtils instance;
    private File photoFile;
    private File cropFile;
    // 设备没有裁剪界面时记下原图，onActivityResult 把它当作裁剪结果
    private String uncroppedPath;

    public static CropImageUtils getInstance() {
        if (instance == null) {
            instance = new CropImageUtils();
        }
        return instance;
    }

    public void takePhoto(Activity activity) {
        photoFile = newFile(activity, "photo_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, photoFile));
        // The camera app needs write access to the content Uri to save the picture into photoFile.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_OPEN_ALBUM);
    }

    /**
     * 裁剪为正方形
     */
    public void cropPicture(Activity activity, String picPath) {
        cropFile = newFile(activity, "crop_");
        Uri output = getUri(activity, cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getUri(activity, new File(picPath)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        // With return-data set to false, the picture goes to EXTRA_OUTPUT instead of the result
        // Intent. outputX and outputY ask for 400×400 pixels.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // 输出地址也要授权写入
        intent.setClipData(ClipData.newRawUri("output", output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // If no activity handles the crop action, nothing is started and the uncropped path is
        // kept for onActivityResult instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            uncroppedPath = picPath;
        } else {
            activity.startActivityForResult(intent, REQUEST_CROP_PICTURE);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultListener listener) {
        // Cancelled or failed results return before the switch, so no listener method is called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                listener.takePhotoFinish(photoFile.getAbsolutePath());
                break;
            case REQUEST_OPEN_ALBUM:
                // Gallery results are content Uris, so they are copied to a local file first. A
                // failed copy calls no listener.
                String path = copyToFile(activity, data.getData());
                if (path != null) {
                    listener.selectPictureFinish(path);
                }
                break;
            case REQUEST_CROP_PICTURE:
                listener.cropPictureFinish(cropFile.getAbsolutePath());
                break;
        }
        // A path saved by cropPicture is delivered after this call's own result and then cleared,
        // so it is handed over only once.
        if (uncroppedPath != null) {
            String picPath = uncroppedPath;
            uncroppedPath = null;
            listener.cropPictureFinish(picPath);
        }
    }

    /**
     * 相册返回的 content:// 图片复制成本地文件
     */
    private String copyToFile(Context context, Uri uri) {
        File file = newFile(context, "album_");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File newFile(Context context, String prefix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs makes sure the folder exists before a file is written into it. The name is the
        // prefix, the current millisecond and .jpg.
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private Uri getUri(Context context, File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, AUTHORITY, file) : Uri.fromFile(file);
    }

    public interface OnResultListener {
        void takePhotoFinish(String picPath);

        void selectPictureFinish(String picPath);

        void cropPictureFinish(String picPath);
    }
}

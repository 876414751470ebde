/*
 * Base for screens that take a picture from the camera or the gallery and later upload it. Camera
 * shots land in the fixed tmpFile, then processResultImage copies either source into a new
 * uniquely named file in the external cache and returns its path; startPhotoZoom and savePic cover
 * the crop route. encodeBase64File reads a stored file into one Base64 line for upload, and
 * removeFile deletes it afterwards. The copy, save and encode helpers turn I/O failures into a
 * null result instead of throwing.
 */
package com.cynotor.activity.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.cynotor.R;
import com.cynotor.help.PopupWindowManager;
import com.cynotor.utils.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * 需要选择图片的界面的基类：拍照或从相册选图得到本地图片文件，上传时把文件编码成Base64
 */
public class BasePicInputActivity extends BaseActivity {
    /** 拍照时照片写入的文件 */
    protected File tmpFile;
    /** 打开选图的控件id，结果回来时据此决定图片放到哪里 */
    protected int choiceId;
    protected PopupWindowManager popupWindowManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same name every time, so each camera shot overwrites the last; processResultImage copies
        // it out when the result arrives.
        tmpFile = new File(getExternalCacheDir(), "tmp_camera.jpg");
        popupWindowManager = new PopupWindowManager(this);
    }

    // 每个结果一个新文件：图片缓存按路径区分
    private static File newPicFile(Context context) {
        // nanoTime gives a fresh name per call, e.g. pic_123456789.jpg, so the image cache does
        // not match a new picture with an older one at the same path.
        return new File(context.getExternalCacheDir(), "pic_" + System.nanoTime() + ".jpg");
    }

    /**
     * 拍照(REQUEST_CODE_PICK_IMG_1)或相册(REQUEST_CODE_PICK_IMG_2)的图片复制成一个新文件
     *
     * @return 新文件的路径；取消、失败或其他请求码时为null
     */
    public String processResultImage(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return null;
        }
        if (requestCode == Constants.REQUEST_CODE_PICK_IMG_1) {
            // Camera results carry no data; the photo is read back from tmpFile.
            return copyToFile(this, Uri.fromFile(tmpFile));
        }
        // A gallery result without an intent is treated like a cancel.
        if (requestCode == Constants.REQUEST_CODE_PICK_IMG_2 && data != null) {
            return copyToFile(this, data.getData());
        }
        return null;
    }

    /**
     * 打开系统裁剪：正方形，输出 size x size，裁剪后的图片在结果的"data"中（请求码5）
     */
    public void startPhotoZoom(Uri uri, int size) {
        // 取消拍照时照片文件是空的
        if (new File(uri.getPath()).length() == 0) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 5);
    }

    /**
     * 把图片存成一个新的JPEG文件
     *
     * @return 文件路径，失败时为null
     */
    public String savePic(Bitmap bitmap) {
        File file = newPicFile(this);
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Uri对应的本地文件路径；相册等内容的Uri复制成一个文件
     */
    public static String getPath(Context context, Uri uri) {
        // file: URIs already name a local path and are returned without copying; any other scheme,
        // such as content:, is copied into a new cache file.
        return "file".equals(uri.getScheme()) ? uri.getPath() : copyToFile(context, uri);
    }

    private static String copyToFile(Context context, Uri uri) {
        File dest = newPicFile(context);
        // Both streams are closed by try-with-resources, also when the copy stops partway.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return dest.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * 文件内容的Base64
     *
     * @param path 本地路径，可带"file://"前缀
     * @return 编码结果，没有文件时为null
     */
    public static String encodeBase64File(String path) {
        return path == null ? null : encodeBase64File(new File(path.replace("file://", "")));
    }

    public static String encodeBase64File(File file) {
        try {
            // Reads the whole file into memory; NO_WRAP keeps the output on one line with no line
            // breaks.
            return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * 删除本地图片文件（如上传成功后）；网址等不是本地文件的不处理
     */
    public static void removeFile(String path) {
        if (path != null) {
            // A path that does not exist, such as a web address, makes delete return false, and
            // that result is ignored.
            new File(path.replace("file://", "")).delete();
        }
    }

    /**
     * 一般图片的显示选项（磁盘缓存：上传时从中读回图片）
     */
    public DisplayImageOptions getDisplayImageOptions() {
        return options(R.drawable.ic_default_img);
    }

    /**
     * 头像的显示选项
     */
    public DisplayImageOptions getIconDisplayImageOptions() {
        return options(R.drawable.ic_me_photograph_android);
    }

    /**
     * The placeholder is shown while loading, for an empty URI and on failure; memory and disk
     * caching are both on.
     */
    private static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}

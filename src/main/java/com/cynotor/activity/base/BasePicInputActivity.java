package com.cynotor.activity.base;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import com.cynotor.R;
import com.cynotor.help.PopupWindowManager;
import com.cynotor.utils.Constants;
import com.cynotor.utils.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 需要选择图片的界面的基类：拍照或从相册选图，处理结果得到本地图片文件，
 * 上传时把图片文件编码成Base64
 */
public class BasePicInputActivity extends BaseActivity {
    private static final String LOGTAG = "BasePicInputActivity";

    /** 裁剪图片的请求码 */
    public static final int REQUEST_CODE_CROP = 5;

    // 保存的图片最长边不超过该像素
    private static final int MAX_PIC_SIZE = 1280;
    private static final String KEY_CHOICE_ID = "choice_id";

    /** 拍照时照片写入的文件 */
    protected File tmpFile;
    /** 打开选图的控件id，结果回来时据此决定图片放到哪里 */
    protected int choiceId;
    protected PopupWindowManager popupWindowManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tmpFile = new File(getPicDir(this), "tmp_camera.jpg");
        popupWindowManager = new PopupWindowManager(this);
        // 拍照期间界面可能被回收，恢复时仍知道是哪个控件选的图
        if (savedInstanceState != null) {
            choiceId = savedInstanceState.getInt(KEY_CHOICE_ID, choiceId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CHOICE_ID, choiceId);
    }

    /**
     * 图片文件目录：优先外部存储中应用自己的目录，没有时用内部缓存目录
     */
    private static File getPicDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir = new File(dir, "pics");
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.loge(LOGTAG, "cannot create " + dir);
        }
        return dir;
    }

    private static File newPicFile(Context context, String prefix) {
        return new File(getPicDir(context), prefix + System.currentTimeMillis() + "_"
                + (int) (Math.random() * 10000) + ".jpg");
    }

    /**
     * 处理拍照(REQUEST_CODE_PICK_IMG_1)或相册(REQUEST_CODE_PICK_IMG_2)的结果：
     * 把图片按方向摆正、过大时缩小，另存为一个新文件（每次路径不同，图片缓存不会混淆）。
     * 耗时，需在后台线程调用。
     *
     * @return 新图片文件的本地路径；取消、失败或其他请求码时为null
     */
    public String processResultImage(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return null;
        }
        String srcPath = null;
        switch (requestCode) {
            case Constants.REQUEST_CODE_PICK_IMG_1:
                if (tmpFile != null && tmpFile.exists() && tmpFile.length() > 0) {
                    srcPath = tmpFile.getAbsolutePath();
                }
                break;
            case Constants.REQUEST_CODE_PICK_IMG_2:
                if (data != null && data.getData() != null) {
                    srcPath = getPath(this, data.getData());
                }
                break;
            default:
                return null;
        }
        if (srcPath == null) {
            Logger.loge(LOGTAG, "no image for request " + requestCode);
            return null;
        }
        return copyPic(srcPath);
    }

    // 图片够小且不需旋转时原样复制，否则解码、缩放、旋转后另存
    private String copyPic(String srcPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        int degree = readPictureDegree(srcPath);
        if (width > 0 && height > 0 && Math.max(width, height) <= MAX_PIC_SIZE && degree == 0) {
            File dest = newPicFile(this, "pic_");
            try {
                copyStream(new FileInputStream(srcPath), new FileOutputStream(dest));
                return dest.getAbsolutePath();
            } catch (IOException e) {
                Logger.loge(LOGTAG, "copy " + srcPath + " failed: " + e.getMessage());
                return null;
            }
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (Math.max(width, height) / (sample * 2) >= MAX_PIC_SIZE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            Logger.loge(LOGTAG, "cannot decode " + srcPath);
            return null;
        }
        Matrix matrix = new Matrix();
        float scale = (float) MAX_PIC_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            matrix.postScale(scale, scale);
        }
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        String path = savePic(bitmap);
        bitmap.recycle();
        return path;
    }

    // 照片的旋转角度（Exif）
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Logger.loge(LOGTAG, "read exif of " + path + " failed: " + e.getMessage());
            return 0;
        }
    }

    /**
     * 打开系统裁剪：正方形，输出 size x size，裁剪后的图片在结果的"data"中（请求码 REQUEST_CODE_CROP）
     */
    public void startPhotoZoom(Uri uri, int size) {
        // 取消拍照时照片文件不存在，不用裁剪
        if (uri == null || ("file".equals(uri.getScheme())
                && (uri.getPath() == null || new File(uri.getPath()).length() == 0))) {
            Logger.loge(LOGTAG, "nothing to crop: " + uri);
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", true);
        try {
            startActivityForResult(intent, REQUEST_CODE_CROP);
        } catch (ActivityNotFoundException e) {
            Logger.loge(LOGTAG, "no crop app: " + e.getMessage());
            hint(R.string.base_no_crop);
        }
    }

    /**
     * 把图片存成一个新的JPEG文件
     *
     * @return 文件路径，失败时为null
     */
    public String savePic(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = newPicFile(this, "pic_");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                Logger.loge(LOGTAG, "compress failed");
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.loge(LOGTAG, "save " + file + " failed: " + e.getMessage());
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Uri对应的本地文件路径。相册等内容提供者不给文件路径时，把内容复制成缓存目录中的文件。
     *
     * @return 路径，读不到时为null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }
        String path = null;
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                if (split.length > 1 && "image".equals(split[0])) {
                    path = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    path = getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    Logger.loge(LOGTAG, "download id " + docId);
                }
            }
        } else {
            path = getDataColumn(context, uri, null, null);
        }
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToFile(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Logger.loge(LOGTAG, "query " + uri + " failed: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToFile(Context context, Uri uri) {
        File dest = newPicFile(context, "pick_");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            copyStream(in, new FileOutputStream(dest));
            return dest.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Logger.loge(LOGTAG, "read " + uri + " failed: " + e.getMessage());
            return null;
        }
    }

    // 复制后关闭两个流
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                Logger.loge(LOGTAG, "close failed: " + e.getMessage());
            }
        }
    }

    /**
     * 文件内容的Base64（不换行）
     *
     * @param path 本地路径，可带"file://"前缀
     * @return 编码结果，文件不存在或读不了时为null
     */
    public static String encodeBase64File(String path) {
        String local = toLocalPath(path);
        if (local == null) {
            Logger.loge(LOGTAG, "not a local file: " + path);
            return null;
        }
        return encodeBase64File(new File(local));
    }

    public static String encodeBase64File(File file) {
        if (file == null || !file.isFile()) {
            Logger.loge(LOGTAG, "no file to encode: " + file);
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
        try {
            copyStream(new FileInputStream(file), out);
        } catch (IOException e) {
            Logger.loge(LOGTAG, "read " + file + " failed: " + e.getMessage());
            return null;
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 删除本地图片文件（如上传成功后）；网址等非本地路径不处理
     *
     * @param path 本地路径，可带"file://"前缀
     */
    public static void removeFile(String path) {
        String local = toLocalPath(path);
        if (local == null) {
            return;
        }
        File file = new File(local);
        if (file.isFile() && !file.delete()) {
            Logger.loge(LOGTAG, "cannot delete " + local);
        }
    }

    // "file://"开头或绝对路径时返回本地路径，否则为null
    private static String toLocalPath(String path) {
        if (path == null) {
            return null;
        }
        String tmp = path.trim();
        if (tmp.startsWith("file://")) {
            tmp = tmp.substring("file://".length());
        }
        return tmp.startsWith("/") ? tmp : null;
    }

    /**
     * 一般图片的显示选项（内存和磁盘缓存，上传时从磁盘缓存读回图片）
     */
    public DisplayImageOptions getDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_img)
                .showImageForEmptyUri(R.drawable.ic_default_img)
                .showImageOnFail(R.drawable.ic_default_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * 头像的显示选项
     */
    public DisplayImageOptions getIconDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_me_photograph_android)
                .showImageForEmptyUri(R.drawable.ic_me_photograph_android)
                .showImageOnFail(R.drawable.ic_me_photograph_android)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }
}

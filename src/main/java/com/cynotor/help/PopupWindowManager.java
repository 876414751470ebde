package com.cynotor.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cynotor.R;
import com.cynotor.utils.Constants;
import com.cynotor.utils.Logger;
import com.cynotor.utils.Util;

import java.io.File;

/**
 * 选择图片来源的弹出框：拍照（写入给定文件，请求码 REQUEST_CODE_PICK_IMG_1）
 * 或从相册选择（请求码 REQUEST_CODE_PICK_IMG_2），结果回到该Activity的onActivityResult
 */
public class PopupWindowManager {
    private static final String LOGTAG = "PopupWindowManager";

    private final Activity activity;

    public PopupWindowManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param file 拍照时照片保存的文件
     */
    public void setupImageSelectorPopup(final File file) {
        String[] items = new String[]{
                activity.getString(R.string.base_pic_take_photo),
                activity.getString(R.string.base_pic_from_gallery)
        };
        new AlertDialog.Builder(activity)
                .setTitle(R.string.base_pic_choice_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            takePhoto(file);
                        } else {
                            pickFromGallery();
                        }
                    }
                })
                .setNegativeButton(R.string.base_cancel, null)
                .show();
    }

    private void takePhoto(File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Logger.loge(LOGTAG, "cannot create " + dir);
        }
        // 删掉上次的照片，取消拍照时不会误用旧文件
        if (file.exists() && !file.delete()) {
            Logger.loge(LOGTAG, "cannot delete " + file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, Constants.REQUEST_CODE_PICK_IMG_1);
        } catch (ActivityNotFoundException e) {
            Logger.loge(LOGTAG, "no camera app: " + e.getMessage());
            Util.hint(activity, R.string.base_no_camera);
        } catch (SecurityException e) {
            Logger.loge(LOGTAG, "camera refused: " + e.getMessage());
            Util.hint(activity, R.string.base_no_camera);
        }
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, Constants.REQUEST_CODE_PICK_IMG_2);
        } catch (ActivityNotFoundException e) {
            // 没有图库时用文件选择
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            content.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                activity.startActivityForResult(content, Constants.REQUEST_CODE_PICK_IMG_2);
            } catch (ActivityNotFoundException e2) {
                Logger.loge(LOGTAG, "no gallery app: " + e2.getMessage());
                Util.hint(activity, R.string.base_no_gallery);
            }
        }
    }
}

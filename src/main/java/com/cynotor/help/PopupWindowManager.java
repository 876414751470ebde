/*
 * Asks the user to take a photo or pick one from the gallery, then starts the matching activity
 * for a result. The hosting Activity receives the result, and the request code tells it which
 * source was used. For a photo the caller must read the picture from the file it passed in,
 * because the camera writes there.
 */
package com.cynotor.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cynotor.R;
import com.cynotor.utils.Constants;

import java.io.File;

/**
 * 选择图片来源：拍照（写入给定文件，请求码 REQUEST_CODE_PICK_IMG_1）
 * 或从相册选择（请求码 REQUEST_CODE_PICK_IMG_2），结果回到该Activity的onActivityResult
 */
public class PopupWindowManager {
    private final Activity activity;

    public PopupWindowManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param file 拍照时照片保存的文件
     */
    public void setupImageSelectorPopup(final File file) {
        // The order of these items matters, because the click handler treats index 0 as the camera
        // and every other index as the gallery.
        String[] items = {activity.getString(R.string.base_pic_take_photo),
                activity.getString(R.string.base_pic_from_gallery)};
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // 删掉上次的照片，取消拍照时不会误用旧文件
                            file.delete();
                            // With EXTRA_OUTPUT set, the camera saves the full image to the file
                            // and may return no data Intent, so the result handler should read the
                            // file.
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            activity.startActivityForResult(intent, Constants.REQUEST_CODE_PICK_IMG_1);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            // Restricting the type to images lets the picker return a content URI
                            // for the chosen image in the result Intent.
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            activity.startActivityForResult(intent, Constants.REQUEST_CODE_PICK_IMG_2);
                        }
                    }
                })
                .show();
    }
}

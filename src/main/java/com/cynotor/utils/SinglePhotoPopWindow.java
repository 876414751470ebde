/*
 * Shows one image in a full-screen transparent popup that appears as soon as the object is
 * constructed and closes when the photo is tapped. The constructor inflates the layout, places the
 * popup below the status bar using getStatusBarHeight, and binds the photo and progress views.
 * setImage then loads a URL into the photo through Universal Image Loader, keeping the progress
 * view visible until loading ends.
 */
package com.cynotor.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cynotor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import android.graphics.Color;

/**
 * 单张照片查看
 */
public class SinglePhotoPopWindow {


    PhotoView photoView;
    View progress;
    // define the bottom view in the page
    RelativeLayout footerView;

    /**
     * Reads the top edge of the decor view's visible display frame, which is the space the status
     * bar takes; for example a frame top of 72 gives a 72 px offset.
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        Log.d("","statusBarHeight:"+statusBarHeight+"px");
        return statusBarHeight;
    }

    public void show(Activity activity){

    }

    public SinglePhotoPopWindow(Activity activity,View parent){
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_single_photoview,null);
        // Focusable and sized to match the parent, so the popup takes touches over the whole area.
        final PopupWindow pop = new PopupWindow(contentView
                ,WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.MATCH_PARENT
                ,true);
        // A background drawable is set, transparent so the content behind shows through.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(dw);
        pop.setClippingEnabled(false);// 允许view超出屏幕区域
        // Anchored at the decor view's top-left and shifted down by the status bar height so the
        // popup starts beneath the bar.
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT|Gravity.TOP,0,getStatusBarHeight(activity));
        photoView = (PhotoView) contentView.findViewById(R.id.image);
        progress = contentView.findViewById(R.id.progress);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                pop.dismiss();
            }
        });
    }

    public SinglePhotoPopWindow setImage(String imageUrl){

        // Shown before the request; the failure, completion and cancel callbacks each hide it, so
        // it stays up only while the image loads.
        progress.setVisibility(View.VISIBLE);
        // The same default drawable stands in while loading, for an empty URI and after a failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_img) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_default_img) // resource or drawable
                .showImageOnFail(R.drawable.ic_default_img) // resource or drawable
                .build();
        ImageLoader.getInstance().displayImage(imageUrl,photoView,options,new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progress.setVisibility(View.GONE);
            }
        });
        return this;
    }
}

/*
 * Full-screen, half-translucent dialog that displays one image and closes when the photo is
 * tapped. The constructor sets up the window and binds the photo and progress views from the
 * single-photo layout. setImage loads a URL into the photo through Universal Image Loader, keeping
 * the progress view visible until the load fails, completes or is cancelled. onClick dispatches by
 * view id to close the dialog or toggle the footer.
 */
package com.cynotor.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cynotor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import android.graphics.Color;

public class SinglePhotoViewDialog extends Dialog implements View.OnClickListener {


    PhotoView photoView;
    View progress;
    // define the bottom view in the page
    RelativeLayout footerView;

    @Override
    public void show() {
        super.show();
    }

    public SinglePhotoViewDialog(Context context){
        // Fullscreen theme without a title bar, so the dialog also covers the status bar area.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_single_photoview);

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        // No dimming of the activity behind, and a transparent background, so only the layout's
        // own views are drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // A window alpha of 0.5 makes the whole window, image included, half transparent.
        params.alpha = .5f;
        // Writing the attributes back is what applies the changed alpha.
        getWindow().setAttributes(params);
        photoView = (PhotoView) this.findViewById(R.id.image);
        progress = this.findViewById(R.id.progress);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                SinglePhotoViewDialog.this.dismiss();
            }
        });
    }

    public SinglePhotoViewDialog setImage(String smallUrl){
        // Made visible before loading; the failure, completion and cancel callbacks all hide it,
        // while the empty start callback leaves it showing.
        progress.setVisibility(View.VISIBLE);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_img) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_default_img) // resource or drawable
                .showImageOnFail(R.drawable.ic_default_img) // resource or drawable
                .build();
        ImageLoader.getInstance().displayImage(smallUrl,photoView,options,new ImageLoadingListener() {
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

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                this.dismiss();
                break;
            case R.id.save:
                photoView.setDrawingCacheEnabled(true);
                photoView.getDrawingCache();
                photoView.setDrawingCacheEnabled(false);
                break;
            case R.id.image:
                // Toggles between VISIBLE and GONE, so a hidden footer also gives up its layout
                // space.
                if(footerView.getVisibility() == View.VISIBLE){
                    footerView.setVisibility(View.GONE);
                }else{
                    footerView.setVisibility(View.VISIBLE);
                }
                break;
        }

    }
}

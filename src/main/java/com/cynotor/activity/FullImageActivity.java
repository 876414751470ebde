/*
 * Shows one image full screen with zoom, loaded from the URL passed in the launching intent, and
 * closes when the photo is tapped. The static enter method stores the URL under the "imageurl"
 * extra that onCreate reads back, so both must use the same key. A progress view is made visible
 * before the load starts. The loader callbacks hide it again when the load ends, whether it
 * succeeds, fails or is cancelled.
 */
package com.cynotor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.cynotor.R;
import com.cynotor.activity.base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class FullImageActivity extends BaseActivity {

    PhotoView photoView;
    View progress;

    /**
     * Starting the screen through this helper keeps the extra key in one place. A null or empty
     * url still opens the screen and shows the default drawable.
     */
    public static void enter(Context context, String url) {
        Intent i = new Intent(context, FullImageActivity.class);
        i.putExtra("imageurl", url);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_photoview);
        hideActionBar();

        photoView = (PhotoView) findViewById(R.id.image);
        progress = findViewById(R.id.progress);
        // Any tap on the photo closes the screen, so there is no separate close control.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                FullImageActivity.this.finish();
            }
        });

        String path = getIntent().getStringExtra("imageurl");

        // The progress view is shown before displayImage so it covers the whole load. It stays
        // visible until one of the three ending callbacks runs.
        progress.setVisibility(View.VISIBLE);

        // The same default drawable is used while loading, for an empty or null URL, and after a
        // failed load.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_img)
                .showImageForEmptyUri(R.drawable.ic_default_img)
                .showImageOnFail(R.drawable.ic_default_img)
                .build();
        ImageLoader.getInstance().displayImage(
                path, photoView, options, new ImageLoadingListener() {
                    // Nothing happens at start because the progress view was already made visible
                    // above.
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view,
                                                FailReason failReason) {
                        progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        progress.setVisibility(View.GONE);
                    }
                });
    }
}

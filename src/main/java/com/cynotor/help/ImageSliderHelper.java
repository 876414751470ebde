/*
 * Shows a set of images in a SliderLayout, using a comma-joined URL list cached under key
 * "url_ads" in the "url" SPUtils store. init draws the cached list at once. It then runs an
 * AsyncTask that fetches the current list with getUrl(3) on a background thread, joins it, and
 * saves it only when it is valid and differs from the cache. When a save happened, onPostExecute
 * draws the slider again from the updated cache, so initSlider is the one place that turns the
 * cached string into slides.
 */
package com.cynotor.help;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.cynotor.model.MarketUrl;
import com.cynotor.net.NetUrlService;
import com.cynotor.utils.Logger;
import com.cynotor.utils.SPUtils;
import com.cynotor.utils.Util;

import java.util.HashMap;
import java.util.List;

public class ImageSliderHelper implements BaseSliderView.OnSliderClickListener {

    private static final String LOGTAG = "ImageSliderHelper";

    /**
     * Created eagerly; getInstance builds a new one only if this field is ever null.
     */
    private static ImageSliderHelper ourInstance = new ImageSliderHelper();

    public static ImageSliderHelper getInstance() {
        if(ourInstance == null)
            ourInstance = new ImageSliderHelper();

        return ourInstance;
    }

    private ImageSliderHelper() {
    }

    public void init(final Context context, final SliderLayout sliderLayout)
    {
        // Draws from the cache first so the slider has images before the network answers.
        initSlider(context, sliderLayout);

        new AsyncTask<Void, Void, Boolean>(){

            NetUrlService netUrlService = new NetUrlService();
            @Override
            protected Boolean doInBackground(Void... params) {

                boolean res = false;

                SPUtils spUtils = new SPUtils(context, "url");

                synchronized (spUtils)
                {
                    // Called on the AsyncTask's background thread, so the fetch does not block the
                    // UI thread.
                    List<MarketUrl> marketUrl= netUrlService.getUrl(3);

                    String urlStr = "";
                    // Every URL gets a trailing comma, so ["a","b"] gives "a,b,"; split in
                    // initSlider drops the trailing empty piece.
                    for(MarketUrl url :marketUrl)
                    {
                        urlStr += url.getUrl() + ",";
                    }

                    Logger.logi(LOGTAG, "image slider:" + urlStr);

                    // Store the new list only when it differs from the cached one
                    if(Util.isValidStr(urlStr) && !urlStr.equals(spUtils.getString("url_ads")))
                    {
                        spUtils.saveString("url_ads", urlStr);

                        // True only after a save, so an unchanged list causes no redraw.
                        res = true;
                    }
                }


                return res;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);

                // Runs on the UI thread, where the SliderLayout may be changed.
                if(aBoolean)
                {
                    initSlider(context, sliderLayout);
                }
            }
        }.execute();
    }

    public void initSlider(Context context, SliderLayout sliderLayout) {

        HashMap<String, String> url_maps = new HashMap<String, String>();

        String urls = new SPUtils(context, "url").getString("url_ads");
        Logger.logi(LOGTAG, "reade slider:" + urls);
        // i counts every piece, kept or skipped, so keys can have gaps: "a,,b" maps "0" to a and
        // "2" to b.
        int i=0;
        for(String tmp : urls.split(",")){
            if(Util.isValidStr(tmp)) {
                Logger.logi(LOGTAG, "reade tmp slider:" + tmp);
                url_maps.put("" + i, tmp);
            }
            i++;
        }

        // Clears the old slides so a second call replaces them instead of appending.
        sliderLayout.removeAllSliders();

        // HashMap iteration order is unspecified, so slide order need not follow the order of the
        // saved list.
        for(String name : url_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(context);
            textSliderView.getView().setBackgroundColor(Color.WHITE);

            textSliderView
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);

            sliderLayout.addSlider(textSliderView);
        }
        // Each slide stays 4000 ms before auto cycling moves on.
        sliderLayout.setDuration(4000);
        sliderLayout.startAutoCycle();

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

}

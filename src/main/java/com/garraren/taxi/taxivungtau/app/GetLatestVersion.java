/*
 * Looks up the version string that the Play Store page shows for Config.appPackage and hands it to
 * an IGetVersion callback. doInBackground fetches and scans the page off the main thread.
 * onPostExecute runs back on the UI thread, sets MainActivity.isShowPromo, and calls the callback
 * only when a non-empty version came back.
 */
package com.garraren.taxi.taxivungtau.app;

import android.os.AsyncTask;
import android.util.Log;

import com.garraren.taxi.taxivungtau.activity.MainActivity;
import com.garraren.taxi.taxivungtau.config.Config;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GetLatestVersion extends AsyncTask<String, String, String> {

    String latestVersion;
    /**
     * Built from Config.appPackage when the task is created. doInBackground appends the English
     * language parameter so that the page label matches the "Current Version" text it looks for.
     */
    String sAppLink = "https://play.google.com/store/apps/details?id="+ Config.appPackage;
    IGetVersion mCallback;
    public interface IGetVersion{
        void onVersion(String result);
    }

    public GetLatestVersion(IGetVersion callback){
        mCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d("runtest","Bắt đầu kiểm tra Version App");
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // The 3000 ms timeout bounds the wait. An IOException falls through to the final
            // return, where latestVersion is still null.
            final Document document = Jsoup.connect(sAppLink + "&hl=en").timeout(3000).get();
            Elements divs = document.select(".hAyfc");
            for(int i=0;i < divs.size();i++){
                Element div = divs.get(i);

                Elements eles = div.children();
                for(Element ele: eles){
                    String strVersion = ele.text();
                    // The version is the text of the element right after this label, inside the
                    // same ".hAyfc" block.
                    if(strVersion.equalsIgnoreCase("Current Version")){
                        latestVersion = ele.nextElementSibling().text();
                        Log.e("getVersion","Version (from PlayStore): "+latestVersion);
                        return latestVersion;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return latestVersion;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Set before the result check, so it happens even when no version was found.
        MainActivity.isShowPromo = true;
        Log.d("runtest", "Kết thúc kiểm tra Version App với Result: "+result);
        if(result != null && result.length() > 0){
            mCallback.onVersion(result);
        }
    }
}

/*
 * Plays a list of videos fetched from a remote service, lets the user switch videos from a
 * RecyclerView list, and saves the current video to external storage. onCreate wires the adapter
 * callback and buttons, then getvdo loads the list asynchronously; on a network failure or an
 * unsuccessful response, getvdo2 asks a second endpoint. The index c_pos is shared by the click
 * callback, both loaders and the download paths, and picks both the playing entry and the one the
 * download button saves. Video picks and download taps share one counter that shows an
 * interstitial on every third tap. A download first passes a storage permission check, then
 * DownloadFileFromURL writes the file on a background thread and offers to share it.
 */
package com.ki.goodnightvideostatus2017.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.ki.goodnightvideostatus2017.Adapter.Customadapter;
import com.ki.goodnightvideostatus2017.Dialogbox.CustomDialogClass;
import com.ki.goodnightvideostatus2017.Helper.Inad;
import com.ki.goodnightvideostatus2017.Model.model;
import com.ki.goodnightvideostatus2017.R;
import com.ki.goodnightvideostatus2017.Rest.ApiClient;
import com.ki.goodnightvideostatus2017.Rest.ApiInterface;
import com.tapadoo.alerter.Alerter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implementing BetterVideoCallback lets the player report preparation, which drives the loading
 * overlay and reveals the download button.
 */
public class PlayVdoActivity extends AppCompatActivity implements BetterVideoCallback {
    BetterVideoPlayer bvp;
    RecyclerView rv_cat_list;
    /**
     * The adapter receives this same list instance, so the loaders and the click callback change
     * it in place and then notify or reset the adapter.
     */
    ArrayList<model> al_cat_list=new ArrayList<>();
    TextView tv_currentplay;
    Customadapter adapter;
    Customadapter.CatAdapterbigCallback callback;
    String category = "";
    String img_nm = "";
    int imgid;
    /**
     * Index into al_cat_list of the video playing now; it is set from the "position" intent extra
     * after loading and from list clicks, and the download reads it.
     */
    int c_pos=0;
    int download_pos=0;
    /**
     * Shared by list clicks and download taps: increments 1, 2, 3, and the third one resets it to
     * 0 and shows an interstitial.
     */
    int adpos =0;
    /**
     * Stays false until the user picks a video, so onPreparing shows the loading overlay only for
     * picked videos and not for the first one set by the loader.
     */
    boolean isload=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_vdo);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        rv_cat_list=findViewById(R.id.rv_cat_list);
        rv_cat_list.setHasFixedSize(true);
        rv_cat_list.setLayoutManager(new LinearLayoutManager(this));
        bvp=findViewById(R.id.bvp);
        tv_currentplay=findViewById(R.id.tv_currentplay);
        bvp.setLoadingStyle(2);
        category = getIntent().getStringExtra("category");
        img_nm = getIntent().getStringExtra("img_nm");
        imgid = getIntent().getIntExtra("imgid", 0);
        tv_currentplay.setSelected(true);

        // Hidden until onPrepared, so the user cannot start a download before a video is ready.
        findViewById(R.id.rl_download).setVisibility(View.GONE);
        //Glide image showing GIF

        ImageView iv_load=findViewById(R.id.iv_load);
        Glide.with(this).load(R.mipmap.loader).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_load);

        // On a row click the player is reset, given the row's URL and started, and exactly one row
        // is flagged current before the list redraws.
        callback=new Customadapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int position) {
                isload=true;
                c_pos=position;
                // Reset clears the source already loaded, so setSource can take the new one.
                bvp.reset();
                bvp.setSource(Uri.parse(al_cat_list.get(position).getUrl()));
                bvp.start();
                bvp.showControls();
                bvp.setAutoPlay(true);
                bvp.setLoadingStyle(2);
                tv_currentplay.setText(al_cat_list.get(position).getTitle()+"                                                               ");
                // Flags only the clicked row: clicking index 3 of 5 sets index 3 true and indices
                // 0, 1, 2 and 4 false.
                for(int j=0;j<al_cat_list.size();j++){
                    if(position==j){
                        al_cat_list.get(j).setIscurrentclick(true);
                    }else{
                        al_cat_list.get(j).setIscurrentclick(false);
                    }
                }
                adapter.notifyDataSetChanged();
                adpos++;

                if(adpos>2){
                    adpos = 0;
                    Inad.showInterstitial(PlayVdoActivity.this);

                }

            }
        };
        // Built before getvdo runs, because the response handler calls adapter.setitem.
        adapter=new Customadapter(PlayVdoActivity.this,al_cat_list,callback);
        rv_cat_list.setAdapter(adapter);
        bvp.setCallback(this);
        getvdo();

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.rl_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adpos++;

                if(adpos>2){
                    adpos = 0;
                    Inad.showInterstitial(PlayVdoActivity.this);

                }
                String[] PERMISSIONS = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,

                };

                // Request code 801 sends the user's answer to onRequestPermissionsResult, which
                // starts the download if access is granted.
                if (!Inad.hasPermissions(PlayVdoActivity.this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(PlayVdoActivity.this, PERMISSIONS, 801);
                } else {
                    // The first argument is the URL to fetch; the title becomes the saved file
                    // name.
                    new DownloadFileFromURL().execute(al_cat_list.get(c_pos).getUrl(),al_cat_list.get(c_pos).getTitle());

                }

            }
        });

        // A listener makes the overlay clickable, so taps on it are consumed and do not reach the
        // views beneath while a video loads.
        findViewById(R.id.rl_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public void onStarted(BetterVideoPlayer player) {

    }

    @Override
    public void onPaused(BetterVideoPlayer player) {

    }

    @Override
    public void onPreparing(BetterVideoPlayer player) {
        if(isload){
            findViewById(R.id.rl_load).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {
        // Preparation is done, so the overlay goes away and saving becomes possible.
        findViewById(R.id.rl_load).setVisibility(View.GONE);
        findViewById(R.id.rl_download).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(BetterVideoPlayer player, Exception e) {

    }

    @Override
    public void onCompletion(BetterVideoPlayer player) {

    }

    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 801:

                // Only the first result is checked, which matches WRITE_EXTERNAL_STORAGE, the
                // first permission requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new DownloadFileFromURL().execute(al_cat_list.get(c_pos).getUrl(),al_cat_list.get(c_pos).getTitle());
                }
                else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    String[] PERMISSIONS = {

                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,

                    };

                    // A first denial asks once more under 802; the 802 branch only shows an alert
                    // on a second denial, so the requests do not repeat endlessly.
                    ActivityCompat.requestPermissions(PlayVdoActivity.this, PERMISSIONS, 802);

                    Alerter.create(this).setTitle("Message").setText("You must accept permissions!").setBackgroundColorRes(R.color.colorPrimary).show();

                }


                break;
            case 802: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    new DownloadFileFromURL().execute(al_cat_list.get(c_pos).getUrl(),al_cat_list.get(c_pos).getTitle());
                }
                else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    Alerter.create(this).setTitle("Message").setText("You must accept permissions!").setBackgroundColorRes(R.color.colorPrimary).show();

                }
            }
            break;
            default:
                break;
        }
    }

    public void getvdo(){

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call call = apiService.getVdo();

        call.enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                if (response.isSuccessful()) {
                    try {
                        // The body is turned back into JSON text with Gson and parsed as a
                        // JSONArray; elements that are not objects are skipped, and each object is
                        // mapped to a model.
                        String json = new Gson().toJson(response.body());//convert list data to string
                        JSONArray jsonVideos = new JSONArray(json);//convert string to jsonarray

                        for (int i = 0; i < jsonVideos.length(); i++) {
                            if (jsonVideos.get(i) instanceof JSONObject) {
                                JSONObject jsnObj = (JSONObject) jsonVideos.get(i);
                                model obj;
                                obj = new Gson().fromJson(jsnObj.toString(), model.class);

                                // Parses the "position" extra as a string; if it is missing or not
                                // a number, the exception lands in the catch below and its message
                                // is shown as a toast.
                                c_pos=Integer.parseInt(getIntent().getStringExtra("position"));

                                if(i==c_pos){
                                    obj.setIscurrentclick(true);
                                }else{
                                    obj.setIscurrentclick(false);
                                }

                                al_cat_list.add(obj);

                            }

                        }
                        adapter.setitem(al_cat_list,true);

                        c_pos=Integer.parseInt(getIntent().getStringExtra("position"));
                        // The starting video is only given as a source here; autoplay starts it,
                        // and a position past the list end throws into the catch.
                        bvp.setSource(Uri.parse(al_cat_list.get(c_pos).getUrl()));
                        tv_currentplay.setText(al_cat_list.get(c_pos).getTitle()+"                                               ");
                        bvp.setAutoPlay(true);
                        bvp.setLoadingStyle(2);
                        bvp.enableSwipeGestures();


                    } catch (Exception e) {
                        Toast.makeText(PlayVdoActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();

                    }
                } else {
                    try {
                        // fall back to the second source, then report the server's error
                        getvdo2();
                        // Expects an error body shaped as an object holding "response" with an
                        // "errormsg" string; any other shape shows the parse exception's message.
                        // getvdo2 runs asynchronously, so this toast can appear before its list
                        // arrives.
                        JSONObject jObjErrorresponse = new JSONObject(response.errorBody().string());
                        JSONObject jObjError = jObjErrorresponse.getJSONObject("response");
                        Toast.makeText(PlayVdoActivity.this,jObjError.getString("errormsg"),Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        Toast.makeText(PlayVdoActivity.this,e.getMessage(),Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A network or conversion failure goes straight to the second endpoint without a
                // message.
                getvdo2();
            }
        });




    }


    /**
     * Same steps as getvdo against a second endpoint, except the list is cleared first so entries
     * are not appended to any already present. A failure here is only logged, with no further
     * fallback.
     */
    public void getvdo2(){

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call call = apiService.getVdo2();

        call.enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                if (response.isSuccessful()) {
                    try {
                        String json = new Gson().toJson(response.body());//convert list data to string
                        JSONArray jsonVideos = new JSONArray(json);//convert string to jsonarray
                        al_cat_list.clear();
                        for (int i = 0; i < jsonVideos.length(); i++) {
                            if (jsonVideos.get(i) instanceof JSONObject) {
                                JSONObject jsnObj = (JSONObject) jsonVideos.get(i);
                                model obj;
                                obj = new Gson().fromJson(jsnObj.toString(), model.class);

                                c_pos=Integer.parseInt(getIntent().getStringExtra("position"));

                                if(i==c_pos){
                                    obj.setIscurrentclick(true);
                                }else{
                                    obj.setIscurrentclick(false);
                                }

                                al_cat_list.add(obj);

                            }

                        }
                        adapter.setitem(al_cat_list,true);

                        c_pos=Integer.parseInt(getIntent().getStringExtra("position"));
                        bvp.setSource(Uri.parse(al_cat_list.get(c_pos).getUrl()));
                        tv_currentplay.setText(al_cat_list.get(c_pos).getTitle()+"                                               ");
                        bvp.setAutoPlay(true);
                        bvp.setLoadingStyle(2);
                        bvp.enableSwipeGestures();


                    } catch (Exception e) {
                        Toast.makeText(PlayVdoActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();

                    }
                } else {
                    try {
                        JSONObject jObjErrorresponse = new JSONObject(response.errorBody().string());
                        JSONObject jObjError = jObjErrorresponse.getJSONObject("response");
                        Toast.makeText(PlayVdoActivity.this,jObjError.getString("errormsg"),Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        Toast.makeText(PlayVdoActivity.this,e.getMessage(),Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

                Log.e("error message", t.toString());

            }
        });



    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing with the activity stops playback while the screen is not in front.
        if (bvp != null) {
            bvp.pause();
        }
    }

    /**
     * Takes the URL and title as parameters. videoFile and issaved carry the outcome from
     * doInBackground to onPostExecute, and a null videoFile means the save failed.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        File videoFile;
        boolean issaved=false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Back can cancel the dialog but outside taps cannot; no cancel listener is set, so
            // cancelling only closes the dialog and the task keeps running.
            pDialog = new ProgressDialog(PlayVdoActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // The content length is read from the first connection, while the bytes are read
                // through a second stream opened by url.openStream.
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();
                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream to write file

                File root = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator);

                root.mkdirs();

                File target = new File(root, f_url[1] + ".mp4");
                // Rejects titles that resolve outside the folder: a title of "../a" gives a
                // canonical path in the parent directory, which fails the prefix test and throws.
                if (!target.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                    throw new IOException("File name outside download folder: " + f_url[1]);
                }
                videoFile = target;
                issaved=false;

                // If the file already exists, nothing is fetched and issaved is set, so
                // onPostExecute skips the saved toast but still scans the file and offers sharing.
                if (!videoFile.exists()) {


                    // written under another name until complete, so a cut download is not taken as saved
                    File part = new File(videoFile.getPath() + ".part");
                    OutputStream output = new FileOutputStream(part);

                    byte data[] = new byte[1024];

                    long total = 0;

                    // Progress is total*100/lengthOfFile in long arithmetic: 512 KB read of 2048
                    // KB publishes "25".
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }


                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                    // Runs only after both streams are closed; if the rename fails it throws, and
                    // the catch clears videoFile.
                    if (!part.renameTo(videoFile)) throw new IOException("Could not save " + videoFile);

                } else {
                    // file was already downloaded earlier
                    issaved=true;
                }

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // Any failure clears videoFile, which onPostExecute reports as "Video Not Saved".
                videoFile = null;
            }

            // The return value is unused; the results travel through the fields instead.
            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String file_url) {
            try {
                pDialog.dismiss();
                // Returning here skips the scan and the share dialog when nothing was saved.
                if (videoFile == null) {
                    Toast.makeText(PlayVdoActivity.this, "Video Not Saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The saved toast is shown only for a fresh download, not for a file that already
                // existed.
                if ((videoFile.getAbsolutePath() != null)&&(!issaved)) {

                    Toast.makeText(PlayVdoActivity.this, "Video Saved In "+getString(R.string.app_name)+" Folder", Toast.LENGTH_SHORT).show();

                }
                // MediaStore refuses a DATA path on insert (Android 10 and up): have the scanner register the file
                MediaScannerConnection.scanFile(PlayVdoActivity.this, new String[]{videoFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);

                new CustomDialogClass(PlayVdoActivity.this, new CustomDialogClass.OnDialogClickListener() {

                    @Override

                    public void onDialogClick(int position) {

                        switch (position) {

                            case 0:

                                break;

                            case 1:

                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                Uri videoUri = Uri.fromFile(videoFile);

                                sharingIntent.setType("video/mp4");

                                sharingIntent.putExtra(Intent.EXTRA_STREAM, videoUri);

                                startActivity(Intent.createChooser(sharingIntent, "Share Video"));


                                break;


                        }

                    }

                }).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

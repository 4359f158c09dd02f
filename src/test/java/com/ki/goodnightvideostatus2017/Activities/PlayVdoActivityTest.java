/*
 * Robolectric tests of the video screen against a real VideoServer on a temporary folder. They
 * cover loading the list, playing a chosen video and falling back to the second list. They also
 * cover downloading a video to external storage: permission prompts, the share dialog, an existing
 * file, a cut connection and a title that points out of the folder. Each test calls open first,
 * which starts the server and points ApiClient at it, and stop closes the server after every test.
 */
package com.ki.goodnightvideostatus2017.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ki.goodnightvideostatus2017.Dialogbox.CustomDialogClass;
import com.ki.goodnightvideostatus2017.R;
import com.ki.goodnightvideostatus2017.Rest.ApiClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class PlayVdoActivityTest {
    /**
     * Both storage permissions, in the same order as the result arrays passed to
     * onRequestPermissionsResult below.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    HttpServer server;
    PlayVdoActivity activity;

    // Serves the given list folder with the given videos, then starts the screen from the launcher's intent
    void open(String list, String... titles) throws Exception {
        File dir = tmp.newFolder(list);
        // Port 0 lets the system pick a free port. The server's root is the temporary folder, so a
        // folder named videos is served at /videos.
        server = VideoServer.start(0, tmp.getRoot());
        // BASE_URL is set before the activity is built so that its Retrofit client talks to this
        // server.
        ApiClient.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (String title : titles) {
            Files.write(new File(dir, title + ".mp4").toPath(), ("bytes of " + title).getBytes());
            // ShadowMediaPlayer needs media info for each source it plays; here each video lasts
            // 1000 ms and takes 500 ms to prepare.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url(list, title))),
                    new ShadowMediaPlayer.MediaInfo(1000, 500));
        }
        activity = Robolectric.buildActivity(PlayVdoActivity.class, new Intent().putExtra("position", "0")).setup().visible().get();
        // The list arrives through a network call, so the test waits until the adapter holds one
        // row per title.
        waitFor(() -> activity.adapter.getItemCount() == titles.length);
    }

    String url(String list, String title) {
        return ApiClient.BASE_URL + list + "/" + title + ".mp4";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds, running the main looper each round so
        // that callbacks posted from background threads get delivered. The final assert fails the
        // test on timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    View row(int position) {
        activity.rv_cat_list.measure(0, 0);
        activity.rv_cat_list.layout(0, 0, 1000, 2000);
        return activity.rv_cat_list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * One second of looper time passes the 500 ms preparation delay set in open, which fires
     * onPrepared.
     */
    void prepare() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // rl_download shows once the video is prepared
    void tapDownload() {
        prepare();
        activity.findViewById(R.id.rl_download).performClick();
    }

    @Test
    public void listLoadsAndPlaysThePosition() throws Exception {
        open("videos", "Moon", "Night", "Stars");
        assertEquals("Moon", activity.tv_currentplay.getText().toString().trim());
        // The row of the video now playing is hidden, so row 0 is gone while row 1 shows.
        assertEquals(View.GONE, row(0).getVisibility());
        assertEquals(View.VISIBLE, row(1).getVisibility());
        assertEquals(url("videos", "Moon"), activity.bvp.getSource().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_download).getVisibility());
        prepare();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_download).getVisibility());
    }

    @Test
    public void tappingARowPlaysIt() throws Exception {
        open("videos", "Moon", "Night", "Stars");
        row(2).performClick();
        assertEquals("Stars", activity.tv_currentplay.getText().toString().trim());
        assertEquals(View.VISIBLE, row(0).getVisibility());
        assertEquals(View.GONE, row(2).getVisibility());
        assertEquals(url("videos", "Stars"), activity.bvp.getSource().toString());
    }

    @Test
    public void missingFirstListFallsBackToTheSecond() throws Exception {
        // Only a videos2 folder exists, so /videos gets the server's 404 and the screen falls back
        // to videos2. The toast shows the server's errormsg.
        open("videos2", "Night", "Sleep");
        assertEquals("Night", activity.tv_currentplay.getText().toString().trim());
        assertEquals("Not found: /videos", ShadowToast.getTextOfLatestToast());
    }

    File saved(String title) {
        return new File(Environment.getExternalStorageDirectory(), "Good Night Video Status/" + title + ".mp4");
    }

    @Test
    public void grantedDownloadSavesAndShares() throws Exception {
        open("videos", "Moon", "Stars");
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        tapDownload();
        // The share dialog appears only once the file is saved, so waiting for it waits for the
        // download to finish.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
        assertArrayEquals("bytes of Moon".getBytes(), Files.readAllBytes(saved("Moon").toPath()));
        assertEquals("Video Saved In Good Night Video Status Folder", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved("Moon").getAbsolutePath()));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        assertEquals(Uri.fromFile(saved("Moon")), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void existingFileIsNotFetchedAgain() throws Exception {
        open("videos", "Moon");
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        saved("Moon").getParentFile().mkdirs();
        // A file already sits at the target path; the download must keep its content and, since
        // nothing is fetched, show no toast.
        Files.write(saved("Moon").toPath(), "kept".getBytes());
        tapDownload();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
        assertArrayEquals("kept".getBytes(), Files.readAllBytes(saved("Moon").toPath()));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interruptedDownloadIsNotSavedAndIsFetchedAgain() throws Exception {
        open("videos", "Moon");
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // A length of 0 makes the reply chunked. The handler writes five bytes and throws, so the
        // body breaks off with no proper end.
        server.createContext("/cut/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("bytes".getBytes());
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        String url = activity.al_cat_list.get(0).getUrl();
        // Only this item's URL is sent to the cutting handler; the original is restored below for
        // the retry.
        activity.al_cat_list.get(0).setUrl(ApiClient.BASE_URL + "cut/Moon.mp4");
        tapDownload();
        // Taken right after the tap, this is the progress dialog, and its closing marks the end of
        // the attempt.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertFalse(saved("Moon").exists());
        assertEquals("Video Not Saved", ShadowToast.getTextOfLatestToast());
        // A failed download must leave no partial file and no share dialog. The retry below then
        // downloads the whole file, showing that the failure left nothing behind that blocks a new
        // fetch.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialogClass);

        activity.al_cat_list.get(0).setUrl(url);
        tapDownload();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
        assertArrayEquals("bytes of Moon".getBytes(), Files.readAllBytes(saved("Moon").toPath()));
    }

    @Test
    public void titleLeavingTheFolderWritesNothing() throws Exception {
        open("videos", "Moon");
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // A title with ../ would put the file one folder up, at the storage root; the test expects
        // nothing there and no share dialog.
        activity.al_cat_list.get(0).setTitle("../Moon");
        tapDownload();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Moon.mp4").exists());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
    }

    @Test
    public void deniedPermissionAsksAgainAndWarns() throws Exception {
        open("videos", "Moon");
        tapDownload();
        // With no permissions granted, the tap requests them with code 801.
        assertEquals(801, shadowOf(activity).getLastRequestedPermission().requestCode);

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(801, STORAGE, denied);
        // Denial leads to a second request with code 802 and a banner whose text is found among
        // the content views.
        assertEquals(802, shadowOf(activity).getLastRequestedPermission().requestCode);
        ArrayList<View> found = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).findViewsWithText(found, "You must accept permissions!", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // Granting on the 802 result carries on with the download the tap asked for.
        activity.onRequestPermissionsResult(802, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> saved("Moon").exists());
    }
}

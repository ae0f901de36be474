package com.hs.ucoal;

import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.TextView;

import com.hs.ucoal.activity.ucoal.GuideActivity;
import com.hs.ucoal.activity.ucoal.MainActivity;
import com.hs.ucoal.activity.ucoal.SplachActivity;
import com.hs.ucoal.update.UpdateDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the start screen's version check, then the guide or the main page. */
public class StartTest extends ServerTest {

    @Test
    public void sameVersionGoesToGuideThenMainOrStraightToMainWhenLoggedIn() throws Exception {
        Robolectric.buildActivity(SplachActivity.class).setup();
        GuideActivity guide = next(GuideActivity.class);
        guide.findViewById(R.id.tv_guide_start).performClick();
        next(MainActivity.class);
        // The guide closes itself when it hands over to the main page.
        assertTrue(guide.isFinishing());

        // The login goes through LoginActivity and sets the user singleton, so the next start
        // skips the guide.
        login();
        Robolectric.buildActivity(SplachActivity.class).setup();
        next(MainActivity.class);

        // a reply whose body is null: the start goes on
        HttpServer bare = replyToAll("{\"success\":true,\"body\":null}");
        Robolectric.buildActivity(SplachActivity.class).setup();
        next(MainActivity.class);
        bare.stop(0);
    }

    @Test
    public void newerVersionShowsCommentAndGoesOnLaterOrAfterDownloading() throws Exception {
        server.getState().getJSONObject("version").put("androidVcode", 2);

        Robolectric.buildActivity(SplachActivity.class).setup();
        UpdateDialog dialog = updateDialog();
        assertEquals(server.getState().getJSONObject("version").getString("androidComment"),
                ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        dialog.findViewById(R.id.tv_update_later).performClick();
        next(GuideActivity.class);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // Robolectric starts with it removed
        SplachActivity splash = Robolectric.buildActivity(SplachActivity.class).setup().get();
        updateDialog().findViewById(R.id.tv_update_now).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // the stand-in's file is no package signed as the app: nothing is installed, the start goes on
        next(GuideActivity.class);
        // The guide was the only activity started after the download, so no installer intent
        // follows.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String url = server.getUrl() + new URL(server.getState().getJSONObject("version").getString("androidPackageUrl")).getPath();
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(new File(splash.getExternalFilesDir(null), "youmei.apk").toPath()));
        // The dialog's last progress equals the byte count of the file, so progress is counted in
        // bytes.
        assertEquals(served.length, progress.getProgress());
    }

    private static UpdateDialog updateDialog() {
        // The isShowing check keeps a dialog from the earlier start that is no longer shown from
        // passing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }
}

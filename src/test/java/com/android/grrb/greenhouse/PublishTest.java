/*
 * Publishes articles through PublishActivity as the video tab starts it, against the
 * NewsServerRule server. Results are checked where a user would see them, in the video tab after a
 * pull to refresh, or through the server's own API. openPublish must run first in a test, because
 * it sets the tab field that refreshedTab reads. Photos pass through a chain of results:
 * PublishActivity starts the album, the album starts the system picker, and the test feeds each
 * answer back by hand. A failed try is made by pointing ServerAddressInterceptor's system property
 * at an unreachable address and then restoring it.
 */
package com.android.grrb.greenhouse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.TabStart;
import com.android.grrb.greenhouse.bean.PhotoBean;
import com.android.grrb.greenhouse.view.PublishActivity;
import com.android.grrb.home.bean.Article;
import com.android.grrb.network.interceptor.ServerAddressInterceptor;
import com.android.grrb.video.PhotographerFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huantansheng.easyphotos.AlbumPickActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing from the video tab's button (column 40): sign in, the column picker, photos from the
 * album (EasyPhotos) compressed by Luban or a video with its cover, the uploads and the saved
 * article.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    private View tab;

    /**
     * Taps the video tab's publish button while signed in, and checks that the intent carries
     * column 40 before building the screen from it. The short settle lets the screen's startup
     * work run.
     */
    private PublishActivity openPublish() {
        HomeActivity home = TabStart.home();
        tab = TabStart.tab(home, "视频", PhotographerFragment.class).getView();
        Intent intent = TabStart.tapSignedIn(home, tab.findViewById(R.id.text_publish));
        assertEquals(PublishActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(40, intent.getIntExtra("intent_cid", 0));
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        NewsServerRule.settle(300);
        return publish;
    }

    /**
     * Picks these photos in the album the "图片" tab opens, as the system's picker hands them back.
     */
    private static void pickPhotos(PublishActivity publish, File... photos) {
        // Granted before the album is opened, so a storage permission check on that path passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        publish.findViewById(R.id.text_take_pic).performClick();
        // The 图片 button opens a dialog, and its layout_file entry starts the album for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_file).performClick();
        NewsServerRule.settle(100);
        ShadowActivity.IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
        // The album screen starts the system picker for a result, which is captured here.
        AlbumPickActivity picker = Robolectric.buildActivity(AlbumPickActivity.class, album.intent).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        // The first file makes the ClipData and each further file is added as an item, so at least
        // one file must be given.
        ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(photos[0]));
        for (int i = 1; i < photos.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(photos[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The system's answer goes to the album, and the album's own result code and intent are
        // then relayed to PublishActivity.
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, picked);
        shadowOf(publish).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Compression runs asynchronously, so this waits until the grid lists one path per picked
        // photo.
        TabStart.until(() -> slots(publish).size() == photos.length);
    }

    /**
     * The photos in the screen's grid, by their (compressed) files.
     */
    private static List<String> slots(PublishActivity publish) {
        // Entries whose image URL is null or empty are dropped, so only grid rows holding a photo
        // are counted.
        return TabStart.<PhotoBean>rows(publish.getWindow().getDecorView()).getData().stream()
                .map(PhotoBean::getImageurl).filter(path -> path != null && !path.isEmpty())
                .collect(Collectors.toList());
    }

    /**
     * A camera-sized photo (noise, so well over Luban's 100 KB threshold).
     */
    private static File photo(String name) throws Exception {
        // Seeding by the name's hash gives the same pixels for the same name.
        Random random = new Random(name.hashCode());
        int[] pixels = new int[800 * 600];
        for (int i = 0; i < pixels.length; i++) {
            // Each pixel is opaque with random red, green and blue values, which leaves lossless
            // PNG little to compress.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 800, 600, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void write(PublishActivity publish, String title, String body) {
        ((EditText) publish.findViewById(R.id.edit_title)).setText(title);
        ((EditText) publish.findViewById(R.id.edit_content)).setText(body);
    }

    /**
     * The video tab after a pull to refresh: the rows of column 40 and its sub-column.
     */
    private List<Article> refreshedTab() {
        // rows is the adapter's own list, and before is its current first row. The refresh is done
        // once that first row is a different object.
        List<Article> rows = TabStart.<Article>rows(tab).getData();
        Article before = rows.get(0);
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        TabStart.until(() -> rows.get(0) != before);
        return rows;
    }

    @Test
    public void anArticleWithTwoPhotosIsPublishedIntoTheChosenColumnAndListed() throws Exception {
        PublishActivity publish = openPublish();
        TextView column = publish.findViewById(R.id.text_select);
        column.performClick();
        // Picks the 短视频 entry in the column picker, and the label then shows the choice.
        TabStart.withText(publish.getWindow().getDecorView(), "短视频").performClick();
        assertEquals("短视频", column.getText().toString());
        pickPhotos(publish, photo("a.png"), photo("b.png"));
        // The PNG files come back as .jpg paths, showing each one was compressed before being
        // listed.
        assertTrue(slots(publish).stream().allMatch(path -> path.endsWith(".jpg")));
        write(publish, "车间里的新设备", "今天车间来了新设备，大家都来看。");

        publish.findViewById(R.id.text_commit).performClick();
        TabStart.until(publish::isFinishing);
        assertEquals("上传稿件成功!!", ShadowToast.getTextOfLatestToast());

        Article published = refreshedTab().get(0);
        assertEquals("车间里的新设备", published.getTitle());
        // The saved article carries 280 for the chosen 短视频 entry, not the 40 the screen was opened
        // with.
        assertEquals(280, published.getColumnID());
        assertTrue(published.getPic1().endsWith(".jpg") && published.getPic2().endsWith(".jpg"));
        // With two photos only the first two picture fields are filled, and the third is an empty
        // string.
        assertEquals("", published.getPic3());
    }

    @Test
    public void anEmptyTitleIsRefused() {
        PublishActivity publish = openPublish();
        write(publish, "", "只有正文");
        publish.findViewById(R.id.text_commit).performClick();
        NewsServerRule.settle(500);

        assertEquals("请输入标题!!", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aRetryAfterAFailedUploadSavesTheArticleOnceWithItsPhotos() throws Exception {
        PublishActivity publish = openPublish();
        pickPhotos(publish, photo("c.png"), photo("d.png"));
        write(publish, "班组的早会", "每天早上十分钟。");
        // The first try: the server can't be reached.
        System.setProperty(ServerAddressInterceptor.PROPERTY, "http://127.0.0.1:1");
        try {
            publish.findViewById(R.id.text_commit).performClick();
            // String.valueOf turns a missing toast into the text null, so the wait keeps polling
            // until the upload-failure toast appears.
            TabStart.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传图片失败"));
            NewsServerRule.settle(500);
        } finally {
            // Restored in finally, so the retry and any later test reach the server even if the
            // wait above fails.
            System.setProperty(ServerAddressInterceptor.PROPERTY, SERVER.server().address());
        }

        // The same screen, with its photos and text still in place, is sent again.
        publish.findViewById(R.id.text_commit).performClick();
        TabStart.until(publish::isFinishing);
        NewsServerRule.settle(500);

        List<Article> saved = refreshedTab().stream().filter(article -> article.getTitle().equals("班组的早会"))
                .collect(Collectors.toList());
        // Exactly one article has this title, so the failed try left no article behind and the
        // retry saved one.
        assertEquals(1, saved.size());
        // Asks the server's API for the saved article directly, so its image list is checked apart
        // from what the app shows.
        URL detail = new URL(SERVER.server().address() + "/api/getArticle?aid=" + saved.get(0).getFileID());
        try (InputStreamReader in = new InputStreamReader(detail.openStream(), StandardCharsets.UTF_8)) {
            JsonObject article = JsonParser.parseReader(in).getAsJsonObject();
            assertEquals(2, article.getAsJsonArray("images").size());
        }
    }

    /**
     * Picks this video in the picker the "视频" tab opens.
     */
    private static void pickVideo(PublishActivity publish, File video) {
        // The 视频 button and the dialog's layout_file entry start the video picker. Its answer is a
        // plain intent whose data is the file's URI.
        publish.findViewById(R.id.text_take_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_file).performClick();
        NewsServerRule.settle(100);
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        NewsServerRule.settle(500);
    }

    @Test
    public void aVideoOfAtMost50MBIsPublishedWithItsCover() throws Exception {
        PublishActivity publish = openPublish();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.mp4");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 51 MB is just over the 50 MB limit named in the toast, so this file is refused.
            file.setLength(51L * 1024 * 1024);
        }
        pickVideo(publish, big);
        assertEquals("视频不能大于50M,请压缩后再上传！！", ShadowToast.getTextOfLatestToast());

        // A clip the device's decoder reads: upright, with a first frame for the cover.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // 300,000 zero bytes keep the clip under the limit. Its readable content comes from
            // the shadowed retriever below.
            out.write(new byte[300_000]);
        }
        // Rotation 0 is reported as the clip's metadata, so the clip is taken as upright.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF3366CC);
        // A 1280×720 frame is registered for this path at time -1, so a frame request at that time
        // returns it for the cover.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), -1, frame);
        pickVideo(publish, clip);
        // The close button on the chosen video shows once the clip has been accepted.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.layout_close).getVisibility());
        write(publish, "一段视频", "车间里拍的。");
        publish.findViewById(R.id.text_commit).performClick();
        TabStart.until(publish::isFinishing);

        Article published = refreshedTab().get(0);
        assertEquals("一段视频", published.getTitle());
        // A video article is saved with type 2. Its first picture is the uploaded cover under
        // /files/, and its video URL ends in .mp4.
        assertEquals(2, published.getArticleType());
        assertTrue(published.getPic1().contains("/files/") && published.getVideoUrl().endsWith(".mp4"));
    }
}

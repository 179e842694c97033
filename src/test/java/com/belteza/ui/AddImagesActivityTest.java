/*
 * Exercises the post-creation screen against the test database and storage. It covers gallery and
 * camera images, a gallery pick replacing a camera photo, two posts shared at once, gallery and
 * camera videos, and video links. Each test signs a user up, opens the screen with newPost for a
 * post kind, fills it in and shares it. It then reads back the final child of posts and the files
 * under post_images. lastPost treats the last child the snapshot iterates as the newest post.
 */
package com.belteza.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.belteza.AppTest;
import com.belteza.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AddImagesActivityTest extends AppTest {

    private static DataSnapshot lastPost() {
        // Stays null when posts has no children.
        DataSnapshot last = null;
        for (DataSnapshot post : read("posts").getChildren()) {
            last = post;
        }
        return last;
    }

    /**
     * The task is checked without waiting, so this is true only if the download has already
     * completed by the time getBytes returns. There is no size cap on the read.
     */
    private static boolean stored(String name) {
        return FirebaseStorage.getInstance().getReference().child("post_images/" + name).getBytes(Long.MAX_VALUE).isSuccessful();
    }

    /**
     * Makes the package manager resolve the given action to a fake app. Without it, the camera
     * click finds no handler and starts nothing.
     */
    private static void registerCamera(String action) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action), camera);
    }

    @Test
    public void anImageFromTheGalleryIsStoredAndPosted() throws Exception {
        String uid = signUp("Ana", "ana@example.com", "Salsa");
        AddImagesActivity add = newPost("Image");
        // Opening the screen first requests storage read permission.
        assertEquals(android.Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.GONE, add.findViewById(R.id.cvAddLink).getVisibility());
        // The tag suggestions hold the same ten starting styles that the categories list shows.
        assertEquals(10, ((AutoCompleteTextView) add.findViewById(R.id.mtvTags)).getAdapter().getCount());

        // The asserts show how fields derive from the typed subject: "ballet pose" becomes postSub
        // "Ballet pose" with its first letter capitalised, and postDesc "About ballet pose".
        postImage("ballet pose", "Ballet");
        DataSnapshot post = lastPost();
        assertEquals("Ballet pose", post.child("postSub").getValue());
        assertEquals("About ballet pose", post.child("postDesc").getValue());
        assertEquals("Ballet", post.child("postTags").getValue());
        assertEquals(uid, post.child("uid").getValue());
        assertEquals("imagePost", post.child("postType").getValue());
        // As the first post, it takes counter 1, and extras/totalPosts is also 1.
        assertEquals(1L, (long) post.child("totalPostsCounter").getValue(Long.class));
        assertEquals(0L, (long) post.child("postViewCounter").getValue(Long.class));
        assertEquals(0L, (long) post.child("postSharedCounter").getValue(Long.class));
        // date holds epoch milliseconds written within the last minute.
        assertTrue(System.currentTimeMillis() - post.child("date").getValue(Long.class) < 60_000);
        String link = post.child("postIdLink").getValue(String.class);
        // An image post's link is digits, a hyphen and the author's email, and the file is stored
        // under that link plus .jpg.
        assertTrue(link, link.matches("\\d+-ana@example.com"));
        assertTrue(stored(link + ".jpg"));
        assertEquals(1L, (long) read("extras/totalPosts").getValue(Long.class));
    }

    @Test
    public void aCameraPhotoIsPostedAndTheFormClears() throws Exception {
        signUp("Ana", "ana@example.com", "Salsa");
        AddImagesActivity add = newPost("Image");
        add.findViewById(R.id.cvCamera).performClick();
        assertNull("no camera app: nothing opens", shadowOf(add).getNextStartedActivity());

        // Registering a handler is what lets the second click start the capture intent.
        registerCamera(MediaStore.ACTION_IMAGE_CAPTURE);
        add.findViewById(R.id.cvCamera).performClick();
        Intent capture = shadowOf(add).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // receiveResult hands the capture back as if the camera app returned. The bitmap travels
        // in the data extra, and it is what the screen stores as link.jpg.
        shadowOf(add).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        share(add, "tango", "Evening", "Tango");

        String link = lastPost().child("postIdLink").getValue(String.class);
        assertTrue(stored(link + ".jpg"));
        // After sharing, the result panel shows, the link form hides and the subject field is
        // emptied for the next post.
        assertEquals(View.VISIBLE, add.findViewById(R.id.llPostResult).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.llAddLink).getVisibility());
        assertEquals("", ((EditText) add.findViewById(R.id.etSubject)).getText().toString());
    }

    @Test
    public void aGalleryPhotoPickedAfterACameraPhotoIsTheOneStored() throws Exception {
        signUp("Ana", "ana@example.com", "Salsa");
        registerCamera(MediaStore.ACTION_IMAGE_CAPTURE);
        AddImagesActivity add = newPost("Image");
        add.findViewById(R.id.cvCamera).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        // Tapping the image area picks from the gallery instead. pickFromGallery returns the bytes
        // it offered, so comparing them with the stored file byte for byte proves the later pick
        // replaced the camera bitmap.
        add.findViewById(R.id.ivImage).performClick();
        byte[] bytes = pickFromGallery(add, "tango");
        share(add, "tango", "Evening", "Tango");

        String link = lastPost().child("postIdLink").getValue(String.class);
        assertArrayEquals(bytes, FirebaseStorage.getInstance().getReference().child("post_images/" + link + ".jpg")
                .getBytes(Long.MAX_VALUE).getResult());
    }

    @Test
    public void twoPostsSharedTogetherEachTakeTheNextCounter() {
        signUp("Ana", "ana@example.com", "Salsa");
        // Both screens share before idle() runs, so their counter updates overlap. The set must
        // come out exactly {1, 2}, not two posts both numbered 1, and the total must reach 2.
        AddImagesActivity[] screens = {newPost("Video"), newPost("Video")};
        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(R.id.cvAddLink).performClick();
            // Each screen posts a different id, id0 and id1, so the two posts are distinct.
            type(screens[i], R.id.etAddLink, "https://youtu.be/id" + i);
            screens[i].findViewById(R.id.tvShare).performClick();
        }
        idle();
        java.util.Set<Long> counters = new java.util.HashSet<>();
        for (DataSnapshot post : read("posts").getChildren()) {
            counters.add(post.child("totalPostsCounter").getValue(Long.class));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(1L, 2L)), counters);
        assertEquals(2L, (long) read("extras/totalPosts").getValue(Long.class));
    }

    @Test
    public void aVideoFromTheGalleryOrTheCameraIsStoredWithItsStill() throws Exception {
        signUp("Bo", "bo@example.com", "Hip Hop");
        // A video post stores both the clip as link.mp4 and a still as link-thumb.jpg.
        postVideo("battle", "Hip Hop");
        DataSnapshot post = lastPost();
        assertEquals("videoPost", post.child("postType").getValue());
        String link = post.child("postIdLink").getValue(String.class);
        assertTrue(stored(link + ".mp4"));
        assertTrue(stored(link + "-thumb.jpg"));

        registerCamera(MediaStore.ACTION_VIDEO_CAPTURE);
        AddImagesActivity add = newPost("Video");
        add.findViewById(R.id.cvCamera).performClick();
        Intent capture = shadowOf(add).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // A recorded video comes back as the result's data Uri, not as an extra.
        shadowOf(add).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(videoFile("recorded")));
        share(add, "freestyle", "Recorded", "Hip Hop");
        String recorded = lastPost().child("postIdLink").getValue(String.class);
        // Each post gets its own link, so the second upload does not overwrite the first one's
        // files.
        assertFalse(recorded.equals(link));
        assertTrue(stored(recorded + ".mp4"));
        assertTrue(stored(recorded + "-thumb.jpg"));
        assertEquals(2, read("posts").getChildrenCount());
    }

    @Test
    public void aYouTubeLinkIsPostedByItsIdAndALinkWithoutOneIsRefused() throws Exception {
        signUp("Ana", "ana@example.com", "Salsa");
        // Only the video id is stored. It is v=abc123 from the watch form or the path segment
        // bach42 from the short form, and later parameters such as &t=42 are dropped.
        postLink("salsa night", "https://www.youtube.com/watch?v=abc123");
        assertEquals("abc123", lastPost().child("postIdLink").getValue());
        assertEquals("addLinkPost", lastPost().child("postType").getValue());
        postLink("bachata", "https://youtu.be/bach42");
        assertEquals("bach42", lastPost().child("postIdLink").getValue());
        postLink("salsa at 42 s", "https://www.youtube.com/watch?v=abc123&t=42");
        assertEquals("abc123", lastPost().child("postIdLink").getValue());

        // An empty v= and text that is not a URL both show the toast and write nothing, which is
        // why exactly three posts remain.
        postLink("no id", "https://www.youtube.com/watch?v=");
        assertEquals("Url not Found", ShadowToast.getTextOfLatestToast());
        postLink("nothing", "not a link");
        assertEquals("Url not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(3, read("posts").getChildrenCount());
        assertNotNull(read("posts"));
    }
}

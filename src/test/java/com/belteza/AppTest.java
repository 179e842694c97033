package com.belteza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belteza.ui.AddImagesActivity;

import com.belteza.model.SessionManager;
import com.belteza.ui.IntroActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Starts each test as the app starts: FirebaseApp initialised, as its manifest provider does on a device. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void startFirebase() {
        // Drops the previous test's apps so every test starts from a fresh default app.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    /** Runs what has been posted to the main looper, as the database's callbacks are. */
    protected static void idle() {
        // Robolectric's paused main looper runs posted work only when idled. Work posted while
        // idling runs too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent the launcher starts the app with. */
    protected static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), IntroActivity.class.getName());
    }

    /** Launches the app as the launcher does and lets it settle. */
    protected static IntroActivity launch() {
        // setup() takes the activity through create, start, resume and becoming visible.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcher()).setup().get();
        idle();
        return intro;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs the current user out and a new one up through the sign-up screen; returns the new uid. */
    protected static String signUp(String name, String email, String dancerType) {
        // Logging out first makes IntroActivity show the sign-in screen.
        session().logOut();
        IntroActivity intro = launch();
        intro.findViewById(R.id.tvCreateNewAccount).performClick();
        type(intro, R.id.etNameSignUp, name);
        type(intro, R.id.etUserNameSignUp, email);
        // The password is built from the name so signIn(name, email) can rebuild it; for example,
        // "Tester" gets "secret-Tester".
        type(intro, R.id.etPasswordSignUp, "secret-" + name);
        type(intro, R.id.etDancerType, dancerType);
        intro.findViewById(R.id.cvSignUp).performClick();
        idle();
        forgetStartedActivities();
        // Empty when sign-up did not reach a session, for example when a field was left blank.
        return session().getUID();
    }

    /** Drops the app's record of the screens started so far, so a test sees only what it starts next. */
    protected static void forgetStartedActivities() {
        // Each call removes and returns the oldest started intent. The loop ends at null, so its
        // body stays empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Opens the new-post screen as the "+" buttons do, for "Image" or "Video". */
    protected static AddImagesActivity newPost(String postType) {
        AddImagesActivity add = Robolectric.buildActivity(AddImagesActivity.class,
                new Intent().putExtra("postType", postType)).setup().get();
        idle();
        forgetStartedActivities();
        return add;
    }

    /** Fills the form and taps Share. */
    protected static void share(AddImagesActivity add, String subject, String description, String tags) {
        type(add, R.id.etSubject, subject);
        type(add, R.id.etDescription, description);
        type(add, R.id.mtvTags, tags);
        add.findViewById(R.id.tvShare).performClick();
        idle();
    }

    /** Posts a YouTube link tagged Salsa as the signed-in user. */
    protected static void postLink(String subject, String url) {
        AddImagesActivity add = newPost("Video");
        add.findViewById(R.id.cvAddLink).performClick();
        type(add, R.id.etAddLink, url);
        share(add, subject, "About " + subject, "Salsa");
    }

    /** The id of the newest post. */
    protected static String lastPostId() {
        String last = null;
        // Children come in key order, and pushed keys grow with time, so the last key is the
        // newest. The result is null when there are no posts.
        for (com.google.firebase.database.DataSnapshot post : read("posts").getChildren()) {
            last = post.getKey();
        }
        return last;
    }

    /** A small JPEG of one colour. */
    protected static byte[] picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return bytes.toByteArray();
    }

    /** Picks a blue picture named name from the gallery on the new-post screen; returns its bytes. */
    protected static byte[] pickFromGallery(AddImagesActivity add, String name) {
        add.findViewById(R.id.cvGallery).performClick();
        // The name's hash gives each name its own content Uri; equal names give the same Uri.
        Uri picked = Uri.parse("content://media/external/images/media/" + name.hashCode());
        byte[] bytes = picture(Color.BLUE);
        // A fresh stream of the same bytes is supplied each time the app opens the picked Uri.
        shadowOf(add.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(bytes));
        // Answers the gallery intent that the click started, as the picker would.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        return bytes;
    }

    /** Posts a picture picked from the gallery as the signed-in user. */
    protected static void postImage(String subject, String tags) {
        AddImagesActivity add = newPost("Image");
        pickFromGallery(add, subject);
        share(add, subject, "About " + subject, tags);
    }

    /** A video file on the device, whose middle frame the media framework can read. */
    protected static Uri videoFile(String name) throws IOException {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The bytes only need to exist. The shadow retriever answers from the metadata and
            // frame registered for this path.
            out.write(("video " + name).getBytes());
        }
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        // 500_000 µs is half of the 1000 ms duration, the middle frame.
        ShadowMediaMetadataRetriever.addFrame(path, 500_000, frame);
        return Uri.fromFile(video);
    }

    /** Posts a video picked from the gallery as the signed-in user. */
    protected static void postVideo(String subject, String tags) throws IOException {
        AddImagesActivity add = newPost("Video");
        add.findViewById(R.id.cvGallery).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(videoFile(subject.replace(' ', '_'))));
        share(add, subject, "About " + subject, tags);
    }

    /** Signs the current user out and back in, with the password signUp gave the name. */
    protected static void signIn(String name, String email) {
        session().logOut();
        IntroActivity intro = launch();
        type(intro, R.id.etUserNameLogin, email);
        type(intro, R.id.etPasswordLogin, "secret-" + name);
        intro.findViewById(R.id.cvLogin).performClick();
        idle();
        forgetStartedActivities();
    }

    /** Opens the main screen on a tab, as IntroActivity opens it for a signed-in user. */
    protected static com.belteza.ui.ViewPagerActivity mainScreen(int tab) {
        com.belteza.ui.ViewPagerActivity main = Robolectric.buildActivity(com.belteza.ui.ViewPagerActivity.class).setup().get();
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        idle();
        forgetStartedActivities();
        return main;
    }

    /** The view of the main screen's page for a tab. */
    protected static View page(com.belteza.ui.ViewPagerActivity main, int tab) {
        // Pages are found by the tag "f" plus their position; tab 2 is "f2".
        return main.getSupportFragmentManager().findFragmentByTag("f" + tab).getView();
    }

    protected static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** The row at position of a list, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        // Measuring and laying out by hand gives the scrolled-to row a view holder. Without it,
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits up to 5 s for Glide, which decodes on its own threads, to show a loaded picture in the view. */
    protected static boolean showsPicture(android.widget.ImageView view) throws InterruptedException {
        awaitGlide(() -> loaded(view));
        return loaded(view);
    }

    /** Waits up to 5 s for Glide to end the view's load; whether the view then draws a picture or its placeholder. */
    protected static boolean drawsSomething(android.widget.ImageView view) throws InterruptedException {
        // Glide keeps its request in the view's tag. No request, or one no longer running, means
        // the load has ended.
        awaitGlide(() -> !(view.getTag() instanceof com.bumptech.glide.request.Request)
                || !((com.bumptech.glide.request.Request) view.getTag()).isRunning());
        return view.getDrawable() != null || view.getBackground() != null;
    }

    /** Lets Glide's threads and the main looper run until done holds, for up to 5 s. */
    private static void awaitGlide(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 50 rounds of 100 ms give the 5 s limit. The main looper is idled each round so Glide's
        // results reach the view.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    private static boolean loaded(android.widget.ImageView view) {
        // A TransitionDrawable is what Glide's crossfade leaves in the view, so it counts as
        // loaded too.
        return view.getDrawable() instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable
                || view.getDrawable() instanceof android.graphics.drawable.TransitionDrawable;
    }

    /** The database's value at path, as the app would read it. */
    protected static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener hand the snapshot back.
        final DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The database's callbacks run on the main looper, so the snapshot is set only after
        // idling. The result is null if none came by then.
        idle();
        return result[0];
    }
}

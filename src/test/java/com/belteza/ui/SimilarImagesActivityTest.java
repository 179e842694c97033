/*
 * Opens one image post from the images tab in SimilarImagesActivity and checks what the visit
 * writes and what the screen's rows do. The list's first item is a header for the opened post. The
 * other items are the remaining images, and each opens another SimilarImagesActivity. Header
 * buttons either write to the database (clap, follow) or start another screen, which is read back
 * through the shadow's started intents.
 */
package com.belteza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belteza.AppTest;
import com.belteza.R;
import com.belteza.model.DateFunctions;
import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class SimilarImagesActivityTest extends AppTest {

    /**
     * Text of a TextView child found by id.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** On a tall screen the similar rows are built along with the header. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void viewingAnImageCountsItAndItsHeaderDoesTheRowJobs() throws Exception {
        // Bo posts three Ballet images, and pose is the id of the first.
        String boUid = signUp("Bo", "bo@example.com", "Ballet");
        postImage("ballet pose", "Ballet");
        String pose = lastPostId();
        postImage("arabesque", "Ballet");
        postImage("grand jete", "Ballet");
        String anaUid = signUp("Ana", "ana@example.com", "Salsa");
        ViewPagerActivity main = mainScreen(2);
        RecyclerView grid = page(main, 2).findViewById(R.id.recycler);
        // The first image in grid row 2 is the ballet pose post, as the reads of pose below show.
        row(grid, 2).findViewById(R.id.ivImage1).performClick();
        SimilarImagesActivity screen = Robolectric.buildActivity(SimilarImagesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();

        DataSnapshot post = read("posts/" + pose);
        // The visit itself counts once and stamps the view date with an Image prefix.
        assertEquals(1L, (long) post.child("postViewCounter").getValue(Long.class));
        assertEquals("Image-" + DateFunctions.currentDate(), post.child("latestPostViewDate").getValue());

        ListView list = screen.findViewById(R.id.lvSingleImage);
        // Three items: the header plus the two other Ballet images.
        assertEquals(3, list.getAdapter().getCount());
        View header = list.getChildAt(0);
        // The header capitalises the first letter of the subject.
        assertEquals("Ballet pose", text(header, R.id.tvImageTitle));
        assertEquals("About ballet pose", text(header, R.id.tvPostText));
        assertEquals("Ballet", text(header, R.id.tvTag));
        // The header shows 0 although the stored counter is now 1.
        assertEquals("0 Views", text(header, R.id.tvViews));
        assertEquals("Bo", text(header, R.id.tvName));
        assertTrue("a plain avatar", drawsSomething(header.findViewById(R.id.ivProfilePic)));
        assertEquals("0 Claps", text(header, R.id.tvFavoriteNo));
        assertEquals("0 Comments", text(header, R.id.tvCommentsNo));
        assertEquals("0 Shares", text(header, R.id.tvShareNo));
        assertEquals("Follow", text(header, R.id.btnFollow));

        // Clap writes a likes entry under Ana's uid. Follow writes i_am_following keyed by the
        // follower and then the followed author.
        header.findViewById(R.id.ivFavorite).performClick();
        idle();
        assertEquals("1 Claps", text(header, R.id.tvFavoriteNo));
        assertTrue(read("posts/" + pose + "/likes/" + anaUid).exists());
        header.findViewById(R.id.btnFollow).performClick();
        idle();
        assertEquals("Following", text(header, R.id.btnFollow));
        assertTrue(read("i_am_following/" + anaUid + "/" + boUid).exists());

        header.findViewById(R.id.ivComments).performClick();
        assertEquals(pose, shadowOf(screen).getNextStartedActivity().getStringExtra("postId"));
        header.findViewById(R.id.ivShare).performClick();
        assertEquals(pose, shadowOf(screen).getNextStartedActivity().getStringExtra("postId"));
        screen.findViewById(R.id.fab).performClick();
        assertEquals("Image", shadowOf(screen).getNextStartedActivity().getStringExtra("postType"));

        // Row 1's clickable view has id 1. It opens the next image, Arabesque, whose capitalised
        // subject is at index 7.
        View similar = list.getAdapter().getView(1, null, list);
        similar.findViewById(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimilarImagesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Arabesque", next.getStringArrayExtra("postImagesValues")[7]);

        // Tapping the author's name puts a MeFragment in the content container, with Bo's uid,
        // name and picture as its arguments.
        header.findViewById(R.id.tvName).performClick();
        idle();
        MeFragment profile = (MeFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(boUid, profile.getArguments().getString("uid"));
        assertEquals("Bo", profile.getArguments().getString("name"));
        assertEquals("profile_default", profile.getArguments().getString("pic"));
    }
}

/*
 * Shows one video post chosen on the previous screen, records a view of it, and lists up to 30
 * other posts under it. onCreate reads the post as a string array from the intent, starts the
 * YouTube player, starts the view-count chain and starts the similar-posts query. The view chain
 * runs addVideoViewCounter, updateTodayDate, getTrendingData, then either getTrendingValues or
 * addTrendingPost, each step started from the previous step's callback. The similar-posts path
 * fills mapData through one account lookup per non-image post. It attaches the inner adapter once
 * every awaited reply has answered, and row 0 of that adapter also draws the main post's header,
 * counts and follow button.
 */
package com.belteza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.belteza.R;
import com.belteza.model.DateFunctions;
import com.belteza.model.SessionManager;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Extends YouTubeBaseActivity because the YouTube player library requires a YouTubePlayerView to
 * be hosted by that activity type. The activity receives the main player's initialization
 * callbacks and handles clicks on the floating button only; list row clicks go to the adapter's
 * own onClick.
 */
public class SimilarVideosActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, View.OnClickListener {

    /**
     * Request code given to the recovery dialog in onInitializationFailure; onActivityResult
     * matches it to retry player initialization.
     */
    private static final int RECOVERY_REQUEST = 1;
    /**
     * The same key is passed to the main player and to every row's thumbnail view when it
     * initializes.
     */
    private static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Written by getView for each row it binds, so these hold the name and picture of the row
     * built most recently, not necessarily the main post's author. The profile click branch reads
     * them.
     */
    private String name, profilePic;
    /**
     * Keys run 0, 1, 2… in the order account replies arrive, so they are dense and getCount's size
     * matches the valid positions. Each value has 11 entries: 0 post key, 1 relative time, 2
     * subject, 3 description, 4 tags, 5 id link, 6 author name, 7 profile picture, 8 author uid, 9
     * post type, 10 view counter.
     */
    private HashMap<Integer, ArrayList> mapData = new HashMap<Integer, ArrayList>();
    /**
     * intMapCounter counts rows stored in mapData; intTotalRecords is the number of rows still
     * expected, and the adapter is attached when the two are equal.
     */
    private int intMapCounter = 0, intTotalRecords;
    private SimilarVideosAdapter mAdapter;
    private ListView lvSingleVideo;
    private StorageReference mStorageRef;
    private FirebaseDatabase database;
    private SessionManager objSessionManager;
    /**
     * strUid is the main post's author (info[8]), strPostKey its key and strMainVideoType its type
     * (info[9]). strFollowingStatus holds the follow button label and stays null until
     * checkFollowingStatus answers.
     */
    private String strUid, strPostKey, strMainVideoType, strFollowingStatus;
    /**
     * The post passed in by the intent, in the same slot order as the arrays built in getView: 0
     * key, 1 time, 2 title, 3 description, 4 tags, 5 video id or storage name, 6 name, 7 picture,
     * 8 author uid, 9 type, 10 views.
     */
    private String[] info;
    /**
     * Row position to that row's post array; the adapter's default click branch hands the array to
     * a new instance of this activity.
     */
    private HashMap<Integer, String[]> mapSelectedVideo = new HashMap<Integer, String[]>();
    /**
     * Cleared after the first follow-status lookup, so later rebuilds of row 0 reuse
     * strFollowingStatus instead of querying again.
     */
    private boolean boolNeedToCheckFollowingStatus=true;
    private VideoView videoView;
    private FrameLayout frameVideoLayout;
    /**
     * Created only once the storage download URL resolves, in onInitializationSuccess.
     */
    MediaController mc;
    private YouTubePlayerView youTubeView;
    private FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds the list, both players, the floating button and the video frame that
        // the lookups below expect.
        setContentView(R.layout.activity_single_video);

        try {

            lvSingleVideo = (ListView) findViewById(R.id.lvSingleVideo);
            // Built here but not attached; getAccountValues or the no-account branch sets it on
            // the list once every awaited reply is in, so getView never sees a partly filled
            // mapData.
            mAdapter = new SimilarVideosAdapter(SimilarVideosActivity.this, null);
            mStorageRef = FirebaseStorage.getInstance().getReference();
            database = FirebaseDatabase.getInstance();
            objSessionManager = new SessionManager(SimilarVideosActivity.this);
            videoView = (VideoView) findViewById(R.id.videoView);
            frameVideoLayout = (FrameLayout) findViewById(R.id.frameVideoLayout);
            fab = (FloatingActionButton) findViewById(R.id.fab);
            fab.setOnClickListener(SimilarVideosActivity.this);

            // The extra is keyed by a string resource, and the adapter's default click branch uses
            // the same key when it reopens this screen. If the extras are missing, the exception
            // is caught at the end and nothing after this line runs.
            info = (String[]) getIntent().getExtras().get(getString(R.string.java_post_videos_values));

            youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
            // Initialization is asynchronous; the result arrives in onInitializationSuccess or
            // onInitializationFailure, which choose the player from strMainVideoType.
            youTubeView.initialize(YOUTUBE_API_KEY, this);

            // Counts this opening of the post and starts the chain of trending updates keyed by
            // its post id.
            addVideoViewCounter(info[0]);

            strMainVideoType = info[9];

            // Reads info[8] into strUid before querying, so the follow and profile code below
            // finds the main author set.
            getSimilarVideos();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds one to posts/<postId>/postViewCounter and then hands on to updateTodayDate. A single
     * read is used only to start the transaction; the read's snapshot is not used, because the
     * transaction reads the current value itself.
     */
    public void addVideoViewCounter(final String postId) {
        try {

            // The view counter is written through a transaction. The trending update only starts
            // after the transaction completes, whether or not it succeeded.
            final DatabaseReference myRef = database.getReference("posts/" + postId + "/postViewCounter");

            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    myRef.runTransaction(new Transaction.Handler() {

                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {

                            // The value written is the stored one plus one, a missing counter
                            // counting as 0, so views opened at the same time all count.
                            Long postCurrentViewCounter = (Long) mutableData.getValue();
                            mutableData.setValue((postCurrentViewCounter == null ? 0 : postCurrentViewCounter) + 1);
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError databaseError, boolean b,
                                               DataSnapshot dataSnapshot) {

                            // Called whether the transaction committed or failed, so the last-view
                            // date and the trending slots are updated even when the counter was
                            // not.
                            updateTodayDate(postId);

                        }
                    });

                }

                // If the first read is cancelled, no view is counted and the trending chain never
                // starts.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stamps the post with its last view, as text "Video-" plus today's date and as a server
     * timestamp. Only a successful write goes on to the trending update.
     */
    public void updateTodayDate(final String postId) {
        try {

            DatabaseReference databaseReference = database.getReference("posts");
            DatabaseReference.CompletionListener listener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                    if (databaseError == null) {
                        getTrendingData(postId);
                    }

                }
            };

            // lastUpdatedDate is written with the same call, so getTrendingValues' string
            // comparison only matches dates produced by this function.
            String strDate = DateFunctions.currentDate();

            final HashMap<String, Object> map = new HashMap<>();
            map.put(getString(R.string.fd_field_latest_post_view_date), "Video-" + strDate);
            map.put(getString(R.string.fd_field_latest_post_view_date_2), ServerValue.TIMESTAMP);

            // updateChildren merges just these two keys into the post and leaves its other
            // children alone.
            databaseReference.child(postId).updateChildren(map, listener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the post by key under the post table with an equalTo filter, so the result holds at
     * most that one child. It then decides whether the weekly view record already exists.
     */
    public void getTrendingData(final String postId) {
        try {

            database.getReference(getString(R.string.fd_table_post)).orderByKey().equalTo(postId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot postValues) {

                    Long hasData = null;

                    Iterator i = postValues.getChildren().iterator();

                    // Only the first child is checked, which is enough since an exact key match
                    // returns no more than one.
                    if (i.hasNext()) {
                        hasData =
                                ((DataSnapshot) i.next()).child("1").getValue(Long.class);
                    }

                    // Slot "1" is used as the marker of an existing weekly record. Without it,
                    // addTrendingPost creates a fresh week; with it, getTrendingValues either
                    // bumps today or shifts the week.
                    if (hasData != null) {
                        getTrendingValues(postValues, postId);
                    } else {
                        addTrendingPost(postId);
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the seven daily slots, the weekly total and the last update date. If the record was
     * last touched today, today's slot and the total are incremented; otherwise the week is
     * shifted by updateLastDateTrending.
     */
    public void getTrendingValues(DataSnapshot postValues, String postId) {
        try {

            for (DataSnapshot item : postValues.getChildren()) {

                // Entries 0–6 hold slots "1"–"7" and entry 7 the total; updateLastDateTrending
                // reads them back by these indices.
                ArrayList list = new ArrayList();
                Long day_1 = item.child("1").getValue(Long.class);
                Long day_2 = item.child("2").getValue(Long.class);
                Long day_3 = item.child("3").getValue(Long.class);
                Long day_4 = item.child("4").getValue(Long.class);
                Long day_5 = item.child("5").getValue(Long.class);
                Long day_6 = item.child("6").getValue(Long.class);
                Long day_7 = item.child("7").getValue(Long.class);
                Long totalWeeklyViews = item.child("totalWeeklyViews").getValue(Long.class);
                String lastUpdatedDate = item.child("lastUpdatedDate").getValue(String.class);

                list.add(day_1);
                list.add(day_2);
                list.add(day_3);
                list.add(day_4);
                list.add(day_5);
                list.add(day_6);
                list.add(day_7);
                list.add(totalWeeklyViews);

                String strTodayDate = DateFunctions.currentDate();

                // Dates are compared as strings from DateFunctions.currentDate. A match means the
                // view is today's and slot "7" already stands for today.
                if (lastUpdatedDate.equals(strTodayDate)) {

                    increase7thDayCounterTrending(postId);

                } else {

                    updateLastDateTrending(postId, list);

                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds one to slot "7" with a transaction, then adds one to the weekly total, so the two stay
     * in step as long as both succeed.
     */
    public void increase7thDayCounterTrending(final String postId) {
        try {

            final DatabaseReference myRef = database.getReference(getString(R.string.fd_table_post) + "/" + postId + "/7");

            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    myRef.runTransaction(new Transaction.Handler() {

                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {

                            Long postCurrentViewCounter = (Long) mutableData.getValue();
                            mutableData.setValue((postCurrentViewCounter == null ? 0 : postCurrentViewCounter) + 1);
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError databaseError, boolean b,
                                               DataSnapshot dataSnapshot) {

                            // Runs after the slot transaction completes, whether or not it
                            // committed.
                            increaseTotalCounterTrending(postId);

                        }
                    });

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds one to totalWeeklyViews with a transaction; this is the end of the view chain on the
     * same-day path, so its completion does nothing further.
     */
    public void increaseTotalCounterTrending(final String postId) {
        try {

            final DatabaseReference myRef = database.getReference(getString(R.string.fd_table_post) + "/" + postId + "/totalWeeklyViews");

            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    myRef.runTransaction(new Transaction.Handler() {

                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {

                            Long postCurrentViewCounter = (Long) mutableData.getValue();
                            mutableData.setValue((postCurrentViewCounter == null ? 0 : postCurrentViewCounter) + 1);
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError databaseError, boolean b,
                                               DataSnapshot dataSnapshot) {


                        }
                    });

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moves the seven-day window forward and records today's first view. Each slot takes the value
     * of the next newer slot, and slot "7" starts again at 1. The shift is by exactly one slot,
     * whatever the gap since lastUpdatedDate.
     */
    public void updateLastDateTrending(String postId, ArrayList list) {
        try {

            // A null slot makes toString throw; the catch at the end prints it and no shift is
            // written.
            int day_1 = Integer.parseInt(list.get(0).toString());
            int day_2 = Integer.parseInt(list.get(1).toString());
            int day_3 = Integer.parseInt(list.get(2).toString());
            int day_4 = Integer.parseInt(list.get(3).toString());
            int day_5 = Integer.parseInt(list.get(4).toString());
            int day_6 = Integer.parseInt(list.get(5).toString());
            int day_7 = Integer.parseInt(list.get(6).toString());
            int totalWeeklyViews = Integer.parseInt(list.get(7).toString());

            // The oldest day ("1") drops out of the week, so its count leaves the running total,
            // and today's view joins it. Example: days 1..7 = 4,0,2,5,1,3,6 and total 21 give
            // 21 - 4 + 1 = 18.
            totalWeeklyViews = totalWeeklyViews - day_1 + 1;

            String strDate = DateFunctions.currentDate();

            // With days 4,0,2,5,1,3,6 the new slots "1" to "7" are 0,2,5,1,3,6,1, which sum to the
            // 18 computed above.
            HashMap map = new HashMap<>();
            map.put("7", 1);
            map.put("6", day_7);
            map.put("5", day_6);
            map.put("4", day_5);
            map.put("3", day_4);
            map.put("2", day_3);
            map.put("1", day_2);
            // The total stays the sum of slots "1" to "7" (18 in the example).
            map.put("totalWeeklyViews", totalWeeklyViews);
            // Today's date here sends further views today down the increment path in
            // getTrendingValues.
            map.put("lastUpdatedDate", strDate);

            // getInstance returns the default database, the same one held in the field this local
            // variable hides.
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference databaseReference = database.getReference(getString(R.string.fd_table_post));
            DatabaseReference.CompletionListener listener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                }
            };

            // All nine keys go in one updateChildren call, so the shifted slots, total and date
            // are written together.
            databaseReference.child(postId).updateChildren(map, listener);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the weekly record for a post that has none: today's view in slot "7", the older
     * slots zero, a total of 1 and today's date. The next view today then takes the increment
     * path.
     */
    public void addTrendingPost(String postId) {
        try {

            String strDate = DateFunctions.currentDate();
            HashMap map = new HashMap<>();
            map.put("7", 1);
            map.put("6", 0);
            map.put("5", 0);
            map.put("4", 0);
            map.put("3", 0);
            map.put("2", 0);
            map.put("1", 0);
            map.put("totalWeeklyViews", 1);
            map.put("lastUpdatedDate", strDate);

            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference databaseReference = database.getReference(getString(R.string.fd_table_post));
            DatabaseReference.CompletionListener listener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                }
            };

            databaseReference.child(postId).updateChildren(map, listener);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the posts table ordered by totalPostsCounter and keeps the first 30, that is the
     * lowest values; Firebase puts children without that field first. Each returned post is passed
     * to getVideosValues.
     */
    public void getSimilarVideos() {
        try {

            strUid = info[8];
            String tablePost = getString(R.string.fd_table_post);
            DatabaseReference databasePost = database.getReference(tablePost);
            databasePost.orderByChild("totalPostsCounter").limitToFirst(30).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot postSnapshot) {

                    // An empty table leaves the adapter unattached, so the list, and with it the
                    // main post header in row 0, stays empty.
                    if (postSnapshot.getValue() != null) {
                        getVideosValues(postSnapshot);
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies each non-image post's fields into a list and asks for its author's account. Rows
     * enter mapData in the order the account replies arrive, not in query order.
     */
    private void getVideosValues(DataSnapshot postSnapshot) throws NullPointerException {
        try {

            // The count starts at every fetched post and is decreased for each image post, or post
            // with no author record, skipped below. getAccountValues compares against it to know
            // when every account lookup has answered.
            intTotalRecords = (int) postSnapshot.getChildrenCount();

            for (DataSnapshot item : postSnapshot.getChildren()) {

                final ArrayList listPosts = new ArrayList();

                final String postType = item.child(getString(R.string.fd_table_field_post_type)).getValue(String.class);

                // A null post type would throw here; the exception is passed on by the rethrow
                // below.
                if (postType.equals(getString(R.string.fd_table_field_post_type_image))) {

                    intTotalRecords--;
                    continue;

                } else {

                    // The six fields here fill indices 0–5 of the row list; getAccountValues
                    // appends indices 6–10.
                    String postKey = String.valueOf(item.getKey());
                    Long date = item.child(getString(R.string.fd_table_field_date)).getValue(Long.class);
                    final Long totalViews = item.child("postViewCounter").getValue(Long.class);
                    String postSub = item.child(getString(R.string.fd_table_field_post_sub)).getValue(String.class);
                    String postDesc = item.child(getString(R.string.fd_table_field_post_desc)).getValue(String.class);
                    String postTags = item.child(getString(R.string.fd_table_field_post_tags)).getValue(String.class);
                    String postIdLink = item.child(getString(R.string.fd_table_field_post_id_link)).getValue(String.class);
                    String uid = item.child(getString(R.string.fd_table_field_uid)).getValue(String.class);

                    DateFunctions dateFuntion = new DateFunctions();
                    // Turns the stored timestamp into relative text, which is kept as entry 1 and
                    // shown as the row's date.
                    CharSequence strAgo = dateFuntion.hourAgo(date);

                    listPosts.add(postKey);
                    listPosts.add(strAgo);
                    listPosts.add(postSub);
                    listPosts.add(postDesc);
                    listPosts.add(postTags);
                    listPosts.add(postIdLink);

                    String tableAccount = getString(R.string.fd_table_account);
                    DatabaseReference databaseAccount = database.getReference(tableAccount);
                    // One read per post, so a query of 30 video posts sends 30 account requests,
                    // each with its own row list captured.
                    databaseAccount.child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot accountSnapshot) {

                            // A post whose author has no account record is left out, and is no
                            // longer among the replies awaited before the adapter is attached.
                            if (accountSnapshot.getValue() != null) {

                                getAccountValues(accountSnapshot, listPosts, postType, totalViews);

                            } else if (--intTotalRecords == intMapCounter) {

                                lvSingleVideo.setAdapter(mAdapter);

                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });

                }
            }

        } catch (Exception ex) {
            // Rethrown unchanged, so the calling callback receives the exception.
            throw ex;
        }
    }

    /**
     * Completes a row with author name, picture, uid, post type and view counter at indices 6–10,
     * and stores it under the next free key. Example: 30 posts fetched, 10 images skipped and 2
     * with no account leave 18 awaited, so the adapter is attached when the 18th row is stored.
     */
    private void getAccountValues(DataSnapshot accountSnapshot, ArrayList listPosts, String postType, Long videoViewCounter) throws NullPointerException {
        try {

            String accountUid = String.valueOf(accountSnapshot.getKey());
            String name = accountSnapshot.child(getString(R.string.fd_table_field_name)).getValue(String.class);
            String profilePic = accountSnapshot.child(getString(R.string.fd_table_field_profile_pic)).getValue(String.class);
            listPosts.add(name);
            listPosts.add(profilePic);
            listPosts.add(accountUid);
            listPosts.add(postType);
            listPosts.add(videoViewCounter);

            // The key is the count before increment, so keys stay 0…n-1 without gaps.
            mapData.put(intMapCounter, listPosts);

            intMapCounter++;
            if (intTotalRecords == intMapCounter) {

                // Attaching the adapter makes the list call getView for each stored row; if any
                // awaited reply never arrives, this line is never reached.
                lvSingleVideo.setAdapter(mAdapter);

            }

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Picks the player for the main post by its type. An uploaded video is played in the VideoView
     * from its storage URL, a link post is cued in the YouTube player, and any other type shows
     * neither. Nothing is done when the player state was restored.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (!wasRestored) {

            if (strMainVideoType.equals(getString(R.string.fd_table_field_post_type_video))) {

                try {

                    videoView.setVisibility(View.VISIBLE);
                    frameVideoLayout.setVisibility(View.VISIBLE);

                    // The storage path is the post folder plus info[5] with ".mp4"; the URL is
                    // resolved asynchronously, and playback only starts on success.
                    mStorageRef.child(getString(R.string.fd_storage_images_post) + "/" + info[5] + ".mp4").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {

                            mc = new MediaController(SimilarVideosActivity.this);
                            videoView.setMediaController(mc);
                            videoView.setVideoURI(uri);
                            mc.show(500); //Show the MediaController
                            videoView.requestFocus();
                            videoView.start();
                        }
                    });

                } catch (Exception ex) {
                    Log.e(this.getLocalClassName(), ex.toString());
                }

            } else if (strMainVideoType.equals(getString(R.string.fd_table_field_post_type_add_link))) {

                youTubeView.setVisibility(View.VISIBLE);

                // cueVideo loads the video by id without starting playback, leaving the user to
                // press play.
                player.cueVideo(info[5]);

            }


        }
    }

    /**
     * Only errors the user can resolve get a dialog; other failures leave the YouTube view hidden.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(YOUTUBE_API_KEY, this);
        }
    }

    /**
     * The main YouTubePlayerView, used by onActivityResult to retry initialization.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    @Override
    protected void onDestroy() {
        // Every thumbnail loader the list started is released with the screen.
        for (YouTubeThumbnailLoader loader : mAdapter.thumbnailViewToLoaderMap.values()) {
            loader.release();
        }
        super.onDestroy();
    }

    /**
     * Only the floating button is registered with this listener; it opens the create screen with
     * the post type set to "Video".
     */
    @Override
    public void onClick(View v) {

        Intent intentCreate = new Intent(SimilarVideosActivity.this, AddImagesActivity.class);
        intentCreate.putExtra("postType", "Video");
        startActivity(intentCreate);

    }

    /**
     * Builds the list rows from mapData. Row 0 also carries the main post block, with header,
     * claps, comments, shares and follow button, which later rows hide. The view fields point at
     * the row built most recently, while the maps keep row 0's views for the database callbacks.
     */
    private class SimilarVideosAdapter extends BaseAdapter implements View.OnClickListener {

        private final Context mContext;
        private LayoutInflater inflater = null;
        private TextView tvUpNext, tvName, tvVideoViews, tvVideoTitle, tvCommentsNo, tvShareNo, tvMainVideoTitle, tvPostText, tvTag, tvViews, tvPostedBy, tvFavoriteNo;
        private LinearLayout llSingleVideo;
        private ImageView ivFavorite, ivComments, ivShare, ivProfilePic, ivViews, ivImage;
        private FragmentManager fragmentManager;
        private Button btnFollow;
        /**
         * Cached after the first fetch so that rebuilding row 0 redraws the counts and the clap
         * colour without a new query.
         */
        private boolean didLike, didFetchLikeCommentShareStatus=false;
        private String strNoOfLikes, strNoOfComments, strNoOfShares;
        private final ThumbnailListener thumbnailListener;
        /**
         * Filled as each thumbnail view initializes; onDestroy releases every loader in it.
         */
        private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;
        private YouTubeThumbnailView thumbnailSimilarVideo;
        /**
         * Entry 0 is row 0's clap count and clap icon; the like toggle finds them by the position
         * in the favourite icon's tag.
         */
        private HashMap<Integer, TextView> mapTextView = new HashMap<Integer, TextView>();
        private HashMap<Integer, ImageView> mapImageView = new HashMap<Integer, ImageView>();
        /**
         * Keys 0, 1 and 2 are row 0's clap, comment and share counts, filled by
         * statusCommentsLikeShare.
         */
        private HashMap<Integer, TextView> mapTextViewNo = new HashMap<Integer, TextView>();
        /**
         * Holds only row 0's follow button; it is cleared and refilled each time row 0 is built.
         */
        private ArrayList<Button> listButton=new ArrayList<Button>();

        public SimilarVideosAdapter(Context c, FragmentManager fragmentManager) {
            mContext = c;
            this.fragmentManager = fragmentManager;
            inflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            thumbnailListener = new ThumbnailListener();
            thumbnailViewToLoaderMap = new HashMap<YouTubeThumbnailView, YouTubeThumbnailLoader>();
        }

        @Override
        public int getCount() {
            // Zero rows means the main post block, which lives in row 0, is not shown either.
            return mapData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than row data; rows are read from mapData by position in
            // getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View itemView, ViewGroup parent) {

            // A fresh row is inflated on every call and the recycled view is ignored, so no state
            // from an earlier binding carries over.
            itemView = inflater.inflate(R.layout.adapter_single_video, null);

            try {

                llSingleVideo = (LinearLayout) itemView.findViewById(R.id.llSingleVideo);
                tvUpNext = (TextView) itemView.findViewById(R.id.tvUpNext);
                ivViews = (ImageView) itemView.findViewById(R.id.ivViews);
                ivProfilePic = (ImageView) itemView.findViewById(R.id.ivProfilePic);
                ivViews.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_remove_red_eye_black_24dp));
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvVideoViews = (TextView) itemView.findViewById(R.id.tvVideoViews);
                tvViews = (TextView) itemView.findViewById(R.id.tvViews);
                tvMainVideoTitle = (TextView) itemView.findViewById(R.id.tvMainVideoTitle);
                tvPostText = (TextView) itemView.findViewById(R.id.tvPostText);
                tvVideoTitle = (TextView) itemView.findViewById(R.id.tvVideoTitle);
                tvTag = (TextView) itemView.findViewById(R.id.tvTag);
                tvPostedBy = (TextView) itemView.findViewById(R.id.tvPostedBy);
                thumbnailSimilarVideo = (YouTubeThumbnailView) itemView.findViewById(R.id.thumbnailSimilarVideo);
                // The row position doubles as the view id. The default branch of onClick uses it
                // to look up mapSelectedVideo, so ids must stay equal to positions.
                thumbnailSimilarVideo.setId(position);
                ivFavorite = (ImageView) itemView.findViewById(R.id.ivFavorite);
                ivComments = (ImageView) itemView.findViewById(R.id.ivComments);
                tvFavoriteNo = (TextView) itemView.findViewById(R.id.tvFavoriteNo);
                tvCommentsNo = (TextView) itemView.findViewById(R.id.tvCommentsNo);
                tvShareNo = (TextView) itemView.findViewById(R.id.tvShareNo);
                ivShare = (ImageView) itemView.findViewById(R.id.ivShare);
                // All these views share the adapter's onClick, which dispatches on the view id.
                ivFavorite.setOnClickListener(this);
                ivComments.setOnClickListener(this);
                ivShare.setOnClickListener(this);
                ivProfilePic.setOnClickListener(this);
                tvName.setOnClickListener(this);
                btnFollow=(Button)itemView.findViewById(R.id.btnFollow);
                btnFollow.setOnClickListener(this);
                ivImage=(ImageView)itemView.findViewById(R.id.ivImage);
                ivImage.setOnClickListener(this);
                ivFavorite.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.clap));
                ivComments.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.comment));
                ivShare.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.share));

                // Rows after the first hide the main post block and the "up next" label, leaving
                // only the similar-post part.
                if(position>0){

                    llSingleVideo.setVisibility(View.GONE);
                    tvUpNext.setVisibility(View.GONE);

                }

                if(position==0){

                    // listButton must hold this row's follow button before setMainVideo, which
                    // reads listButton.get(0).
                    listButton.clear();
                    listButton.add(btnFollow);
                    mapTextViewNo.put(0,tvFavoriteNo);
                    mapTextViewNo.put(1,tvCommentsNo);
                    mapTextViewNo.put(2,tvShareNo);
                    mapImageView.put(0,ivFavorite);
                    mapTextView.put(0,tvFavoriteNo);

                    setMainVideo();

                }

                // A null entry, for example a post with no description, throws on toString; the
                // catch leaves the row partly bound.
                String postKey = mapData.get(position).get(0).toString();
                String date = mapData.get(position).get(1).toString();
                String title = mapData.get(position).get(2).toString();
                String description = mapData.get(position).get(3).toString();
                String tags = mapData.get(position).get(4).toString();
                String img = mapData.get(position).get(5).toString();
                // These write the activity fields read by the profile click branch.
                name = mapData.get(position).get(6).toString();
                profilePic = mapData.get(position).get(7).toString();
                String uid = mapData.get(position).get(8).toString();
                String postType = mapData.get(position).get(9).toString();
                String videoViews=mapData.get(position).get(10).toString();

                tvVideoViews.setText(videoViews+" Views");
                tvVideoTitle.setText(title);
                tvPostedBy.setText(name);

                btnFollow.setTag(uid+","+position);
                btnFollow.setTag(strFollowingStatus);

                // Same slot order as info, so the array can open this screen as the main post when
                // the row is tapped.
                String[] selectedVideo = {postKey, date, title, description, tags, img, name, profilePic, uid, postType, videoViews};
                mapSelectedVideo.put(position, selectedVideo);

                // Link posts show a YouTube thumbnail whose tag carries the video id read in
                // ThumbnailListener. Other posts load the stored "-thumb.jpg" image through Glide,
                // with thumbnail(0.1f) showing a tenth-size copy first.
                if(postType.equals(getString(R.string.fd_table_field_post_type_add_link))){

                    thumbnailSimilarVideo.setVisibility(View.VISIBLE);
                    thumbnailSimilarVideo.setId(position);
                    thumbnailSimilarVideo.setOnClickListener(this);
                    thumbnailSimilarVideo.setTag(img);
                    thumbnailSimilarVideo.initialize(YOUTUBE_API_KEY, thumbnailListener);

                } else {

                    // The id equals the position, so the click reaches the default branch, which
                    // looks up mapSelectedVideo.
                    ivImage.setId(position);
                    ivImage.setVisibility(View.VISIBLE);
                    StorageReference imageRef = mStorageRef.child(getString(R.string.fd_storage_images_post) + "/" + img+"-thumb.jpg");
                    Glide.with(SimilarVideosActivity.this)
                            .using(new FirebaseImageLoader())
                            .load(imageRef)
                            .thumbnail(0.1f)
                            .into(ivImage);

                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }


            return itemView;
        }

        /**
         * Fills row 0's main post block from info. Follow status and counts are fetched on the
         * first call and drawn from cached values on later calls.
         */
        public void setMainVideo(){
            try {

                strPostKey = info[0];
                String date = info[1];
                String title = info[2];
                String description = info[3];
                String tags = info[4];
                String img = info[5];
                String name = info[6];
                String profilePic = info[7];
                String uid = info[8];
                String videoViews=info[10];

                tvViews.setText(videoViews+" Views");
                tvName.setText(name);
                tvMainVideoTitle.setText(title);
                tvPostText.setText(description);
                tvTag.setText(tags);
                tvName.setText(name);

                // Loads the author picture as a bitmap and draws it through a circular rounded
                // drawable.
                Glide.with(mContext)
                        .load(profilePic)
                        .asBitmap()
                        .centerCrop()
                        .into(new BitmapImageViewTarget(ivProfilePic) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivProfilePic.setImageDrawable(circularBitmapDrawable);
                            }
                        });

                // The follow button is hidden when the main post belongs to the signed-in user.
                if(strUid.equals(objSessionManager.getUID())){
                    listButton.get(0).setVisibility(View.GONE);
                }

                // "key,0" is split in onClick; the 0 selects row 0's clap icon and count in
                // mapImageView and mapTextView.
                ivFavorite.setTag(strPostKey+",0");
                // The second part of this tag becomes the notificationId extra, here a single
                // space.
                ivComments.setTag(strPostKey+", ");
                ivShare.setTag(strPostKey);

                // Follow status is fetched only once per activity. Later rebuilds of row 0 show the
                // fetched label on their new button.
                if(boolNeedToCheckFollowingStatus) {
                    checkFollowingStatus(strUid);
                    boolNeedToCheckFollowingStatus = false;
                }else if(getString(R.string.following).equals(strFollowingStatus)){
                    listButton.get(0).setText(strFollowingStatus);
                    listButton.get(0).setBackgroundColor(getResources().getColor(R.color.dark_gray));
                }

                // Stays false until statusCommentsLikeShare answers, so a rebuild before that
                // queries again.
                if(!didFetchLikeCommentShareStatus){
                    statusCommentsLikeShare(strPostKey);
                }else{

                    tvShareNo.setText(strNoOfShares+" Shares");
                    tvCommentsNo.setText(strNoOfComments+" Comments");
                    tvFavoriteNo.setText(strNoOfLikes+" Claps");

                    if(didLike){
                        mapImageView.get(0).setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    }else{
                        mapImageView.get(0).setColorFilter(ContextCompat.getColor(mContext, R.color.gray));
                    }

                }

            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        /**
         * Reads the post once: clap count from the children of likes, comment count from the
         * children of comments, share count from postSharedCounter, and whether the current user's
         * uid is among the likes.
         */
        public void statusCommentsLikeShare(final String postKey){
            try {

                final String uid = objSessionManager.getUID();

                database.getReference(getString(R.string.fd_table_post)).child(postKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot postSnapshot) {

                        if (postSnapshot.getValue() != null) {

                            strNoOfLikes=Long.toString(postSnapshot.child("likes").getChildrenCount());
                            didLike=postSnapshot.child("likes").hasChild(uid);
                            strNoOfComments =Long.toString(postSnapshot.child("comments").getChildrenCount());
                            strNoOfShares =Long.toString(postSnapshot.child("postSharedCounter").getValue(Long.class));
                            // Marks the cache filled, so setMainVideo draws from these strings on
                            // later rebuilds of row 0.
                            didFetchLikeCommentShareStatus=true;

                            tvShareNo.setText(strNoOfShares+" Shares");
                            tvCommentsNo.setText(strNoOfComments+" Comments");
                            tvFavoriteNo.setText(strNoOfLikes+" Claps");

                            // The tv fields can by now point at a later row's views, so row 0's
                            // counts are also written through mapTextViewNo.
                            mapTextViewNo.get(0).setText(strNoOfLikes + " Claps");
                            mapTextViewNo.get(1).setText(strNoOfComments + " Comments");
                            mapTextViewNo.get(2).setText(strNoOfShares + " Shares");

                            if(didLike){
                                mapImageView.get(0).setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
                            }else{
                                mapImageView.get(0).setColorFilter(ContextCompat.getColor(mContext, R.color.gray));
                            }

                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        /**
         * Checks for a record at the following-list path of the signed-in user under profileUid.
         * Presence sets the label and colour to "following", absence to "follow", both on row 0's
         * button.
         */
        public void checkFollowingStatus(String profileUid) {
            try {

                final String uid = objSessionManager.getUID();

                database.getReference(getResources().getString(
                        R.string.fd_i_am_following) + "/" + uid).child(profileUid).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        if (dataSnapshot.getValue() != null) {

                            strFollowingStatus=getString(R.string.following);
                            listButton.get(0).setText(strFollowingStatus);
                            listButton.get(0).setBackgroundColor(getResources().getColor(R.color.dark_gray));

                        } else {

                            strFollowingStatus=getString(R.string.follow);
                            listButton.get(0).setText(strFollowingStatus);
                            listButton.get(0).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Logs the cancellation; strFollowingStatus then stays null.
                        Log.e("GifHeaderParser", "onCancelled", databaseError.toException());
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Flips the clap state on screen first, then writes it. tags is the favourite icon's tag
         * split on commas: 0 post key, 1 row position. Example: strNoOfLikes "5" and didLike false
         * show "6 Claps", tint the icon and write a like. If the counts were not fetched yet,
         * parseInt throws and the catch leaves everything unchanged.
         */
        public void likeActionEvent(String[] tags) {
            try {

                int position = Integer.parseInt(tags[1]);
                int noOfLikes = Integer.parseInt(strNoOfLikes);

                if (didLike) {

                    mapImageView.get(position).setColorFilter(ContextCompat.getColor(mContext, R.color.gray));
                    noOfLikes = noOfLikes - 1;
                    mapTextView.get(position).setText(noOfLikes + " Claps");
                    strNoOfLikes =Integer.toString(noOfLikes);
                    didLike = false;
                    likeOnPost(tags[0], "dislike", position);

                } else {

                    mapImageView.get(position).setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    noOfLikes = noOfLikes + 1;
                    mapTextView.get(position).setText(noOfLikes + " Claps");
                    strNoOfLikes =Integer.toString(noOfLikes);
                    didLike = true;
                    likeOnPost(tags[0], "like", position);

                }

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        /**
         * A like writes status true and a server timestamp under posts/<postKey>/likes/<uid>; a
         * dislike removes that node. The clap count is the number of children there, so the node's
         * presence is the like.
         */
        public void likeOnPost(String postKey, String likeOrDislike, int position) {
            try {

                final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("posts/" + postKey + "/likes");

                DatabaseReference.CompletionListener listener = new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                    }
                };

                String uid = objSessionManager.getUID();

                HashMap map = new HashMap<>();

                if (likeOrDislike.equals("like")) {
                    map.put("status", true);
                    map.put("date", ServerValue.TIMESTAMP);
                    databaseReference.child(uid).updateChildren(map, listener);
                } else if (likeOrDislike.equals("dislike")) {
                    databaseReference.child(uid).removeValue(listener);
                }

            } catch (Exception e) {

                e.printStackTrace();

            }
        }

        /**
         * Handles clicks on rows by view id. The named ids cover the main post's actions;
         * thumbnails and row images carry their position as id and fall through to the default
         * branch.
         */
        @Override
        public void onClick(View v) {

            try {

                switch (v.getId()) {

                    case R.id.ivComments:

                                // The tag is "key, " from setMainVideo, so the split yields the
                                // post key and a single space.
                                String[] idAndPosition = v.getTag().toString().split(",");
                                String postId = idAndPosition[0];
                                String notificationId = idAndPosition[1];

                                Intent intentComments = new Intent(mContext, CommentsActivity.class);
                                intentComments.putExtra("postId", postId);
                                intentComments.putExtra("otherPersonUid", "");
                                intentComments.putExtra("notificationId", notificationId);
                                SimilarVideosActivity.this.startActivity(intentComments);

                        break;

                    case R.id.ivFavorite:

                        likeActionEvent(v.getTag().toString().split(","));

                        break;

                    case R.id.btnFollow:

                        // Follows or unfollows the main post's author. The label is switched
                        // before the writes. While strFollowingStatus is still null, equals throws
                        // and the catch ignores the tap.
                        final String profileUid=info[8];

                        if(strFollowingStatus.equals(getString(R.string.following))){

                            strFollowingStatus=getString(R.string.follow);
                            listButton.get(0).setText(strFollowingStatus);
                            listButton.get(0).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            followOrUnfollow(false, profileUid); // false means unfollow

                        }else if(strFollowingStatus.equals(getString(R.string.follow))){

                            strFollowingStatus=getString(R.string.following);
                            listButton.get(0).setText(strFollowingStatus);
                            listButton.get(0).setBackgroundColor(getResources().getColor(R.color.dark_gray));
                            followOrUnfollow(true, profileUid); // true means follow
                        }

                        break;

                    // The profile screen is added only when the adapter was given a fragment
                    // manager.
                    case R.id.ivProfilePic:
                    case R.id.tvName:

                        Bundle bundle = new Bundle();
                        bundle.putString("uid", strUid);
                        bundle.putString("name", name);
                        bundle.putString("pic", profilePic);

                        MeFragment fragment;
                        FragmentTransaction ft;

                        if (fragmentManager != null) {

                            fragment = new MeFragment();
                            ft = fragmentManager.beginTransaction();
                            ft.add(R.id.content, fragment);
                            fragment.setArguments(bundle);
                            ft.addToBackStack("null");
                            ft.commit();

                        }

                        break;

                    case R.id.ivShare:

                        // The tag is the bare post key set in setMainVideo.
                        String shareId=v.getTag().toString();

                        Intent intentShare = new Intent(mContext, SharePostActivity.class);
                        intentShare.putExtra("postId", shareId);
                        SimilarVideosActivity.this.startActivity(intentShare);

                        break;

                    default: {

                        // Both the thumbnail and the image id equal the row position, so this
                        // finds the array stored by getView. finish closes this screen, so Back
                        // does not return to it.
                        int id = v.getId();
                        String[] selectedVideo = mapSelectedVideo.get(id);
                        Intent intent = new Intent(mContext, SimilarVideosActivity.class);
                        intent.putExtra(getString(R.string.java_post_videos_values), selectedVideo);
                        startActivity(intent);
                        finish();

                    }

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        /**
         * Writes or removes the signed-in user's entry under the following path first. Only a
         * successful write mirrors the change into the followed tree through beingFollowed, so if
         * the second write fails the first one remains.
         */
        public void followOrUnfollow(final boolean boolStartFollowing, final String strProfileUid) {
            try {

                String uid = objSessionManager.getUID();

                DatabaseReference databaseReference = database.getReference(getResources().getString(R.string.fd_i_am_following) + "/" + uid);
                DatabaseReference.CompletionListener listener = new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                        if (databaseError == null) {

                            //upload status to the following tree

                            beingFollowed(strProfileUid, boolStartFollowing);

                        }
                    }
                };

                HashMap map = new HashMap<>();

                if (boolStartFollowing) {
                    //follow
                    map.put("date", ServerValue.TIMESTAMP);
                    databaseReference.child(strProfileUid).updateChildren(map, listener);

                } else {
                    //unfollow
                    databaseReference.child(strProfileUid).removeValue(listener);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Adds or removes the signed-in user under the followed path of the profile being
         * followed, with a server timestamp when following.
         */
        public void beingFollowed(String followUid, boolean boolStartFollowing) {
            try {

                String uid = objSessionManager.getUID();

                DatabaseReference databaseReference = database.getReference(getResources().getString(R.string.fd_followed) + "/" + followUid);
                DatabaseReference.CompletionListener listener = new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                    }
                };

                HashMap map = new HashMap<>();

                if (boolStartFollowing) {
                    //follow
                    map.put("date", ServerValue.TIMESTAMP);
                    databaseReference.child(uid).updateChildren(map, listener);

                } else {
                    //unfollow
                    databaseReference.child(uid).removeValue(listener);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Callbacks for the row thumbnails: initialization registers each loader and starts
         * loading the id stored in the view's tag, and failures show the no-thumbnail image.
         */
        private final class ThumbnailListener implements YouTubeThumbnailView.OnInitializedListener,
                YouTubeThumbnailLoader.OnThumbnailLoadedListener {

            @Override
            public void onInitializationSuccess(
                    YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
                // Registering the loader in the map lets onDestroy release it. The loading image
                // stays until the loader draws the thumbnail.
                loader.setOnThumbnailLoadedListener(this);
                thumbnailViewToLoaderMap.put(view, loader);
                view.setImageResource(R.drawable.loading_thumbnail);
                // The tag was set to the video id in getView before initialize was called.
                String videoId = (String) view.getTag();
                loader.setVideo(videoId);
            }

            @Override
            public void onInitializationFailure(
                    YouTubeThumbnailView view, YouTubeInitializationResult loader) {
                // Initialization failed, so no loader exists for this view and none is added to
                // the map.
                view.setImageResource(R.drawable.no_thumbnail);
            }

            /**
             * The loader draws the thumbnail into the view itself, so nothing more is done here.
             */
            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
            }

            @Override
            public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {
                // The loading image is replaced so a failed row does not keep showing progress.
                view.setImageResource(R.drawable.no_thumbnail);
            }
        }

    }



}

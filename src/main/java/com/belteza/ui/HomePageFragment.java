/*
 * Shows a scrolling feed of posts read from Firebase Realtime Database, in one of three modes
 * chosen from the fragment arguments: one post by id, posts whose subject equals a search text, or
 * the 200 posts with the highest totalPostsCounter. Each post goes through three chained
 * single-shot reads: the post query in getVideos, the author's account requested from
 * getVideosValues, then the current user's follow entry in checkFollowingStatus. getAccountValues
 * and the follow step append more fields to the same per-post list. Each finished post increments
 * intMapCounter, and when it equals intTotalPosts the lists are sorted by counter, reversed and
 * given to a HomeFeedAdapter.
 */
package com.belteza.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belteza.R;
import com.belteza.adapter.HomeFeedAdapter;
import com.belteza.model.DateFunctions;
import com.belteza.model.SessionManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.varunest.loader.TheGlowingLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Acts as its own refresh listener, so a swipe calls onRefresh, which reruns the same read chain
 * as the first load.
 */
public class HomePageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    Button fetch;
    RecyclerView recyclerView;
    HomeFeedAdapter adapter;
    DataSnapshot dataSnapshot;
    Uri link;
    private FirebaseDatabase database;
    private StorageReference mStorageRef;
    /**
     * Rows given to the adapter, one per-post list each; filled only when the last expected post
     * completes and cleared only in onRefresh.
     */
    private ArrayList<ArrayList> listData = new ArrayList<>();
    private ListView lvVideos;
    private SessionManager objSessionManager;
    private TheGlowingLoader progressBar;
    /**
     * Counts posts that have finished all three reads. It is compared against
     * intTotalPosts to decide when the feed is complete.
     */
    private int intMapCounter = 0;
    /**
     * These four maps are only created here and passed to the adapter's constructor, which shares
     * them.
     */
    private HashMap<Integer, String[]> mapSelectedImage = new HashMap<>();
    private HashMap<Integer, Button> mapFollowButton = new HashMap<>();
    private HashMap<Integer, TextView> mapTextView = new HashMap<>();
    private HashMap<Integer, ImageView> mapImageView = new HashMap<>();
    /**
     * Holds the post id argument, or the marker "search" for search mode; it stays empty when no
     * argument is given, which selects the latest-posts feed.
     */
    private String strSinglePostId = "";
    private boolean boolSinglePostRequired = false;
    private ArrayList listSearch = new ArrayList<>();
    private boolean boolSearch = false;
    /**
     * Completed post lists keyed by totalPostsCounter modulo 100000; listForSorting holds the same
     * keys in arrival order so they can be sorted before listData is built.
     */
    private HashMap<Integer, ArrayList> mapData = new HashMap<>();
    private ArrayList<Integer> listForSorting = new ArrayList<>();
    /**
     * Account id to notification id, filled in getAccountValues and handed to the adapter.
     */
    private HashMap<String, String> mapNotificationId = new HashMap<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last date read; a post without a date field reuses the value left by the post read before
     * it.
     */
    Long date;
    ViewPagerActivity viewPagerActivity;
    private String strSearch;
    /**
     * Number of posts expected to complete; raised by each result's child count and lowered when
     * an author account is missing.
     */
    private int intTotalPosts;
    /**
     * Cap for the latest-posts query, which keeps the last entries in totalPostsCounter order.
     */
    int dataLimit = 200;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_page, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        // On first creation the adapter is still null; the completion step in checkFollowingStatus
        // attaches it once data exists.
        recyclerView.setAdapter(adapter);
        viewPagerActivity = new ViewPagerActivity();

        fetch = view.findViewById(R.id.fetch);

        // Initialize Database
        database = FirebaseDatabase.getInstance();

        // Initialize progress bar
        progressBar = view.findViewById(R.id.progressBar);

        // Initialize SessionManager
        objSessionManager = new SessionManager(getActivity());

        // Initialize Firebase Storage
        mStorageRef = FirebaseStorage.getInstance().getReference();

        // Without arguments, or without the post id key, strSinglePostId stays empty and the
        // default feed is used.
        if (getArguments() != null && getArguments().containsKey(getString(R.string.fd_field_post_id))) {
            strSinglePostId = getArguments().getString(getString(R.string.fd_field_post_id));
        }

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setOnRefreshListener(this);


        // A trimmed length over 1 is required, so a blank or one-character id leaves the
        // latest-posts mode selected.
        if (strSinglePostId.equals("search")) {
            strSearch = getArguments().getString("searchText");
            boolSearch  = true;
        } else if (strSinglePostId.trim().length() > 1) {
            boolSinglePostRequired = true;
        }

        // Initialize network request
        getVideos();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onRefresh() {

        // Only the shown rows and sort keys are cleared; intTotalPosts and intMapCounter keep
        // growing by matching amounts, so their equality still marks when the new read finishes.
        swipeRefreshLayout.setRefreshing(true);
        listData.clear();
        listForSorting.clear();

        // Initialize network request
        getVideos();
        // Notifying here shows the emptied list until the new results arrive.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The spinner is hidden after a fixed second, independent of when the reads finish.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * This method queries the posts table for a single post,
     * the posts matching a search subject or the latest posts.
     */
    public void getVideos() {

        Query query;

        try {

            // table to be checked
            String strTablePostName = getString(R.string.fd_table_post);

            // reference to database
            DatabaseReference databaseReference = database.getReference(strTablePostName);

            // child(id) reads the post node itself, so getVideosValues receives one post rather
            // than a list of posts.
            if (boolSinglePostRequired) {
                query = databaseReference.child(strSinglePostId);

            } else if (boolSearch) {
                // capitalize first letter
                String strSearchText = strSearch.substring(0, 1).toUpperCase() + strSearch.substring(1);
                // Matches only posts whose postSub equals the text exactly, for example "hello"
                // becomes "Hello"; an empty text throws in substring, the catch below logs it and
                // no query is sent.
                query = databaseReference.orderByChild("postSub").equalTo(strSearchText);
            } else {
                // limitToLast keeps the posts with the highest counters, which the completion step
                // later orders from highest down.
                query = databaseReference.orderByChild("totalPostsCounter").limitToLast(dataLimit);

            }

            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A screen left before the read returns has nothing to show it on.
                    if (!isAdded()) return;
                    // An empty result returns without listing anything, and the progress bar stays
                    // visible.
                    if (dataSnapshot.getValue() != null) {
                        getVideosValues(dataSnapshot);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method extracts the post values from the data snapshot
     * and requests the account of each post's author.
     *
     * @param dataSnapshot the data snapshot from Firebase.
     */
    private void getVideosValues(DataSnapshot dataSnapshot) throws NullPointerException {

        final String strCurrentUid = objSessionManager.getUID();

        // Added rather than assigned, so counts from earlier loads stay in the total and still
        // line up with intMapCounter.
        intTotalPosts = intTotalPosts + (int) dataSnapshot.getChildrenCount();

        for (DataSnapshot child : dataSnapshot.getChildren()) {

            this.dataSnapshot = child;
            final ArrayList listPost = new ArrayList();

            // In single-post mode the children of the snapshot are the post's fields, so that
            // branch reads from the whole snapshot instead of child.
            if (!boolSinglePostRequired) {

                String postId = String.valueOf(child.getKey());

                if (child.child(getString(R.string.fd_table_field_date)).getValue(Long.class) != null) {
                    date = child.child(getString(R.string.fd_table_field_date))
                            .getValue(Long.class);
                }

                final Long lCounterAll = child.child("postViewCounter")
                        .getValue(Long.class);
                final Long lTotalPostCounter = child.child("totalPostsCounter")
                        .getValue(Long.class);

                String strPostSubject = child.child(getString(R.string.fd_table_field_post_sub))
                        .getValue(String.class);
                String strPostText = child.child(getString(R.string.fd_table_field_post_desc))
                        .getValue(String.class);
                String strSearchQuery = child.child(getString(R.string.fd_table_field_post_tags))
                        .getValue(String.class);
                String strYoutubeLink = child.child(getString(R.string.fd_table_field_post_id_link))
                        .getValue(String.class);
                final String strPostType = child.child(getString(R.string.fd_table_field_post_type))
                        .getValue(String.class);

                String strProfileUid = child.child(getString(R.string.fd_table_field_uid)).getValue(String.class);

                DateFunctions dateFunctions = new DateFunctions();
                // Renders the post date relative to now, using the shared date field.
                CharSequence dateTime = dateFunctions.hourAgo(date);

                // likes
                long intLikesCount = child.child("likes")
                        .getChildrenCount();
                // The current user has liked the post when their uid is a key under likes.
                boolean boolLiked = child.child("likes")
                        .hasChild(strCurrentUid);

                // comments
                long intCommentsCount = child.child("comments")
                        .getChildrenCount();

                // get shares count in case of global shared table
                String strSharedTableName = "postSharedCounter";
                long intSharesCount = 0L;
                // The shared counter is optional; its absence keeps the count at 0.
                if (child.child(strSharedTableName).getValue(Long.class) != null) {
                    intSharesCount = child.child(strSharedTableName)
                            .getValue(Long.class);
                }

                // These adds fill slots 0 to 9 in a fixed order: id, time, subject, description,
                // tags, link, likes, liked flag, comments, shares; getAccountValues and
                // checkFollowingStatus append the later slots.
                listPost.add(postId);
                listPost.add(dateTime);
                listPost.add(strPostSubject);
                listPost.add(strPostText);
                listPost.add(strSearchQuery);
                listPost.add(strYoutubeLink);
                listPost.add(intLikesCount);
                listPost.add(boolLiked);
                listPost.add(intCommentsCount);
                listPost.add(intSharesCount);

                // Copied into a final local so the account callback below can capture it.
                final long finalIntSharesCount = intSharesCount;
                String strAccountTable = getString(R.string.fd_table_account);
                // Needs a non-null author uid, since child() on a null path throws. The account
                // read only continues when the account exists. A post whose account is missing
                // is left out of the completion count.
                database.getReference(strAccountTable).child(strProfileUid)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (!isAdded()) return;
                                if (dataSnapshot.getValue() != null) {
                                    getAccountValues(dataSnapshot, listPost, strPostType, finalIntSharesCount, lCounterAll, lTotalPostCounter);
                                } else {
                                    // For example, with three posts and one missing account the
                                    // total drops to 2, so the other two posts still complete the
                                    // feed.
                                    intTotalPosts--;
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });
            } else {

                // The child count added above counted this post's fields, not posts, so the total
                // is replaced by 1 and the counter restarts at 0.
                intTotalPosts = 1;
                intMapCounter = 0;
                // The key of the whole snapshot is the requested post id.
                String postId = String.valueOf(dataSnapshot.getKey());

                if (dataSnapshot.child(getString(R.string.fd_table_field_date)).getValue(Long.class) != null) {
                    date = dataSnapshot.child(getString(R.string.fd_table_field_date)).getValue(Long.class);
                }

                final Long lTotalPostCounter = dataSnapshot.child("totalPostsCounter")
                        .getValue(Long.class);

                final Long lCounterAll = dataSnapshot.child("postViewCounter")
                        .getValue(Long.class);


                String strPostSubject = dataSnapshot.child(getString(R.string.fd_table_field_post_sub))
                        .getValue(String.class);
                String strPostText = dataSnapshot.child(getString(R.string.fd_table_field_post_desc))
                        .getValue(String.class);
                String strSearchQuery = dataSnapshot.child(getString(R.string.fd_table_field_post_tags))
                        .getValue(String.class);
                String strYoutubeLink = dataSnapshot.child(getString(R.string.fd_table_field_post_id_link))
                        .getValue(String.class);
                final String strPostType = dataSnapshot.child(getString(R.string.fd_table_field_post_type))
                        .getValue(String.class);

                String strProfileUid = dataSnapshot.child(getString(R.string.fd_table_field_uid)).getValue(String.class);

                DateFunctions dateFunctions = new DateFunctions();
                CharSequence dateTime = dateFunctions.hourAgo(date);

                // likes
                long intLikesCount = dataSnapshot.child("likes")
                        .getChildrenCount();
                boolean boolLiked = dataSnapshot.child("likes")
                        .hasChild(strCurrentUid);

                // comments
                long intCommentsCount = dataSnapshot.child("comments")
                        .getChildrenCount();

                // likes count for the shares slot and the shares counter
                long intSharesCount = dataSnapshot.child("likes")
                        .getChildrenCount();
                // A missing shared counter counts as 0, as in the list branch.
                final long finalIntSharesCount = dataSnapshot.child("postSharedCounter").getValue(Long.class) == null ? 0L
                        : dataSnapshot.child("postSharedCounter").getValue(Long.class);

                // Same slot order as the list branch, except slot 9 receives the likes count while
                // the shared counter goes to slot 14 through getAccountValues.
                listPost.add(postId);
                listPost.add(dateTime);
                listPost.add(strPostSubject);
                listPost.add(strPostText);
                listPost.add(strSearchQuery);
                listPost.add(strYoutubeLink);
                listPost.add(intLikesCount);
                listPost.add(boolLiked);
                listPost.add(intCommentsCount);
                listPost.add(intSharesCount);

                String strAccountTable = getString(R.string.fd_table_account);
                database.getReference(strAccountTable).child(strProfileUid)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (!isAdded()) return;
                                if (dataSnapshot.getValue() != null) {
                                    getAccountValues(dataSnapshot, listPost, strPostType, finalIntSharesCount, lCounterAll, lTotalPostCounter);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });

                // Stops after one pass, since the remaining children are fields of the same post.
                break;
            }

        }

    }

    /**
     * This method extracts the values from the returned snapshot
     * and adds them into an ArrayList.
     *
     * @param dataSnapshot the data snapshot from Firebase.
     */
    private void getAccountValues(DataSnapshot dataSnapshot, final ArrayList listPost, final String strPostType, final Long finalIntSharesCount, final Long lCounterAll, final Long lTotalPostCounter) throws NullPointerException {

        // The account snapshot's key is the author's uid, used below for the notification map and
        // the follow lookup.
        String strAccountId = String.valueOf(dataSnapshot.getKey());

        String strName = dataSnapshot.child(getString(R.string.fd_table_field_name))
                .getValue(String.class);
        String strProfilePic = dataSnapshot.child(getString(R.string.fd_table_field_profile_pic))
                .getValue(String.class);
        String strType = dataSnapshot.child("dancerType")
                .getValue(String.class);
        String strNotificationId = dataSnapshot.child("notificationId")
                .getValue(String.class);

        // A later post by the same author overwrites the entry with the same value.
        mapNotificationId.put(strAccountId, strNotificationId);

        // Appends slots 10 to 16: name, profile picture, post type, account id, shares count, view
        // counter and dancerType.
        listPost.add(strName);
        listPost.add(strProfilePic);
        listPost.add(strPostType);
        listPost.add(strAccountId);
        listPost.add(finalIntSharesCount);
        listPost.add(lCounterAll);
        listPost.add(strType);

        // The list is not yet complete; the follow lookup adds the last slot and counts the post.
        checkFollowingStatus(strAccountId, listPost, lTotalPostCounter);

    }

    /**
     * This method adds the follow status to the post and, once every
     * post has arrived, sorts the posts and shows them.
     */
    public void checkFollowingStatus(final String strAccountId, final ArrayList listPost, final Long lTotalPostCounter) {

        try {

            final String strProfileUid = objSessionManager.getUID();

            // Reads fd_i_am_following/<current uid>/<author id>; any value there means the current
            // user follows the author.
            String strFollow = getResources().getString(R.string.fd_i_am_following) + "/" + strProfileUid;
            DatabaseReference databaseReference = database.getReference(strFollow);

            databaseReference.child(strAccountId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (!isAdded()) return;
                    // check if user is followed one
                    if (dataSnapshot.getValue() != null) {
                        // Slot 17 holds the follow label text chosen from string resources.
                        listPost.add(getString(R.string.following));
                    } else {
                        listPost.add(getString(R.string.follow));
                    }

                    // The sort key keeps the low five digits, for example a counter of 123456
                    // gives 23456; posts whose counters share those digits share one mapData
                    // entry.
                    long sortingInt = (lTotalPostCounter % 100000);
                    mapData.put((int) sortingInt, listPost);
                    listForSorting.add((int) sortingInt);

                    // Completion is counted here, after the third read, so intTotalPosts is
                    // matched only when every expected post has passed all three reads.
                    intMapCounter++;
                    if (intTotalPosts == intMapCounter) {
                        // Keys 7, 3 and 12 sort to 3, 7, 12 and give their lists in that order;
                        // the reverse below leaves 12, 7, 3, highest counter first.
                        Collections.sort(listForSorting);

                        for (int i = 0; i < listForSorting.size(); i++) {
                            int intMapValue = listForSorting.get(i);
                            listData.add(mapData.get(intMapValue));
                        }
                        // Reverses all of listData, which holds only this load's rows because
                        // onRefresh clears it before reloading.
                        Collections.reverse(listData);

                        // hide progress bar
                        progressBar.setVisibility(View.GONE);

                        // put in the adapter
                        if (adapter == null) {
                            // The first completion builds the adapter with the shared maps and
                            // fragment manager; later completions only pass the new list.
                            adapter = new HomeFeedAdapter(getActivity(), listData, objSessionManager, mapTextView, mapImageView, mapFollowButton, mStorageRef, mapSelectedImage, mapNotificationId, database, getFragmentManager(), viewPagerActivity);
                        } else {
                            adapter.setListData(listData);
                        }
                        // Setting the layout manager and adapter again attaches the adapter that
                        // was still null when onCreateView ran.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled follow read only logs; the post is not counted, so intMapCounter
                    // stays below intTotalPosts for this load.
                    Log.e("GifHeaderParser", "onCancelled", databaseError.toException());

                }
            });
        } catch (Exception e) {
            // This catch covers only building the reference and registering the listener;
            // exceptions inside the callback are raised later, outside it.
            e.printStackTrace();
        }
    }


}

/*
 * Shows a feed of video posts from the Firebase Realtime Database, with cards that switch between
 * the latest posts, posts ordered by weekly views or by view count, video-type posts and a tag
 * filter. Each load has three asynchronous steps: getVideos runs the query, getVideosValues drops
 * image posts and reads each author's account, and checkFollowingStatus reads the follow state and
 * files the finished row. Rows are 11-value lists in listData, read by index in both adapters.
 * intTotalPosts and intMapCounter tell when every expected row has arrived and the list can be
 * built.
 */
package com.belteza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.belteza.R;
import com.belteza.Utils;
import com.belteza.adapter.HomeVideoAdapter;
import com.belteza.model.DateFunctions;
import com.belteza.model.SessionManager;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VideosFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    FirebaseAnalytics mFirebaseAnalytics;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    HomeVideoAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Finished rows shown by the adapters. Each row holds, by index: 0 post key, 1 date text, 2
     * subject, 3 description, 4 tags, 5 id link, 6 author name, 7 author picture URL, 8 view
     * count, 9 author uid, 10 follow button text.
     */
    private ArrayList<ArrayList> listData = new ArrayList<>();
    private ArrayList<ArrayList> listForReverseData;
    private SessionManager objSessionManager;
    /**
     * Number of follow replies received in the current load, compared with intTotalPosts to know
     * when the list is complete.
     */
    private int intMapCounter = 0;
    /**
     * Row position to the 11 strings sent to SimilarVideosActivity when that row's thumbnail or
     * image is tapped; filled by VideoAdapter.getView.
     */
    private HashMap<Integer, String[]> mapSelectedVideo = new HashMap<>();
    /**
     * Row position to the follow button last bound there, so changeLocalFollowButtonText can
     * restyle every row by the same author.
     */
    private HashMap<Integer, Button> mapFollowButton = new HashMap<>();
    private int intTotalPosts;
    private CardView cvTrending, cvPopular, cvNew, cvCategories;
    private ListView lvVideos;
    private VideoAdapter mAdapter;
    private boolean boolNew = false;
    private boolean boolPopular = false;
    private boolean boolTrending = false;
    private Query phoneQueryVideoPost;
    private FirebaseDatabase database;
    private StorageReference mStorageRef;
    private ProgressBar progressBar;
    private DatabaseReference myRefVideoPost;
    /**
     * Default ordering only: totalPostsCounter value to finished row, read back in key order once
     * the load completes.
     */
    private HashMap<Integer, ArrayList> mapData = new HashMap<>();
    /**
     * Sort keys: post counters for the default ordering, or query positions kept in ascending
     * order for Trending and Popular.
     */
    private ArrayList<Integer> listForSorting = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty SELECTED_CATEGORY triggers a reload limited to posts whose postTags equal
        // it.
        if (CategoriesActivity.SELECTED_CATEGORY.length() > 0) {
            setCvBackgroundColor();
            boolPopular = false;
            boolTrending = false;
            listForReverseData = new ArrayList<>();
            // Highlighted after setCvBackgroundColor has whitened all four cards.
            cvCategories.setBackgroundColor(getResources().getColor(R.color.light_gray));
            listData.clear();
            phoneQueryVideoPost = myRefVideoPost.orderByChild("postTags").equalTo(CategoriesActivity.SELECTED_CATEGORY);
            getVideos(phoneQueryVideoPost);
            // Clearing the tag keeps later resumes from reloading the same category.
            CategoriesActivity.SELECTED_CATEGORY = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myInflatedView = inflater.inflate(R.layout.fragment_videos, container, false);
        lvVideos = (ListView) myInflatedView.findViewById(R.id.lvVideos);
        mAdapter = new VideoAdapter(getActivity());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        cvTrending = (CardView) myInflatedView.findViewById(R.id.cvTrending);
        cvPopular = (CardView) myInflatedView.findViewById(R.id.cvPopular);
        cvNew = (CardView) myInflatedView.findViewById(R.id.cvNew);
        recyclerView = (RecyclerView) myInflatedView.findViewById(R.id.recycler);
        cvCategories = (CardView) myInflatedView.findViewById(R.id.cvCategories);
        cvTrending.setOnClickListener(this);
        cvPopular.setOnClickListener(this);
        cvNew.setOnClickListener(this);
        cvCategories.setOnClickListener(this);
        //Swipe refresh layout
        swipeRefreshLayout = (SwipeRefreshLayout) myInflatedView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        //Firebase Setup
        mStorageRef = FirebaseStorage.getInstance().getReference();
        database = FirebaseDatabase.getInstance();
        progressBar = (ProgressBar) myInflatedView.findViewById(R.id.progressBar);
        objSessionManager = new SessionManager(getActivity());
        // All post queries in this fragment are built on this node.
        myRefVideoPost = database.getReference(getString(R.string.fd_table_post));
        // Initial load: the 200 posts with the highest totalPostsCounter. The database returns
        // them in ascending order, and the list is reversed later so the highest comes first.
        phoneQueryVideoPost = myRefVideoPost.orderByChild("totalPostsCounter").limitToLast(200);
        getVideos(phoneQueryVideoPost);
        return myInflatedView;

    }

    void addNewPost(String strLastKey) {
        phoneQueryVideoPost = myRefVideoPost.orderByChild("totalPostsCounter").startAt(strLastKey).limitToFirst(200);
        phoneQueryVideoPost.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Starts one load for the given query. The read is single-shot, so later database changes
     * don't update the list; showing them needs another call.
     */
    public void getVideos(Query phoneQueryVideoPost) {
        // Every load, category and refresh included, starts from empty rows and a zero count.
        listData.clear();
        mapData.clear();
        listForSorting.clear();
        intMapCounter = 0;
        try {
            phoneQueryVideoPost.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // An empty result, or one with no video post, shows an empty list at once.
                    if (dataSnapshot.getValue() != null) {
                        getVideosValues(dataSnapshot);
                    }
                    // Tested after getVideosValues returns. If every child was an image post, the
                    // expected count is already zero and no follow reply will come, so the empty
                    // list is shown here.
                    if (dataSnapshot.getValue() == null || intTotalPosts == 0) {
                        showNoVideos();
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A failed or denied read also ends the load with the list left empty.
                    showNoVideos();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ends a load that has no video row left to wait for: the progress bar goes and the list is
     * shown empty.
     */
    private void showNoVideos() {
        progressBar.setVisibility(View.GONE);
        // Before the first completed load there is no adapter yet, so only the progress bar
        // changes.
        if (adapter != null) {
            adapter.setListData(listData);
        }
    }

    private void getVideosValues(DataSnapshot dataSnapshot) throws NullPointerException {
        // This is the number of posts expected to reach checkFollowingStatus. It starts as all
        // children, and each image post, or post whose author is gone, is subtracted below
        // because those posts are skipped.
        intTotalPosts = (int) dataSnapshot.getChildrenCount();
        int intQueryOrder = 0;
        // Nothing is returned from this loop; each row is finished later in the account and follow
        // callbacks.
        for (DataSnapshot data : dataSnapshot.getChildren()) {
            // Each post gets its own row list, captured by the callbacks below and completed by
            // getAccountValues and checkFollowingStatus.
            final ArrayList listPosts = new ArrayList();
            String strPostType = data.child(getString(R.string.fd_table_field_post_type)).getValue(String.class);
            // Image posts are dropped from this feed.
            if (strPostType.equals(getString(R.string.fd_table_field_post_type_image))) {
                intTotalPosts--;
            } else {
                Long date = data.child(getString(R.string.fd_table_field_date)).getValue(Long.class);
                final String strPostKey = String.valueOf(data.getKey());
                final Long intPostViews = data.child("postViewCounter").getValue(Long.class);
                // Trending and Popular rows are placed by their place in the query, the others
                // by the post counter.
                final Long intCounter = boolTrending || boolPopular ? Long.valueOf(intQueryOrder++) : data.child("totalPostsCounter").getValue(Long.class);
                final String strPostSub = data.child(getString(R.string.fd_table_field_post_sub)).getValue(String.class);
                final String strPostDesc = data.child(getString(R.string.fd_table_field_post_desc)).getValue(String.class);
                final String strPostTags = data.child(getString(R.string.fd_table_field_post_tags)).getValue(String.class);
                String strPostIdLink = data.child(getString(R.string.fd_table_field_post_id_link)).getValue(String.class);
                final String strUid = data.child(getString(R.string.fd_table_field_uid)).getValue(String.class);
                CharSequence charPostDate = new DateFunctions().hourAgo(date);
                // Row indices 0 to 5; getAccountValues adds 6 to 9 and checkFollowingStatus adds
                // 10.
                listPosts.add(strPostKey);
                listPosts.add(charPostDate);
                listPosts.add(strPostSub);
                listPosts.add(strPostDesc);
                listPosts.add(strPostTags);
                listPosts.add(strPostIdLink);
                String strAccountTable = getString(R.string.fd_table_account);
                // One account read per video post; replies may arrive in any order.
                database.getReference(strAccountTable).child(strUid).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot child) {
                        // A post whose author's account is gone is left out and no longer
                        // awaited. All account replies come before the follow replies they start.
                        if (child.getValue() != null) {
                            getAccountValues(child, listPosts, intPostViews, intCounter);
                        } else if (--intTotalPosts == 0) {
                            showNoVideos();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        }
    }

    /**
     * Appends the author's name, picture URL, the post's view count and the account key as row
     * indices 6 to 9, then starts the follow check for that author.
     */
    private void getAccountValues(DataSnapshot child, ArrayList listPosts, Long intPostViews, Long intCounter) throws NullPointerException {
        String strUidKey = String.valueOf(child.getKey());
        String strProfileName = child.child(getString(R.string.fd_table_field_name)).getValue(String.class);
        String strProfilePicUrl = child.child(getString(R.string.fd_table_field_profile_pic)).getValue(String.class);
        listPosts.add(strProfileName);
        listPosts.add(strProfilePicUrl);
        listPosts.add(intPostViews);
        listPosts.add(strUidKey);
        checkFollowingStatus(strUidKey, listPosts, intCounter);
    }

    /**
     * Completes a row with its follow label and files it. The read uses the same path that
     * followOrUnfollow writes: the signed-in user's following node, child keyed by the author's
     * uid.
     */
    public void checkFollowingStatus(String strUidKey, ArrayList listPosts, Long intCounter) {
        try {
            String strLoginUid = objSessionManager.getUID();
            String strFollowingTable = getResources().getString(R.string.fd_i_am_following) + "/" + strLoginUid;
            database.getReference(strFollowingTable).child(strUidKey).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot child) {
                    // Any value at that path counts as following; the label stored at index 10 is
                    // later compared with the same string resources.
                    if (child.getValue() != null) {
                        listPosts.add(getString(R.string.following));
                    } else {
                        listPosts.add(getString(R.string.follow));
                    }
                    if (boolTrending || boolPopular) {
                        // Trending and Popular insert each row at its place in the query, kept in
                        // listForSorting, whatever order the follow checks complete in.
                        int pos = intCounter.intValue();
                        // With listForSorting [0, 2, 5] and pos 3, binarySearch returns -4, so
                        // index is 3: the keys become [0, 2, 3, 5] and the row goes to the same
                        // place in listData. Query positions within one load are distinct.
                        int index = -Collections.binarySearch(listForSorting, pos) - 1;
                        listForSorting.add(index, pos);
                        listData.add(index, listPosts);
                    } else {
                        // Sort key taken from the post counter
                        int pos = intCounter.intValue();
                        // If two posts share a counter, the later reply replaces the earlier row
                        // in mapData while the key is listed twice, so that row is added twice
                        // below.
                        mapData.put(pos, listPosts);
                        listForSorting.add(pos);
                    }
                    intMapCounter++;
                    // The list is built only when every expected post has reported back.
                    // intTotalPosts is the child count minus the image posts and the
                    // posts whose author is gone. If any account or following read is cancelled,
                    // the counter never reaches the total and the list is never shown.
                    if (intTotalPosts == intMapCounter) {
                        if (!boolTrending && !boolPopular) {
                            // Ascending counters, reversed below, put the highest
                            // totalPostsCounter on top. For example, counters 7, 3, 9 arriving in
                            // that order sort to 3, 7, 9 and show as 9, 7, 3.
                            Collections.sort(listForSorting);
                            int listSize = listForSorting.size();
                            for (int index = 0; index < listSize; index++) {
                                int key = listForSorting.get(index);
                                listData.add(mapData.get(key));
                            }
                        }
                        // limitToLast returns the top 200 in ascending order, so for Trending and
                        // Popular this puts the largest weekly views or view count first.
                        Collections.reverse(listData);
                        progressBar.setVisibility(View.GONE);
                        if (adapter == null) {
                            // The adapter is created once and shares listData and both maps with
                            // this fragment; later loads pass the list again through setListData.
                            adapter = new HomeVideoAdapter(getActivity(), listData, mStorageRef, objSessionManager, mapFollowButton, mapSelectedVideo, database, getFragmentManager());
                        } else {
                            adapter.setListData(listData);
                        }
                        // A fresh layout manager and the adapter are set again on every completed
                        // load.
                        layoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        // Each completed load replaces the scroll listener of the one before.
                        recyclerView.clearOnScrollListeners();
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                            }

                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }
                        });
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A failed follow read is only logged: the row is not added and intMapCounter
                    // does not advance.
                    Log.e("GifHeaderParser", "onCancelled", databaseError.toException());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.cvTrending:
                    setCvBackgroundColor();
                    Utils.sendAnalyticsLog(mFirebaseAnalytics, "TV_trending", "user_ID", objSessionManager.getUID());
                    boolPopular = false;
                    // The flags must be set after setCvBackgroundColor, which clears them;
                    // getVideosValues and checkFollowingStatus read them to choose the ordering.
                    boolTrending = true;
                    boolNew = false;
                    listForReverseData = new ArrayList<>();
                    cvTrending.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    listData.clear();
                    intMapCounter = 0;
                    // Trending: the 200 posts with the most totalWeeklyViews.
                    phoneQueryVideoPost = myRefVideoPost.orderByChild("totalWeeklyViews").limitToLast(200);
                    getVideos(phoneQueryVideoPost);
                    break;
                case R.id.cvPopular:
                    Utils.sendAnalyticsLog(mFirebaseAnalytics, "TV_popular", "user_ID", objSessionManager.getUID());
                    setCvBackgroundColor();
                    boolPopular = true;
                    boolTrending = false;
                    boolNew = false;
                    listForReverseData = new ArrayList<>();
                    cvPopular.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    listData.clear();
                    intMapCounter = 0;
                    // Popular: the 200 posts with the highest view counter.
                    phoneQueryVideoPost = myRefVideoPost.orderByChild(getString(R.string.fd_field_post_view_counter)).limitToLast(200);
                    getVideos(phoneQueryVideoPost);
                    break;
                case R.id.cvNew:
                    Utils.sendAnalyticsLog(mFirebaseAnalytics, "TV_new", "user_ID", objSessionManager.getUID());
                    setCvBackgroundColor();
                    boolNew = true;
                    boolPopular = false;
                    boolTrending = false;
                    listForReverseData = new ArrayList<>();
                    cvNew.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    listData.clear();
                    intMapCounter = 0;
                    // New: only posts whose type equals the video type, the last 200 of those
                    // matches; rows are placed by totalPostsCounter because neither Trending nor
                    // Popular is set.
                    phoneQueryVideoPost = myRefVideoPost.orderByChild(getString(R.string.fd_table_field_post_type)).equalTo(getString(R.string.fd_table_field_post_type_video)).limitToLast(200);
                    getVideos(phoneQueryVideoPost);
                    break;
                case R.id.cvCategories:
                    Utils.sendAnalyticsLog(mFirebaseAnalytics, "TV_category", "user_ID", objSessionManager.getUID());
                    boolNew = false;
                    boolPopular = false;
                    boolTrending = false;
                    // Categories only opens CategoriesActivity; onResume loads by tag when
                    // SELECTED_CATEGORY is non-empty.
                    startActivity(new Intent(getActivity(), CategoriesActivity.class));
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets every card to white, clears all three mode flags and shows the progress bar; callers
     * then highlight one card and set their own flag.
     */
    public void setCvBackgroundColor() {
        boolNew = false;
        boolPopular = false;
        boolTrending = false;
        progressBar.setVisibility(View.VISIBLE);
        cvTrending.setBackgroundColor(getResources().getColor(R.color.white));
        cvPopular.setBackgroundColor(getResources().getColor(R.color.white));
        cvNew.setBackgroundColor(getResources().getColor(R.color.white));
        cvCategories.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the default query but keeps the current mode flags, so after Trending or
        // Popular the rows are still placed by query position.
        phoneQueryVideoPost = myRefVideoPost.orderByChild("totalPostsCounter").limitToLast(200);
        getVideos(phoneQueryVideoPost);
        // The spinner stops as soon as the load starts; the reads finish asynchronously after this
        // method returns.
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * This is a ListView adapter over listData. It reads row fields by fixed index (0 to 10) and
     * keeps per-position click data in mapSelectedVideo.
     */
    private class VideoAdapter extends BaseAdapter implements View.OnClickListener {
        private final Context mContext;
        private final ThumbnailListener thumbnailListener;
        /**
         * Loader for each YouTube thumbnail view, added as each view finishes initializing.
         */
        private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;
        private LayoutInflater inflater = null;
        /**
         * These fields are rebound on every getView call, so they refer to the views of the most
         * recently built row.
         */
        private ImageView ivProfilePic, ivImage;
        private TextView tvName, tvPostSubject, tvPostText;
        private LinearLayout llThumbnailVideo;
        private YouTubeThumbnailView thumbnailVideo;
        private Button btnFollow;

        public VideoAdapter(Context context) {
            mContext = context;
            inflater = (LayoutInflater) mContext.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            thumbnailListener = new ThumbnailListener();
            thumbnailViewToLoaderMap = new HashMap<YouTubeThumbnailView, YouTubeThumbnailLoader>();
        }

        @Override
        public int getCount() {
            // Rows come straight from the fragment's listData, so the count follows whatever that
            // list holds.
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the row.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row view is inflated on each call; the recycled view argument is not used.
            View mView = inflater.inflate(R.layout.adapter_videos, null);
            try {
                ivProfilePic = (ImageView) mView.findViewById(R.id.ivProfilePic);
                tvName = (TextView) mView.findViewById(R.id.tvName);
                tvPostSubject = (TextView) mView.findViewById(R.id.tvPostSubject);
                tvPostText = (TextView) mView.findViewById(R.id.tvPostText);
                thumbnailVideo = (YouTubeThumbnailView) mView.findViewById(R.id.thumbnailVideo);
                btnFollow = (Button) mView.findViewById(R.id.btnFollow);
                llThumbnailVideo = (LinearLayout) mView.findViewById(R.id.llThumbnailVideo);
                btnFollow.setOnClickListener(this);
                llThumbnailVideo.setOnClickListener(this);
                ivImage = (ImageView) mView.findViewById(R.id.ivImage);
                ivImage.setOnClickListener(this);
                // This array has its own order: 0 to 7 match the row, 8 is the author uid, 9 the
                // post type and 10 the view count.
                String[] strSelectedVideodata = new String[11];
                String strPostKey = listData.get(position).get(0).toString();
                String strDate = listData.get(position).get(1).toString();
                String strPostSub = listData.get(position).get(2).toString();
                String strPostDesc = listData.get(position).get(3).toString();
                String strPostTags = listData.get(position).get(4).toString();
                String strPostIdLink = listData.get(position).get(5).toString();
                String strProfileName = listData.get(position).get(6).toString();
                String strProfilePicUrl = listData.get(position).get(7).toString();
                String strPostViewCounter = listData.get(position).get(8).toString();
                String strUidKey = listData.get(position).get(9).toString();
                String strFollowButtonText = listData.get(position).get(10).toString();
                // The follow button is hidden on the signed-in user's own posts.
                if (strUidKey.equals(objSessionManager.getUID())) {
                    btnFollow.setVisibility(View.GONE);
                }
                btnFollow.setText(strFollowButtonText);
                // The tag packs label, author uid and position as comma-separated text, such as
                // "Follow,u1,4", which onClick splits back into its three parts.
                btnFollow.setTag(strFollowButtonText + "," + strUidKey + "," + position);
                mapFollowButton.put(position, btnFollow);
                if (strFollowButtonText.equals(getString(R.string.following))) {
                    btnFollow.setBackgroundColor(getResources().getColor(R.color.dark_gray));
                } else {
                    btnFollow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
                tvName.setText(strProfileName);
                tvPostSubject.setText(strPostSub);
                tvPostText.setText(strPostDesc);
                // The profile picture is loaded as a bitmap, center-cropped and shown as a circle
                // through a rounded drawable.
                Glide.with(mContext).load(strProfilePicUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(ivProfilePic) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivProfilePic.setImageDrawable(circularBitmapDrawable);
                    }
                });
                // The row position is stored as the view id, so onClick can look up
                // mapSelectedVideo. This replaces the layout ids of these views.
                thumbnailVideo.setId(position);
                ivImage.setId(position);
                llThumbnailVideo.setId(position);
                strSelectedVideodata[0] = strPostKey;
                strSelectedVideodata[1] = strDate;
                strSelectedVideodata[2] = strPostSub;
                strSelectedVideodata[3] = strPostDesc;
                strSelectedVideodata[4] = strPostTags;
                strSelectedVideodata[5] = strPostIdLink;
                strSelectedVideodata[6] = strProfileName;
                strSelectedVideodata[7] = strProfilePicUrl;
                strSelectedVideodata[8] = strUidKey;
                // A link containing "@" gets its thumbnail from Firebase Storage; any other link
                // is passed to the YouTube thumbnail view as a video id.
                if (strPostIdLink.contains("@")) {
                    ivImage.setVisibility(View.VISIBLE);
                    strSelectedVideodata[9] = getString(R.string.fd_table_field_post_type_video);
                    strSelectedVideodata[10] = strPostViewCounter;
                    //Firebase Storage
                    String strVideoThumbUrl = getString(R.string.fd_storage_images_post) + "/" + strPostIdLink + "-thumb" + ".jpg";
                    StorageReference storageReferenceThumb = mStorageRef.child(strVideoThumbUrl);
                    Glide.with(getActivity()).using(new FirebaseImageLoader()).load(storageReferenceThumb).thumbnail(0.1f).into(ivImage);
                } else {
                    strSelectedVideodata[9] = getString(R.string.fd_table_field_post_type_add_link);
                    strSelectedVideodata[10] = strPostViewCounter;
                    thumbnailVideo.setVisibility(View.VISIBLE);
                    thumbnailVideo.setOnClickListener(this);
                    // The video id travels in the tag and is read by ThumbnailListener once the
                    // view has initialized.
                    thumbnailVideo.setTag(strPostIdLink);
                    thumbnailVideo.initialize("YOUR_YOUTUBE_API_KEY", thumbnailListener);
                }
                mapSelectedVideo.put(position, strSelectedVideodata);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mView;
        }

        @Override
        public void onClick(View view) {
            try {
                // Only the follow button keeps its layout id; thumbnail, image and link container
                // carry their row position as id instead.
                if (view.getId() == R.id.btnFollow) {
                    String strFollowButtonData[] = view.getTag().toString().split(",");
                    final int position = Integer.parseInt(strFollowButtonData[2]);
                    final String strProfileUid = strFollowButtonData[1];
                    // The stored label decides the direction: Following means unfollow, Follow
                    // means follow, and any other label does nothing.
                    if (strFollowButtonData[0].equals(getString(R.string.following))) {
                        // The on-screen label changes before the database write and is not changed
                        // back if the write fails.
                        changeLocalFollowButtonText(getString(R.string.follow), strProfileUid);
                        followOrUnfollow(false, strProfileUid);
                    } else if (strFollowButtonData[0].equals(getString(R.string.follow))) {
                        changeLocalFollowButtonText(getString(R.string.following), strProfileUid);
                        followOrUnfollow(true, strProfileUid);
                    }
                } else {
                    // The view id is the row position set in getView, which keys the array bound
                    // for that row.
                    int position = view.getId();
                    String[] strSelectedVideoData = mapSelectedVideo.get(position);
                    Intent intent = new Intent(getActivity(), SimilarVideosActivity.class);
                    intent.putExtra(getString(R.string.java_post_videos_values), strSelectedVideoData);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Updates every row by the same author, not just the tapped one: it replaces index 10 of
         * each such row and restyles its stored button.
         */
        public void changeLocalFollowButtonText(String strButtonText, String strProfileUid) {
            try {
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).get(9).equals(strProfileUid)) {
                        ArrayList rowData = listData.get(i);
                        // Removing then adding at 10 replaces the label in place; with 11 entries,
                        // index 10 is the last.
                        rowData.remove(10);
                        rowData.add(10, strButtonText);
                        listData.set(i, rowData);
                        mapFollowButton.get(i).setText(strButtonText);
                        if (strButtonText.equals(getString(R.string.following))) {
                            mapFollowButton.get(i).setBackgroundColor(getResources().getColor(R.color.dark_gray));
                        } else {
                            mapFollowButton.get(i).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Writes or removes the signed-in user's following entry for the author. Only when that
         * write succeeds does beingFollowed update the author's followers entry, so the second
         * write never runs without the first.
         */
        public void followOrUnfollow(final boolean boolStartFollowing, final String strProfileUid) {
            String strLoginUid = objSessionManager.getUID();
            String strFdTableFollow = getResources().getString(R.string.fd_i_am_following) + "/" + strLoginUid;
            DatabaseReference ref = database.getReference(strFdTableFollow);
            DatabaseReference.CompletionListener onCompletionListener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError == null) {
                        beingFollowed(strProfileUid, boolStartFollowing);
                    }
                }
            };
            Map<String, Object> updateMap = new HashMap<>();
            if (boolStartFollowing) {
                // ServerValue.TIMESTAMP is filled in with the server's time when the write is
                // applied.
                updateMap.put("date", ServerValue.TIMESTAMP);
                ref.child(strProfileUid).updateChildren(updateMap, onCompletionListener);
            } else {
                ref.child(strProfileUid).removeValue(onCompletionListener);
            }
        }

        /**
         * Mirrors followOrUnfollow under the author's followed node, keyed by the signed-in uid;
         * its completion result is ignored.
         */
        public void beingFollowed(String strProfileUid, boolean boolStartFollowing) {
            String strLoginUid = objSessionManager.getUID();
            String strFdFollowed = getResources().getString(R.string.fd_followed) + "/" + strProfileUid;
            DatabaseReference ref = database.getReference(strFdFollowed);
            DatabaseReference.CompletionListener onCompletionListener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                }
            };
            Map<String, Object> updateMap = new HashMap<>();
            if (boolStartFollowing) {
                updateMap.put("date", ServerValue.TIMESTAMP);
                ref.child(strLoginUid).updateChildren(updateMap, onCompletionListener);
            } else {
                ref.child(strLoginUid).removeValue(onCompletionListener);
            }
        }

        /**
         * Drives the YouTube thumbnail views of all rows: on initialization it loads the video id
         * kept in the view's tag, and it shows a fallback image when initialization or loading
         * fails.
         */
        private final class ThumbnailListener implements
                YouTubeThumbnailView.OnInitializedListener,
                YouTubeThumbnailLoader.OnThumbnailLoadedListener {

            @Override
            public void onInitializationSuccess(YouTubeThumbnailView view,
                                                YouTubeThumbnailLoader loader) {
                // Registered before setVideo so the load result reaches this listener.
                loader.setOnThumbnailLoadedListener(this);
                thumbnailViewToLoaderMap.put(view, loader);
                // Placeholder shown until the thumbnail arrives.
                view.setImageResource(R.drawable.loading_thumbnail);
                loader.setVideo((String) view.getTag());
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView view,
                                                YouTubeInitializationResult loader) {
                view.setImageResource(R.drawable.no_thumbnail);
            }

            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
            }

            @Override
            public void onThumbnailError(YouTubeThumbnailView view,
                                         YouTubeThumbnailLoader.ErrorReason errorReason) {
                view.setImageResource(R.drawable.no_thumbnail);
            }
        }
    }
}

package com.belteza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.belteza.R;
import com.belteza.adapter.HomeFeedAdapter;
import com.belteza.model.DateFunctions;
import com.belteza.model.SessionManager;
import com.belteza.notification.SendNotification;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.varunest.loader.TheGlowingLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the home feed as a list of posts. Data comes from three chained single reads: the posts
 * query, then each author's account, then whether the current user follows that author. Each post
 * is a raw ArrayList with a fixed slot order: 0 post id, 1 relative time, 2 subject, 3 text, 4
 * tags, 5 link, 6 like count, 7 liked flag, 8 comment count, 9 shares, 10 author name, 11 profile
 * picture, 12 post type, 13 author account id, 14 share counter, 15 view counter, 16 dancer type,
 * 17 follow label. Code here and in the adapter reads these slots by index, so the order must not
 * change.
 */
public class HomePageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    Button fetch;
    RecyclerView recyclerView;
    HomeFeedAdapter adapter;
    DataSnapshot dataSnapshot;
    Uri link;
    private FirebaseDatabase database;
    private VideoAdapter mAdapter;
    private StorageReference mStorageRef;
    private ArrayList<ArrayList> listData = new ArrayList<>();
    private ListView lvVideos;
    private SessionManager objSessionManager;
    private TheGlowingLoader progressBar;
    /**
     * Counts posts that have finished all three reads. It is compared against
     * intTotalNotifications to decide when the feed is complete.
     */
    private int intMapCounter = 0;
    /**
     * Keyed by row position. These maps let click handlers reach the views and values of a row
     * without searching the list.
     */
    private HashMap<Integer, String[]> mapSelectedImage = new HashMap<>();
    private HashMap<Integer, Button> mapFollowButton = new HashMap<>();
    private HashMap<Integer, TextView> mapTextView = new HashMap<>();
    private HashMap<Integer, ImageView> mapImageView = new HashMap<>();
    private String strSinglePostId = "";
    private boolean boolSinglePostRequired = false;
    private ArrayList listSearch = new ArrayList<>();
    private boolean boolSearch = false;
    /**
     * Keyed by the post's sort key (totalPostsCounter modulo 100000). Two posts with the same key
     * share one entry, and the later arrival replaces the earlier.
     */
    private HashMap<Integer, ArrayList> mapData = new HashMap<>();
    private ArrayList<Integer> listForSorting = new ArrayList<>();
    private HashMap<String, String> mapNotificationId = new HashMap<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared across the loop in getVideosValues. A post without a date field gets the date of the
     * post read before it.
     */
    Long date;
    ViewPagerActivity viewPagerActivity;
    private String strSearch;
    /**
     * Expected number of posts for the current load. Incremented by each snapshot's child count,
     * or set to 1 for a single post.
     */
    private int intTotalNotifications;
    /**
     * The newest-first feed asks for at most this many posts, taken from the top of the
     * totalPostsCounter ordering.
     */
    int dataLimit = 200;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_page, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        viewPagerActivity = new ViewPagerActivity();

        fetch = view.findViewById(R.id.fetch);

        mAdapter = new VideoAdapter(getActivity());

        // Initialize Database
        database = FirebaseDatabase.getInstance();

        // Initialize progress bar
        progressBar = view.findViewById(R.id.progressBar);

        // Initialize SessionManager
        objSessionManager = new SessionManager(getActivity());

        // Initialize Firebase Storage
        mStorageRef = FirebaseStorage.getInstance().getReference();

        // A post id argument chooses the mode. The value "search" means search by subject, and any
        // other id longer than one character means show only that post.
        if (getArguments() != null && getArguments().containsKey(getString(R.string.fd_field_post_id))) {
            strSinglePostId = getArguments().getString(getString(R.string.fd_field_post_id));
        }

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setOnRefreshListener(this);


        // In search mode the text comes from the "searchText" argument. It must be non-empty,
        // because getVideos takes its first character.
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

        // The list is cleared before loading again so the next completion does not append onto the
        // old rows.
        swipeRefreshLayout.setRefreshing(true);
        listData.clear();
        listForSorting.clear();

        // Initialize network request
        getVideos();
        mAdapter.notifyDataSetChanged();

        // The spinner is hidden after a fixed 1000 ms, whether or not the reload has finished.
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

            if (boolSinglePostRequired) {
                // A direct child reference, so the snapshot is the post itself rather than a
                // parent of posts.
                query = databaseReference.child(strSinglePostId);

            } else if (boolSearch) {
                // capitalize first letter
                String strSearchText = strSearch.substring(0, 1).toUpperCase() + strSearch.substring(1);
                query = databaseReference.orderByChild("postSub").equalTo(strSearchText);
            } else {
                // limitToLast returns the highest counters in ascending order. The final reverse
                // in checkFollowingStatus turns them into newest first.
                query = databaseReference.orderByChild("totalPostsCounter").limitToLast(dataLimit);

            }

            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.getValue() != null) {
                        getVideosValues(dataSnapshot);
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
     * This method extracts the post values from the data snapshot
     * and requests the account of each post's author.
     *
     * @param dataSnapshot the data snapshot from Firebase.
     */
    private void getVideosValues(DataSnapshot dataSnapshot) throws NullPointerException {

        final String strCurrentUid = objSessionManager.getUID();

        // Added rather than assigned, so the count accumulates across calls unless the single-post
        // branch resets it.
        intTotalNotifications = intTotalNotifications + (int) dataSnapshot.getChildrenCount();

        for (DataSnapshot child : dataSnapshot.getChildren()) {

            this.dataSnapshot = child;
            final ArrayList listPost = new ArrayList();

            if (!boolSinglePostRequired) {

                // For the list queries, each child is one post keyed by its id.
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

                DataSnapshot ss = child.child(getString(R.string.fd_table_field_uid));

                String strProfileUid = ss.getValue(String.class);

                DateFunctions dateFunctions = new DateFunctions();
                CharSequence dateTime = dateFunctions.hourAgo(date);

                // likes
                long intLikesCount = child.child("likes")
                        .getChildrenCount();
                boolean boolLiked = child.child("likes")
                        .hasChild(strCurrentUid);

                // comments
                long intCommentsCount = child.child("comments")
                        .getChildrenCount();

                // get shares count in case of global shared table
                String strSharedTableName = "postSharedCounter";
                long intSharesCount = 0L;
                // The shared counter is optional here; a missing field counts as 0.
                if (child.child(strSharedTableName).getValue(Long.class) != null) {
                    intSharesCount = (long) child.child(strSharedTableName)
                            .getValue(Long.class);
                }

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

                final long finalIntSharesCount = intSharesCount;
                String strAccountPostId = getString(R.string.fd_table_account);
                // Needs a non-null author uid, since child() on a null path throws. The account
                // read only continues when the account exists. A post whose account is missing
                // never reaches checkFollowingStatus, so the completion count is never met.
                database.getReference(strAccountPostId).child(strProfileUid)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.getValue() != null) {
                                    getAccountValues(dataSnapshot, listPost, strPostType, finalIntSharesCount, lCounterAll, lTotalPostCounter);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });
            } else {

                // For a single post the snapshot is the post, so the loop only serves to run once.
                // The break below stops after the first child, and the fields are read from the
                // snapshot, not from the child.
                intTotalNotifications = 1;
                String postId = String.valueOf(dataSnapshot.getKey());

                if (dataSnapshot.child(getString(R.string.fd_table_field_date)).getValue(Long.class) != null) {
                    date = dataSnapshot.child(getString(R.string.fd_table_field_date)).getValue(Long.class);
                }

                final Long lTotalPostCounter = dataSnapshot.child("totalPostsCounter")
                        .getValue(Long.class);

                // Read from the first child of the post rather than from the post itself.
                final Long lCounterAll = child.child("postViewCounter")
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

                DataSnapshot ss = dataSnapshot.child(getString(R.string.fd_table_field_uid));

                String strProfileUid = ss.getValue(String.class);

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
                String strSharedTableName = "likes";
                long intSharesCount = dataSnapshot.child(strSharedTableName)
                        .getChildrenCount();
                final long finalIntSharesCount = (long) dataSnapshot.child("postSharedCounter")
                        .getValue(Long.class);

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

                String strAccountPostId = getString(R.string.fd_table_account);
                database.getReference(strAccountPostId).child(strProfileUid)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.getValue() != null) {
                                    getAccountValues(dataSnapshot, listPost, strPostType, finalIntSharesCount, lCounterAll, lTotalPostCounter);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });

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

        String strAccountId = String.valueOf(dataSnapshot.getKey());

        String strName = dataSnapshot.child(getString(R.string.fd_table_field_name))
                .getValue(String.class);
        String strProfilePic = dataSnapshot.child(getString(R.string.fd_table_field_profile_pic))
                .getValue(String.class);
        String strType = dataSnapshot.child("dancerType")
                .getValue(String.class);
        String strNotificationId = dataSnapshot.child("notificationId")
                .getValue(String.class);

        mapNotificationId.put(strAccountId, strNotificationId);

        listPost.add(strName);
        listPost.add(strProfilePic);
        listPost.add(strPostType);
        listPost.add(strAccountId);
        listPost.add(finalIntSharesCount);
        listPost.add(lCounterAll);
        listPost.add(strType);

        checkFollowingStatus(strAccountId, listPost, lTotalPostCounter);

    }

    /**
     * This method adds the follow status to the post and, once every
     * post has arrived, sorts the posts and shows them.
     */
    public void checkFollowingStatus(final String strAccountId, final ArrayList listPost, final Long lTotalPostCounter) {

        try {

            final String strProfileUid = objSessionManager.getUID();

            // The follow state is stored as a path of the form
            // following-table/currentUid/authorId. Any value at that path means the user follows
            // the author.
            String strFollow = getResources().getString(R.string.fd_i_am_following) + "/" + strProfileUid;
            DatabaseReference databaseReference = database.getReference(strFollow);

            databaseReference.child(strAccountId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // check if user is followed one
                    if (dataSnapshot.getValue() != null) {
                        listPost.add(getString(R.string.following));
                    } else {
                        listPost.add(getString(R.string.follow));
                    }

                    // Keeps only the last five digits of the counter, for example 1234567 gives
                    // 34567. Ordering is correct only while the counters in one load stay distinct
                    // after this reduction.
                    long sortingInt = (lTotalPostCounter % 100000);
                    mapData.put((int) sortingInt, listPost);
                    listForSorting.add((int) sortingInt);

                    intMapCounter++;
                    if (intTotalNotifications == intMapCounter) {
                        // Sorting the keys ascending and then reversing the rows gives the highest
                        // counter first.
                        Collections.sort(listForSorting);

                        for (int i = 0; i < listForSorting.size(); i++) {
                            int intMapValue = listForSorting.get(i);
                            listData.add(mapData.get(intMapValue));
                        }
                        Collections.reverse(listData);

                        // hide progress bar
                        progressBar.setVisibility(View.GONE);

                        // put in the adapter
                        if (adapter == null) {
                            // The adapter is created once and reused on later loads through
                            // setListData.
                            adapter = new HomeFeedAdapter(getActivity(), listData, objSessionManager, mapTextView, mapImageView, mapFollowButton, mStorageRef, mapSelectedImage, mapNotificationId, database, getFragmentManager(), viewPagerActivity);
                        } else {
                            adapter.setListData(listData);
                        }
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e("GifHeaderParser", "onCancelled", databaseError.toException());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method toggles the like state of the post locally
     * and puts the like or dislike in the backend.
     */
    public void likeActionEvent(final String[] astrValues) {
        try {

            int intPositionId = Integer.parseInt(astrValues[1]);

            String strDataToBeChecked = listData.get(intPositionId)
                    .get(7).toString();
            // Slot 6 is the like count and slot 7 the liked flag, read as strings because they are
            // stored as boxed objects.
            int intLikeNo = Integer.parseInt(listData.get(intPositionId)
                    .get(6).toString());
            String strValueLike;

            String strLikeNo;

            // when the user has already liked the post
            if (strDataToBeChecked.equals("true")) {
                strValueLike = "dislike";
                mapImageView.get(intPositionId).setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray));
                intLikeNo = intLikeNo - 1;

                strLikeNo = String.valueOf(intLikeNo);
                mapTextView.get(intPositionId).setText(strLikeNo + " Claps");
                ArrayList listData1 = listData.get(intPositionId);
                listData1.set(6, intLikeNo);
                listData1.set(7, false);
                listData.set(intPositionId, listData1);
                likeOnPost(astrValues[0], strValueLike, intPositionId, astrValues[2]);

            } else {
                strValueLike = "like";
                mapImageView.get(intPositionId).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                intLikeNo = intLikeNo + 1;
                strLikeNo = String.valueOf(intLikeNo);
                mapTextView.get(intPositionId).setText(strLikeNo + " Claps");
                ArrayList listData1 = listData.get(intPositionId);
                listData1.set(6, intLikeNo);
                listData1.set(7, true);
                listData.set(intPositionId, listData1);

                likeOnPost(astrValues[0], strValueLike, intPositionId, astrValues[2]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method puts the like in the backend and
     * notifies the post owner when the post is liked
     *
     * @param strPostID       unique Id of the post being liked.
     * @param strValueOfLikes value for the like either like or dislike.
     */
    public void likeOnPost(final String strPostID, final String strValueOfLikes,
                           final int intPositionId, final String strPostAccountId) {

        try {
            final FirebaseDatabase fdDatabase = FirebaseDatabase.getInstance();
            DatabaseReference databaseReference = fdDatabase
                    .getReference("posts/" + strPostID + "/likes");

            // lets put the like or unlike with data
            DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError == null) {

                        // if the post is liked only then send notification to the user
                        if (strValueOfLikes.equals("like")) {

                            SendNotification objSendNotification = new SendNotification();
                            // Taken from the map filled in getAccountValues. It is null if that
                            // author's account was never read in this fragment.
                            String notificationId = mapNotificationId.get(strPostAccountId);

                            String strSenderBody = " likes your post.";
                            String senderName = objSessionManager.getName();

                            // send notification once the like is stored
                            objSendNotification.sendNotificationToUser(notificationId, "", senderName + strSenderBody, "like", strPostID);
                        }
                    }
                }
            };

            String strProfileUid = objSessionManager.getUID();

            // Get the appropriate values ready
            if (strValueOfLikes.equals("like")) {

                HashMap<String, Object> mapNewPostLike = new HashMap<>();
                mapNewPostLike.put("status", true);
                mapNewPostLike.put("date", ServerValue.TIMESTAMP);

                databaseReference.child(strProfileUid)
                        .updateChildren(mapNewPostLike, completionListener);

            } else if (strValueOfLikes.equals("dislike")) {
                databaseReference.child(strProfileUid)
                        .removeValue(completionListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is an adapter that binds posts, including thumbnails
     * of YouTube videos, to UI elements.
     */
    private class VideoAdapter extends BaseAdapter implements View.OnClickListener {

        private LayoutInflater inflater = null;
        private final ThumbnailListener thumbnailListener;
        private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;
        private Button btnFollow;
        private VideoView videoView;
        private ImageView ivProfilePic, ivVideo1, ivVideo2, ivImage, ivFavorite,
                ivComments, ivShare, ivFeaturedVideo, ivShareOutSide;
        private TextView tvName;
        private TextView tvDancerType;
        private TextView tvPostSubject, tvPostText, tvFavoriteNo, tvCommentsNo, tvShareNo;
        private LinearLayout llThumbnailVideo, llFeatured;
        private YouTubeThumbnailView thumbnailVideo;
        private final Context mContext;


        public VideoAdapter(Context context) {

            mContext = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Initialise YouTube thumbnails
            thumbnailListener = new ThumbnailListener();
            thumbnailViewToLoaderMap = new HashMap<>();
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call and the view passed in is not used. The view
            // fields below therefore always point at the row being built.
            View rowView = inflater.inflate(R.layout.adapter_main_page, null);

            try {


                videoView = rowView.findViewById(R.id.videoView);
                ivProfilePic = rowView.findViewById(R.id.ivProfilePic);
                ivVideo1 = rowView.findViewById(R.id.ivVideo1);
                ivVideo2 = rowView.findViewById(R.id.ivVideo2);
                ivImage = rowView.findViewById(R.id.ivImage);
                ivFeaturedVideo = rowView.findViewById(R.id.ivFeaturedVideo);
                llFeatured = rowView.findViewById(R.id.llFeatured);
                tvName = rowView.findViewById(R.id.tvName);
                tvDancerType = rowView.findViewById(R.id.tvDancerType);
                tvPostSubject = rowView.findViewById(R.id.tvPostSubject);
                tvPostText = rowView.findViewById(R.id.tvPostText);
                thumbnailVideo = rowView.findViewById(R.id.thumbnailVideo);
                btnFollow = rowView.findViewById(R.id.btnFollow);
                llThumbnailVideo = rowView.findViewById(R.id.llThumbnailVideo);
                ivFavorite = rowView.findViewById(R.id.ivFavorite);
                ivComments = rowView.findViewById(R.id.ivComments);
                tvFavoriteNo = rowView.findViewById(R.id.tvFavoriteNo);
                tvCommentsNo = rowView.findViewById(R.id.tvCommentsNo);
                tvShareNo = rowView.findViewById(R.id.tvShareNo);
                ivShare = rowView.findViewById(R.id.ivShare);

                ivProfilePic.setOnClickListener(this);
                btnFollow.setOnClickListener(this);
                llThumbnailVideo.setOnClickListener(this);
                ivImage.setOnClickListener(this);
                ivFavorite.setOnClickListener(this);
                ivComments.setOnClickListener(this);
                ivShare.setOnClickListener(this);
                ivShareOutSide = rowView.findViewById(R.id.ivShareOutSide);
                ivShareOutSide.setOnClickListener(this);

                // set the initial images
                ivFavorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.clap));
                ivComments.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.comment));
                ivShare.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_redo_black_24dp));

                String postId = listData.get(position).get(0)
                        .toString();
                String intIdRowNo = listData.get(position).get(1)
                        .toString();
                String strSubject = listData.get(position).get(2)
                        .toString();
                String strPostText = listData.get(position).get(3)
                        .toString();
                String strSearchQuery = listData.get(position).get(4)
                        .toString();
                // The link may be null, so it is guarded before toString. The other slots are
                // converted directly, and a null there throws and is caught below, which leaves
                // the row partly bound.
                final String strYtLinkPost = listData.get(position).get(5) != null ? listData.get(position).get(5)
                        .toString() : null;
                String intFavoriteNo = listData.get(position).get(6)
                        .toString();
                String boolFavoriteStatus = listData.get(position).get(7)
                        .toString();
                String intCommentsNo = listData.get(position).get(8)
                        .toString();
                // Slot 9 is read but not displayed; the share text uses slot 14.
                listData.get(position).get(9)
                        .toString();
                String strName = listData.get(position).get(10)
                        .toString();
                String strProfilePic = listData.get(position).get(11)
                        .toString();
                String strPostType = listData.get(position).get(12)
                        .toString();
                String strUid = listData.get(position)
                        .get(13)
                        .toString();
                String intShareNo = listData.get(position)
                        .get(14)
                        .toString();
                String strPostViews = listData.get(position)
                        .get(15)
                        .toString();
                String strDancerType = listData.get(position)
                        .get(16)
                        .toString();
                String strFollowStatus = listData.get(position)
                        .get(17)
                        .toString();

                tvDancerType.setText(strDancerType);
                ivShareOutSide.setTag(strSubject);

                // check if the profile holder is the user himself
                if (strUid.equals(objSessionManager.getUID())) {
                    btnFollow.setVisibility(View.GONE);
                }
                btnFollow.setText(strFollowStatus);
                if (strFollowStatus.equals(getString(R.string.following))) {
                    btnFollow.setBackgroundColor(getResources().getColor(R.color.dark_gray));
                } else {
                    btnFollow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
                tvShareNo.setText(intShareNo + " Shares");
                tvCommentsNo.setText(intCommentsNo + " Comments");
                tvFavoriteNo.setText(intFavoriteNo + " Claps");
                // Tag format "label,authorId,position", split again in onClick.
                btnFollow.setTag(strFollowStatus + "," + strUid + "," + position);
                ivComments.setTag(postId + "," + strUid);
                ivShare.setTag(postId);

                // like and unlike the image
                if (boolFavoriteStatus.equals("true")) {
                    ivFavorite.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                } else {
                    ivFavorite.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray));
                }
                // Tag format "postId,position,authorId", matching the indices read by
                // likeActionEvent.
                ivFavorite.setTag(postId + "," + position + "," + strUid);
                mapTextView.put(position, tvFavoriteNo);
                mapImageView.put(position, ivFavorite);
                mapFollowButton.put(position, btnFollow);

                tvName.setText(strName);
                tvPostSubject.setText(strSubject);
                tvPostText.setText(strPostText);

                // check if profile pic is a default image
                try {
                    if (strProfilePic.equals("profile_default")) {
                        Glide.with(getActivity())
                                .load(R.drawable.profile_default)
                                .into(ivProfilePic);
                    } else {
                        Glide.with(mContext)
                                .load(strProfilePic)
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

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Replaces the layout ids with the row position. Clicks on these views then fall
                // through the switch to the default case, which looks the position up in
                // mapSelectedImage.
                thumbnailVideo.setId(position);
                videoView.setId(position);
                llThumbnailVideo.setId(position);
                ivImage.setId(position);


                // store the necessary information into a hashMap
                String[] selectedItem = new String[11];
                if (!strPostType.equals(getString(R.string.fd_table_field_post_type_video)) && !strPostType.equals(getString(R.string.fd_table_field_post_type_add_link))) {
                    selectedItem[0] = postId;
                    selectedItem[1] = intIdRowNo;
                    selectedItem[2] = strPostText;
                    selectedItem[3] = strName;
                    selectedItem[4] = strProfilePic;
                    selectedItem[5] = strYtLinkPost;
                    selectedItem[6] = strUid;
                    selectedItem[7] = strSubject;
                    selectedItem[8] = strSearchQuery;
                    selectedItem[9] = strPostType;
                    selectedItem[10] = strPostViews;
                    mapSelectedImage.put(position, selectedItem);
                    ivImage.setVisibility(View.VISIBLE);

                    // Image posts store their picture in storage as link + ".jpg" under the post
                    // images folder.
                    StorageReference storageReference = mStorageRef.child(getString(R.string.fd_storage_images_post) + "/" + strYtLinkPost + ".jpg");
                    Glide.with(getActivity())
                            .using(new FirebaseImageLoader())
                            .load(storageReference)
                            .thumbnail(0.1f)
                            .into(ivImage);
                } else {

                    selectedItem[0] = postId;
                    selectedItem[1] = intIdRowNo;
                    selectedItem[2] = strSubject;
                    selectedItem[3] = strPostText;
                    selectedItem[4] = strSearchQuery;
                    selectedItem[5] = strYtLinkPost;
                    selectedItem[6] = strName;
                    selectedItem[7] = strProfilePic;
                    selectedItem[8] = strUid;
                    selectedItem[9] = strPostType;
                    selectedItem[10] = strPostViews;

                    mapSelectedImage.put(position, selectedItem);
                    if (strPostType.equals(getString(R.string.fd_table_field_post_type_add_link))) {
                        thumbnailVideo.setVisibility(View.VISIBLE);
                        thumbnailVideo.setOnClickListener(VideoAdapter.this);
                        // The video id is put in the tag before initialize, because
                        // onInitializationSuccess reads it from the tag.
                        thumbnailVideo.setTag(strYtLinkPost);

                        // Load thumbnail of a specific video
                        final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
                        thumbnailVideo.initialize(DEVELOPER_KEY, thumbnailListener);


                    } else {

                        // display the thumbnail image of the video
                        ivImage.setVisibility(View.VISIBLE);
                        // Uploaded videos show a stored still named link + "-thumb.jpg".
                        StorageReference storageReference = mStorageRef.child(getString(R.string.fd_storage_images_post) + "/" + strYtLinkPost + "-thumb.jpg");
                        Glide.with(getActivity())
                                .using(new FirebaseImageLoader())
                                .load(storageReference)
                                .thumbnail(0.1f)
                                .into(ivImage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rowView;
        }

        @Override
        public void onClick(View v) {

            Intent intent;

            try {
                switch (v.getId()) {

                    case R.id.btnFollow:

                        // Only the label and account id are used; the position is parsed but
                        // ignored.
                        String strBtnFollowValue = v.getTag().toString();
                        String astrBtnFollowValue[] = strBtnFollowValue.split(",");
                        Integer.parseInt(astrBtnFollowValue[2]);
                        String strAccountId = astrBtnFollowValue[1];

                        // The label on screen is flipped before the backend write, so the change
                        // appears at once.
                        if (astrBtnFollowValue[0].equals(getString(R.string.following))) {
                            changeLocalFollowButtonText(getString(R.string.follow), strAccountId);
                            followOrUnfollow(false, strAccountId);
                        } else if (astrBtnFollowValue[0].equals(getString(R.string.follow))) {
                            changeLocalFollowButtonText(getString(R.string.following), strAccountId);
                            followOrUnfollow(true, strAccountId);
                        }

                        break;
                    case R.id.ivFavorite:

                        String strTagLike = v.getTag().toString();
                        String[] astrTagLike = strTagLike.split(",");

                        likeActionEvent(astrTagLike);
                        break;

                    case R.id.ivComments:

                        String strValuesSent = v.getTag().toString();
                        String[] astrValuesSent = strValuesSent.split(",");
                        String strIdForComments = astrValuesSent[0];
                        String strId = astrValuesSent[1]; // get user Id
                        intent = new Intent(getActivity(), CommentsActivity.class);
                        intent.putExtra("postId", strIdForComments);
                        intent.putExtra("notificationId", mapNotificationId.get(strId));
                        startActivity(intent);

                        break;

                    case R.id.ivProfilePic:

                        MeFragment meFragment = new MeFragment();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content, meFragment);
                        transaction.commit();

                        break;

                    case R.id.ivShare:

                        String strIdForCommentsOne = v.getTag().toString();
                        intent = new Intent(getActivity(), SharePostActivity.class);
                        // Joins the link field with the post id. The link field is never set in
                        // this class, so its string form is what gets prepended.
                        intent.putExtra("postId", link + "/" + strIdForCommentsOne);
                        startActivity(intent);
                        break;

                    case R.id.ivShareOutSide:

                        String strText = v.getTag().toString();
                        strText  = strText + " \n https://play.google.com/store/apps/details?id=com.belteza";
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, strText);
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "choose one"));

                        break;
                    default:

                        // Reached by the views whose id was replaced with the row position. Slot 9
                        // of the stored values decides which screen opens.
                        int intSelectedItem = v.getId();
                        String[] imgSrc = mapSelectedImage.get(intSelectedItem);
                        String strElement = imgSrc[9];

                        if (strElement.equals(getString(R.string.fd_table_field_post_type_video)) || strElement.equals(getString(R.string.fd_table_field_post_type_add_link))) {
                            intent = new Intent(getActivity(), SimilarVideosActivity.class);
                            intent.putExtra(getString(R.string.java_post_videos_values), imgSrc);
                            startActivity(intent);
                        } else {

                            intent = new Intent(getActivity(), SimilarImagesActivity.class);
                            intent.putExtra(getString(R.string.java_post_images_values), imgSrc);
                            startActivity(intent);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * This method changes the values of follow button locally so that
         * it appears that the request has already processed
         *
         * @param strValue    either following or follow accordingly
         * @param strAccountId used for matching accountId and performing change
         */
        public void changeLocalFollowButtonText(String strValue, String strAccountId) {
            try {
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).get(13)
                            .equals(strAccountId)) {
                        ArrayList listDataTemp = listData.get(i);
                        // Slot 17 is replaced in place, keeping the slot layout described at the
                        // top of the class.
                        listDataTemp.remove(17);
                        listDataTemp.add(17, strValue);
                        listData.set(i, listDataTemp);
                        mapFollowButton.get(i).setText(strValue);
                        if (strValue.equals(getString(R.string.following))) {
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
         * This method adds or removes the account to or from
         * the following pool as per requirement
         * <p>
         * This method also calls for further processing related
         * to either addition or removal of the following pool.
         *
         * @param boolStartFollowing to either follow or not.
         * @param strProfileUid      this would be the uid of the particular account.
         */
        public void followOrUnfollow(final boolean boolStartFollowing, final String strProfileUid) {

            String strAccount = objSessionManager.getUID();

            String strTableNameToBeAccessed = getResources().getString(R.string.fd_i_am_following) + "/" + strAccount;
            DatabaseReference databaseReference = database.getReference(strTableNameToBeAccessed);

            DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError == null) {

                        // call function for processing being followed request
                        beingFollowed(strProfileUid, boolStartFollowing);
                    }
                }
            };

            HashMap<String, Object> mapValues = new HashMap<>();

            if (boolStartFollowing) {
                // add account to following pool

                mapValues.put("date", ServerValue.TIMESTAMP);
                databaseReference.child(strProfileUid)
                        .updateChildren(mapValues, completionListener);

            } else {
                // remove account from following pool

                databaseReference.child(strProfileUid)
                        .removeValue(completionListener);
            }
        }

        /**
         * This method adds or removes the account to or from
         * the (being followed) pool as per requirement.
         *
         * @param strProfileUid this would be the uid of the particular account.
         * @param boolFollowing to either be followed or not.
         */
        public void beingFollowed(final String strProfileUid, final boolean boolFollowing) {
            String strAccount = objSessionManager.getUID();

            String strTableNameToBeAccessed = getResources().getString(R.string.fd_followed) + "/" + strProfileUid;
            DatabaseReference databaseReference = database.getReference(strTableNameToBeAccessed);
            DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError == null) {

                        if (boolFollowing) {
                            String strSenderBody = " starts following you.";
                            String senderName = objSessionManager.getName();
                            String notificationId = mapNotificationId.get(strProfileUid);

                            // send notification once the follow is stored
                            new SendNotification().sendNotificationToUser(notificationId, senderName + strSenderBody, "", "follow", "");
                        }
                    }
                }
            };

            HashMap<String, Object> mapValues = new HashMap<>();

            if (boolFollowing) {
                // add account to followed pool

                mapValues.put("date", ServerValue.TIMESTAMP);
                databaseReference.child(strAccount)
                        .updateChildren(mapValues, completionListener);

            } else {
                // remove account from followed pool

                databaseReference.child(strAccount)
                        .removeValue(completionListener);
            }
        }

        /**
         * Keeps each thumbnail view's loader in a map once initialised, and shows a placeholder
         * image while loading or after a failure.
         */
        private final class ThumbnailListener implements
                YouTubeThumbnailView.OnInitializedListener,
                YouTubeThumbnailLoader.OnThumbnailLoadedListener {

            @Override
            public void onInitializationSuccess(
                    YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
                loader.setOnThumbnailLoadedListener(this);
                thumbnailViewToLoaderMap.put(view, loader);
                view.setImageResource(R.drawable.loading_thumbnail);
                // The video id comes from the tag set in getView before initialize.
                String videoId = (String) view.getTag();
                loader.setVideo(videoId);
            }

            @Override
            public void onInitializationFailure(
                    YouTubeThumbnailView view, YouTubeInitializationResult loader) {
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

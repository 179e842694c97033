/*
 * Shows the signed-in user's notifications as a list with pull-to-refresh. getNotifications reads
 * up to 200 records under the user's UID. getNotificationsValues starts one row per record and
 * looks up that record's post, and getPostValues completes the row. showListWhenComplete attaches
 * the adapter once the completed-row counter matches the expected total. The adapter builds each
 * row from the shared listData, showing either a video thumbnail or a stored image. Tapping an
 * unread row first writes its status as read, then opens the followers screen or the post.
 */
package com.belteza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.belteza.R;
import com.belteza.adapter.HomeFeedAdapter;
import com.belteza.model.DateFunctions;
import com.belteza.model.SessionManager;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class NotificationsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private ListView lvNotifications;
    private NotificationsAdapter mAdapter;
    private SessionManager objSessionManager;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private StorageReference mStorageRef;
    private ArrayList listNotifications;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Each row is a nine-entry list: 0 notification key, 1 relative time text, 2 post id, 3 user
     * name, 4 notification type, 5 post link id, 6 description, 7 post type, 8 status. getView and
     * changeNotificationStatus read these entries by index.
     */
    ArrayList<ArrayList> listData = new ArrayList<>();
    /**
     * intTotalNotifications is how many rows are expected, and intMapCounter is how many are
     * complete. For example, with 5 records and one missing post, the total drops to 4, the
     * counter reaches 4, and the list is shown.
     */
    private int intTotalNotifications, intMapCounter=0;
    private LinearLayout parentLayout;
    /**
     * Maps a list position to the row layout last bound for it, so a finished status write can
     * recolour that row.
     */
    HashMap<Integer, LinearLayout> listLinearLayout;
    private ProgressBar progressBar;
    public String profilePic;
    HomeFeedAdapter homeFeedAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Everything after the inflate is inside a try block, so a failure is only printed and the
        // inflated view is still returned.
        View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        try{
            lvNotifications = rootView.findViewById(R.id.lvNotifications);

            //Creating object
            mAdapter = new NotificationsAdapter(getActivity());
            objSessionManager = new SessionManager(getActivity());

            mStorageRef = FirebaseStorage.getInstance().getReference();
            progressBar = rootView.findViewById(R.id.progressBar);
            parentLayout = rootView.findViewById(R.id.parentLayout);
            listLinearLayout = new HashMap<>();

            swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
            // Pull-to-refresh calls this fragment's onRefresh.
            swipeRefreshLayout.setOnRefreshListener(this);

            // Loading starts here. The progress bar is hidden later in showListWhenComplete or
            // onCancelled.
            getNotifications();
        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

    //Get the notifications from database
    private void getNotifications() {
        try{
            // Notifications live under the notification node, keyed by the user's UID.
            String notificationRef = getString(R.string.fd_file_notification) + "/" + objSessionManager.getUID();
            DatabaseReference mRef = database.getReference(notificationRef);
            // limitToLast keeps only the last 200 children by key. They arrive in ascending key
            // order, which getPostValues turns newest first.
            mRef.limitToLast(200).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // With no records the whole list area is hidden and no rows are built.
                    if(dataSnapshot.getValue() != null){
                        parentLayout.setVisibility(View.VISIBLE);
                        getNotificationsValues(dataSnapshot);
                    } else{
                        parentLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
           e.printStackTrace();
        }
    }

    //Get notification values
    private void getNotificationsValues(DataSnapshot dataSnapshot) throws NullPointerException{
        // Each child record becomes one row, but only after its post lookup returns.
        for (DataSnapshot ds: dataSnapshot.getChildren()) {
            final ArrayList listNotification = new ArrayList();
            // Set inside the loop, each time to the same child count. It is the target that
            // showListWhenComplete compares the counter against.
            intTotalNotifications = (int) dataSnapshot.getChildrenCount();
            final String notificationKey = String.valueOf(ds.getKey());
            final Long sharedDate = ds.child(getString(R.string.fd_field_shared_date)).getValue(Long.class);
            final String postId = ds.child(getString(R.string.fd_field_post_id)).getValue(String.class);
            final String notificationType = ds.child("notificationType").getValue(String.class);
            String userName = ds.child(getString(R.string.fd_field_shared_user_name)).getValue(String.class);
            final String status = ds.child(getString(R.string.fd_field_status)).getValue(String.class);

            DateFunctions objDateFunctions = new DateFunctions();
            // The shared timestamp becomes relative time text, stored as entry 1.
            CharSequence dateDiff = objDateFunctions.hourAgo(sharedDate);

            // These five entries fill indices 0 to 4. getPostValues appends the other four.
            listNotification.add(notificationKey);
            listNotification.add(dateDiff);
            listNotification.add(postId);
            listNotification.add(userName);
            listNotification.add(notificationType);


            //getting post details
                String postRef = getString(R.string.fd_table_post);
                // Only a non-null post adds a row. A missing post is taken off the total, so the
                // list is still attached once the other lookups have returned.
                database.getReference(postRef).child(postId).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.getValue() != null) {
                            // The status is carried along so it lands at index 8, after the post
                            // fields.
                            getPostValues(dataSnapshot, listNotification, status);
                        } else {
                            intTotalNotifications--;
                            showListWhenComplete();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        }

    }

    //get post details
    private void getPostValues(DataSnapshot dataSnapshot, ArrayList listNotification, String status) throws NullPointerException {
        // The link id is used by getView as a video id for link posts and as an image file name
        // for other posts.
        final String postIdLink = dataSnapshot.child(getString(R.string.fd_table_field_post_id_link)).getValue(String.class);
        final String postDesc = dataSnapshot.child("postDesc").getValue(String.class);
        final String postType = dataSnapshot.child("postType").getValue(String.class);

        listNotification.add(postIdLink);
        listNotification.add(postDesc);
        listNotification.add(postType);
        listNotification.add(status);

        // Rows are appended in the order the lookups answer. The sort in showListWhenComplete
        // fixes the final order.
        listData.add(listNotification);
        // Counts one more completed row and checks whether it was the last.
        intMapCounter++;
        showListWhenComplete();
    }

    private void showListWhenComplete() {
        // The list is attached once, when the counter equals the total. With 3 records the counter
        // goes 1, 2, 3, and the list is sorted and shown at 3.
        if(intTotalNotifications == intMapCounter){
            // Push keys grow with time, so sorting by key puts the newest first, whatever order
            // the lookups returned in.
            listData.sort(Comparator.comparing((ArrayList row) -> row.get(0).toString()).reversed());
            progressBar.setVisibility(View.GONE);
            lvNotifications.setAdapter(mAdapter);
        }
    }


    //notifications adapter
    class NotificationsAdapter extends BaseAdapter implements View.OnClickListener {
        private LayoutInflater inflater = null;
        private final Context mContext;
        private ImageView ivImage;
        private TextView tvName, tvContent, tvHrAgo;
        private LinearLayout llNotification;
        /**
         * Keeps each initialized thumbnail view with its loader so onDestroyView can release every
         * loader.
         */
        private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;
        private final ThumbnailListener thumbnailListener;
        /**
         * These fields point to the views of the row bound most recently. onClick works from the
         * tag of the tapped view instead.
         */
        private YouTubeThumbnailView thumbnailVideo;

        public NotificationsAdapter(Context mContext) {
            this.mContext = mContext;
            inflater = (LayoutInflater)mContext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            thumbnailListener = new ThumbnailListener();
            thumbnailViewToLoaderMap = new HashMap<>();
        }

        @Override
        public int getCount() {
            // The count follows listData, so clearing it in onRefresh empties the list after
            // notifyDataSetChanged.
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not used. Each call inflates and binds a new row.
            View vi = inflater.inflate(R.layout.adapter_notifications, null);

            try {
                ivImage = vi.findViewById(R.id.ivImage);
                tvName = vi.findViewById(R.id.tvName);
                tvContent = vi.findViewById(R.id.tvContent);
                tvHrAgo = vi.findViewById(R.id.tvHrAgo);
                llNotification = vi.findViewById(R.id.llNotification);
                llNotification.setOnClickListener(this);
                thumbnailVideo = vi.findViewById(R.id.thumbnailVideo);

                // A null entry at any index makes toString throw. The catch at the end then
                // returns the row only partly bound.
                String notificationKey = listData.get(position).get(0).toString();
                String dateDiff = listData.get(position).get(1).toString();
                final String postId = listData.get(position).get(2).toString();
                String userName = listData.get(position).get(3).toString();
                final String notificationType = listData.get(position).get(4).toString();
                String postIdLink = listData.get(position).get(5).toString();
                String postDesc = listData.get(position).get(6).toString();
                String postType = listData.get(position).get(7).toString();
                String status = listData.get(position).get(8).toString();

                //Check status
                if(status.equals("1")){
                    llNotification.setBackgroundColor(getResources().getColor(R.color.light_gray));
                }

                tvContent.setText(postDesc);
                tvHrAgo.setText(dateDiff);
                // Packs five fields as comma-separated text, for example "p1,k9,3,0,type", which
                // onClick splits back in the same order.
                llNotification.setTag(postId + "," + notificationKey + "," + position+ "," + status+ "," + notificationType);
                //storing layouts into linear layout arraylist
                listLinearLayout.put(position, llNotification);

                // Picks the verb shown in the title. An unknown type leaves the verb empty.
                final String action;
                if(notificationType.equals(getString(R.string.fd_field_notification_type_share_post))){
                    action = "shared";
                } else if(notificationType.equals(getString(R.string.fd_field_notification_type_like_post))){
                    action = "clapped";
                } else if(notificationType.equals(getString(R.string.fd_field_notification_type_comment_post))){
                    action = "commented";
                } else if(notificationType.equals(getString(R.string.fd_field_notification_type_following_post))){
                    action = "started following";
                } else{
                    action = "";
                }

                // Follow notifications show no post content. Link posts show a video thumbnail,
                // and all others show the post image.
                if(notificationType.equals(getString(R.string.fd_field_notification_type_following_post))){
                    tvName.setText(userName + " has " + action + " you");
                    tvContent.setVisibility(View.GONE);
                } else if(postType.equals(getString(R.string.fd_table_field_post_type_add_link))){
                    tvName.setText(userName + " has " + action + " on your video post.");
                    thumbnailVideo.setVisibility(View.VISIBLE);
                    // The tag holds the video id, so a tap on the thumbnail is a tap on its row.
                    final View row = llNotification;
                    thumbnailVideo.setOnClickListener(v -> row.performClick());
                    thumbnailVideo.setTag(postIdLink);
                    // Loading continues in ThumbnailListener.onInitializationSuccess, which reads
                    // the video id from the tag set just above.
                    thumbnailVideo.initialize("YOUR_YOUTUBE_API_KEY", thumbnailListener);
                } else{
                    tvName.setText(userName + " has " + action + " an image post.");
                    ivImage.setVisibility(View.VISIBLE);
                    //loading the image corresponding to the post
                    StorageReference pathReference = mStorageRef.child(getString(R.string.fd_storage_images_post) + "/" + postIdLink + ".jpg");
                    Glide.with(getActivity())
                            .using(new FirebaseImageLoader())
                            .load(pathReference)
                            .thumbnail(0.1f)
                            .into(ivImage);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return vi;
        }

        @Override
        public void onClick(View view) {
            try{
                // Splitting yields the five fields in the order getView wrote them.
                String[] arrayData = view.getTag().toString().split(",");

                String postId = arrayData[0];
                String notificationKey = arrayData[1];
                String position = arrayData[2];
                String status = arrayData[3];
                String notificationType = arrayData[4];
                if(status.equals("1")){
                    if(notificationType.equals(getString(R.string.fd_field_notification_type_following_post))){
                        // Follow notifications open FindFriendsActivity in followers mode for the
                        // current user. Any other type opens the post by its id.
                        Intent myIntent = new Intent(getActivity(), FindFriendsActivity.class);
                        myIntent.putExtra(getString(R.string.java_request_mode), getString(R.string.java_get_followers));
                        myIntent.putExtra("uid", objSessionManager.getUID());
                        startActivity(myIntent);
                    } else {
                        Intent myIntent = new Intent(getActivity(), MyPostsAndSinglePostActivity.class);
                        myIntent.putExtra(getString(R.string.fd_field_post_id), postId);
                        startActivity(myIntent);
                    }
                } else{
                    changeNotificationStatus(postId,
                            notificationKey,
                            position,
                            notificationType
                    );
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        //changes notification status
        public void changeNotificationStatus(final String postId, String notificationKey, String position, final String notificationType) {
            try{
                // The position comes back from the tag as text and indexes both listLinearLayout
                // and listData.
                final int intPosition = Integer.parseInt(position);
                String uId = objSessionManager.getUID();
                String notificationRef = getString(R.string.fd_file_notification) + "/" +  uId;
                DatabaseReference notificationDetails = database.getReference(notificationRef);
                DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        // When the write fails, the row keeps its colour and its status, and no
                        // screen is opened.
                        if(databaseError == null){
                            // Recolours the row stored for this position, matching what getView
                            // does for read rows.
                            listLinearLayout.get(intPosition).setBackgroundColor(getResources().getColor(R.color.light_gray));

                            //marking the notification as read in the list data
                            ArrayList listNotifications = listData.get(intPosition);
                            // Setting index 8 to "1" makes the next getView and the next tap treat
                            // this row as read.
                            listNotifications.set(8,"1");

                            //replacing the stored notification
                            listData.remove(intPosition);
                            listData.add(intPosition, listNotifications);

                            if(notificationType.equals(getString(R.string.fd_field_notification_type_following_post))){
                                Intent myIntent = new Intent(getActivity(), FindFriendsActivity.class);
                                myIntent.putExtra(getString(R.string.java_request_mode), getString(R.string.java_get_followers));
                                myIntent.putExtra("uid", objSessionManager.getUID());
                                startActivity(myIntent);
                            } else {
                                Intent myIntent = new Intent(getActivity(), MyPostsAndSinglePostActivity.class);
                                myIntent.putExtra(getString(R.string.fd_field_post_id), postId);
                                startActivity(myIntent);
                            }
                        }
                    }
                };
                Map<String, Object> mapStatusUpdate = new HashMap<>();
                // Only the status child of this notification is written. Its other fields are left
                // as they are.
                mapStatusUpdate.put(getString(R.string.fd_field_status), getString(R.string.fd_field_status_1));
                notificationDetails.child(notificationKey).updateChildren(mapStatusUpdate, completionListener);

            }catch (Exception e){
                e.printStackTrace();
            }
        }


        /**
         * A single instance serves every thumbnail view in the list, so the view passed to each
         * callback tells which row is meant.
         */
        private final class ThumbnailListener implements
                YouTubeThumbnailView.OnInitializedListener,
                YouTubeThumbnailLoader.OnThumbnailLoadedListener {
            @Override
            public void onInitializationSuccess(
                    YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
                // The listener registers itself for loaded and error events, then records the
                // loader for release in onDestroyView.
                loader.setOnThumbnailLoadedListener(this);
                thumbnailViewToLoaderMap.put(view, loader);
                // Shows a loading image until the video thumbnail arrives or an error replaces it.
                view.setImageResource(R.drawable.loading_thumbnail);
                // The video id is the link id that getView stored in the tag before initialize was
                // called.
                String videoId = (String) view.getTag();
                loader.setVideo(videoId);
            }

            @Override
            public void onInitializationFailure(
                    YouTubeThumbnailView view, YouTubeInitializationResult loader) {
                // When initialization fails, the no-thumbnail image is shown and no loader is
                // recorded.
                view.setImageResource(R.drawable.no_thumbnail);
            }

            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
            }

            @Override
            public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {
                // A thumbnail that cannot be loaded is replaced by the no-thumbnail image.
                view.setImageResource(R.drawable.no_thumbnail);
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Every thumbnail loader the list started is released with the view.
        for (YouTubeThumbnailLoader loader : mAdapter.thumbnailViewToLoaderMap.values()) {
            loader.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
            // Clears the rows and the counter and tells the list to redraw as empty before
            // reloading. The next load sets the total again.
            listData.clear();
            intMapCounter = 0;
            mAdapter.notifyDataSetChanged();
            getNotifications();
            // The refresh spinner stops right away rather than waiting for the reload, and the
            // progress bar is left unchanged.
            swipeRefreshLayout.setRefreshing(false);
    }
}

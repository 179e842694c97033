/*
 * Shows one selected image post at the top of a list and, beneath it, every post whose type is
 * image, read from the Firebase Realtime Database, with pictures loaded from Firebase Storage
 * through Glide. Opening the screen counts a view on the selected post through a transaction and
 * then stamps its latest-view fields. The image query returns posts, each post's author account is
 * then fetched on its own, and the adapter is attached only when the finished lookups match the
 * posts awaited. Each row keeps a String array in the same index layout as the extra this screen
 * was opened with, so tapping a row's thumbnail restarts the activity with that row as the main
 * post. Claps and follows change on screen at once and are then written to the database.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.belteza.R;
import com.belteza.model.DateFunctions;
import com.belteza.model.SessionManager;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity-level clicks cover only the floating action button; row clicks go to the inner
 * adapter's own listener.
 */
public class SimilarImagesActivity extends FragmentActivity implements View.OnClickListener {

    private StorageReference mStorageRef;
    private SimilarImagesAdapter gridAdapter;
    private FirebaseDatabase database;
    private FloatingActionButton fab;
    /**
     * Main post values from the intent extra, read by index: 0 post key, 2 description, 3 name, 4
     * picture, 5 postIdLink, 6 author uid, 7 title, 8 tags, 10 view count.
     */
    private String[] info;
    private SessionManager objSessionManager;
    private ListView lvSingleImage;
    /**
     * Number of account lookups still awaited: set to the post count, lowered by one for each post
     * whose author account is missing.
     */
    private int intTotalRecords;

    /**
     * Row position to a ten-entry list: postKey, hourAgo, subject, description, tags, postIdLink,
     * then name, pic, totalViews and uid appended by getAccountValues. Keys follow the order in
     * which account lookups answer, not query order.
     */
    private HashMap<Integer, ArrayList> mapData = new HashMap<Integer, ArrayList>();
    /**
     * Next free key in mapData and count of rows built; when it reaches intTotalRecords the
     * adapter is attached.
     */
    private int intMapCounter = 0;
    /**
     * Row position to the eleven-entry array handed to a new instance when that row's thumbnail is
     * tapped; filled as rows are bound.
     */
    private HashMap<Integer, String[]> mapSelectedImage = new HashMap<Integer, String[]>();

    /**
     * Main post's key, author name, picture and uid, saved by setMainImage for the profile click;
     * strFollowingStatus mirrors the follow button's text and decides what a tap on it does.
     */
    private String strPostKey, name, profilePic, strUid, strFollowingStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_image);

        // Any failure below, such as a missing extras bundle, is caught and printed, leaving an
        // empty list.
        try {

            lvSingleImage = (ListView) findViewById(R.id.lvSingleImage);
            // Created now but attached to the list only after every row has loaded.
            gridAdapter = new SimilarImagesAdapter(this, getSupportFragmentManager());

            //Storage
            mStorageRef = FirebaseStorage.getInstance().getReference();

            //Database Reference
            database = FirebaseDatabase.getInstance();



            //Find ID
            fab = (FloatingActionButton) findViewById(R.id.fab);

            //Listen
            fab.setOnClickListener(this);

            //Selected Image
            info = (String[]) getIntent().getExtras().get(getString(R.string.java_post_images_values));
            //Session Manager
            objSessionManager = new SessionManager(SimilarImagesActivity.this);

            //Add view counter
            addImageViewCounter(info[0]);

            //Get Images
            getSimilarImages();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts one view of the given post, then updates its latest-view fields once the transaction
     * has finished.
     */
    public void addImageViewCounter(final String postId) {

        try {
            //Add +1 counter on posts
            final DatabaseReference myRef = database.getReference("posts/" + postId +"/postViewCounter");
            // The one-time read only triggers the transaction; its snapshot is not used, since the
            // transaction reads the value itself.
            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // The transaction adds one to the current value held in mutableData, so views
                    // counted at the same time are all kept. A post with no counter yet gets 1.
                    myRef.runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            final Long postCurrentViewCounter = (Long) mutableData.getValue();
                            final long counter = (postCurrentViewCounter == null ? 0 : postCurrentViewCounter) + 1;
                            mutableData.setValue(counter);
                            return Transaction.success(mutableData);
                        }

                        // Neither the error nor the commit flag is checked, so the date is updated
                        // whether or not the increment committed.
                        @Override
                        public void onComplete(DatabaseError databaseError, boolean b,
                                               DataSnapshot dataSnapshot) {

                            //Update date
                          updateTodayDate(postId);

                        }

                    });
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
     * Writes two fields on the post in a single updateChildren call: a text value made of "Image-"
     * and DateFunctions.currentDate(), and ServerValue.TIMESTAMP, which the database replaces with
     * its own time on write.
     */
    public void updateTodayDate(final String postId) {

        try {
            final DatabaseReference myRef = database.getReference("posts");
            // The write's result is ignored.
            DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                }
            };

            final String todayDate = DateFunctions.currentDate();
            Map<String, Object> latestPostViewDateMap = new HashMap<String, Object>();
            latestPostViewDateMap.put(getString(R.string.fd_field_latest_post_view_date), "Image-" + todayDate);
            latestPostViewDateMap.put(getString(R.string.fd_field_latest_post_view_date_2), ServerValue.TIMESTAMP);
            myRef.child(postId).updateChildren(latestPostViewDateMap, completionListener);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Starts the list load: a one-time query for posts whose type field equals the image type
     * value, passed on to getImagesValues.
     */
    public void getSimilarImages() {

        try {
            //Get image posts
            final String postTable = getString(R.string.fd_table_post);
            final DatabaseReference myRef = database.getReference(postTable);
            Query query = myRef.orderByChild(getString(R.string.fd_table_field_post_type)).equalTo(getString(R.string.fd_table_field_post_type_image));
            // Fires once, so later changes to posts do not refresh the list while the screen is
            // open.
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // A query that matches nothing gives a null value, so no rows are built and no
                    // adapter is set.
                    //Data is not null
                    if (dataSnapshot.getValue() != null) {
                        getImagesValues(dataSnapshot);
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
     * For each post, pulls its display fields and then starts a separate lookup of its author's
     * account; rows are only added as those lookups answer, so this method returns before any row
     * exists.
     */
    private void getImagesValues(DataSnapshot snapshot) throws NullPointerException {

        for (DataSnapshot postSnapshot : snapshot.getChildren()) {

            final ArrayList<Object> listPosts = new ArrayList<Object>();

            //Total number of records
            intTotalRecords = (int) snapshot.getChildrenCount();

            final String postKey = String.valueOf(postSnapshot.getKey());
            final Long totalViews = postSnapshot.child("postViewCounter").getValue(Long.class);
            final Long date = postSnapshot.child(getString(R.string.fd_table_field_date)).getValue(Long.class);
            final String subject = postSnapshot.child(getString(R.string.fd_table_field_post_sub)).getValue(String.class);
            final String description = postSnapshot.child(getString(R.string.fd_table_field_post_desc)).getValue(String.class);
            final String tags = postSnapshot.child(getString(R.string.fd_table_field_post_tags)).getValue(String.class);
            final String postIdLink = postSnapshot.child(getString(R.string.fd_table_field_post_id_link)).getValue(String.class);

            final String uid = postSnapshot.child(getString(R.string.fd_table_field_uid)).getValue(String.class);

            //Hour ago
            final DateFunctions objDateFunctions = new DateFunctions();
            // Relative time text built from the post's stored date value.
            final CharSequence charHourAgo = objDateFunctions.hourAgo(date);

            // These six go first; getView reads them back by index 0 to 5.
            listPosts.add(postKey);
            listPosts.add(charHourAgo);
            listPosts.add(subject);
            listPosts.add(description);
            listPosts.add(tags);
            listPosts.add(postIdLink);

            final String tableAccount = getString(R.string.fd_table_account);
            // One lookup per post; Firebase runs these callbacks on the main thread, in any order,
            // so the shared counters are changed from one thread.
            database.getReference(tableAccount).child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    if (dataSnapshot.getValue() != null) {

                        //Get Data
                        getAccountValues(dataSnapshot, listPosts, totalViews);

                    } else if (--intTotalRecords == intMapCounter) {
                        // The author's account is gone: the post is left out, and the list is set
                        // if it was the last one awaited.
                        lvSingleImage.setAdapter(gridAdapter);
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });

        }

    }

    /**
     * Appends the author's name and picture, the post's view count and the author's uid as indices
     * 6 to 9, stores the list under the next row key and attaches the adapter once the last
     * awaited post is in.
     */
    private void getAccountValues(DataSnapshot snapshot, ArrayList list, Long totalViews) throws NullPointerException{

            final String uid = String.valueOf(snapshot.getKey());
            final String name = snapshot.child(getString(R.string.fd_table_field_name)).getValue(String.class);
            final String pic = snapshot.child(getString(R.string.fd_table_field_profile_pic)).getValue(String.class);

            //List
            list.add(name);
            list.add(pic);
            list.add(totalViews);
            list.add(uid);

            // Keyed by arrival, so row positions follow which account lookup answered first.
            mapData.put(intMapCounter, list);
            intMapCounter = intMapCounter + 1;

            // The decrement for missing authors in getImagesValues can also bring the two counters
            // level, so whichever path finishes last attaches the adapter.
            if (intTotalRecords == intMapCounter) {
                //Set Adapter
                lvSingleImage.setAdapter(gridAdapter);
            }

    }

    /**
     * Floating action button: opens AddImagesActivity with postType "Image".
     */
    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(SimilarImagesActivity.this, AddImagesActivity.class);
        intent.putExtra("postType", "Image");
        startActivity(intent);
    }

    /**
     * Binds every row; row 0 also shows the main post with its claps, comments, shares and follow
     * button. Its view fields always hold the most recently bound row, so methods that act later
     * copy the views they need into locals first.
     */
    private class SimilarImagesAdapter extends BaseAdapter implements View.OnClickListener {


        private final Context mContext;
        private LayoutInflater inflater = null;
        /**
         * False until the first database read of the main post's claps, comments and shares; later
         * binds of row 0 reuse the cached strings and didLike instead of reading again.
         */
        private boolean didFetchLikeCommentShareStatus = false;


        /**
         * The activity's support fragment manager, used to add the profile fragment.
         */
        FragmentManager fragmentManager;
        private LinearLayout llMainImage;
        private TextView tvSimilarImages;
        /**
         * Row position to that row's clap count text and clap icon, so likeActionEvent can update
         * them in place.
         */
        private HashMap<Integer, TextView> mapTextView = new HashMap<Integer, TextView>();
        private HashMap<Integer, ImageView> mapImageView = new HashMap<Integer, ImageView>();
        private ImageView ivImage1, ivViews, ivPost, ivProfilePic, ivFavorite, ivComments, ivShare;
        private TextView tvPostText, tvViews, tvImageTitle, tvTag, tvName, tvFavoriteNo, tvCommentsNo , tvShareNo;
        /**
         * Cached clap state of the main post, flipped locally on each clap toggle together with
         * strNoOfLikes.
         */
        private boolean didLike;
        private String strNoOfLikes, strNoOfComments, strNoOfShares;
        private Button btnFollow;


        public SimilarImagesAdapter(Context mContext, FragmentManager fragmentManager) {
            this.mContext = mContext;
            this.fragmentManager = fragmentManager;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Only counts built rows; since the adapter is attached after loading ends, this is the
         * final number.
         */
        @Override
        public int getCount() {
            return mapData.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh view is inflated on each call and convertView is ignored, so every bind sets
            // all listeners and starts the image load again.
            View vi = inflater.inflate(R.layout.adapter_single_image, null);

            try {

                llMainImage = (LinearLayout) vi.findViewById(R.id.llMainImage);
                tvSimilarImages = (TextView) vi.findViewById(R.id.tvSimilarImages);

                //Main page
                if (position > 0) {
                    llMainImage.setVisibility(View.GONE);
                    tvSimilarImages.setVisibility(View.GONE);
                }

                ivPost = (ImageView) vi.findViewById(R.id.ivPost);
                ivImage1 = (ImageView) vi.findViewById(R.id.ivImage1);
                ivViews = (ImageView) vi.findViewById(R.id.ivViews);
                ivProfilePic = (ImageView) vi.findViewById(R.id.ivProfilePic);

                tvPostText = (TextView) vi.findViewById(R.id.tvPostText);
                tvViews = (TextView) vi.findViewById(R.id.tvViews);
                tvImageTitle = (TextView) vi.findViewById(R.id.tvImageTitle);
                tvTag = (TextView) vi.findViewById(R.id.tvTag);
                tvName = (TextView) vi.findViewById(R.id.tvName);

                //Views
                ivViews.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_remove_red_eye_black_24dp));

                ivImage1.setOnClickListener(this);
                btnFollow = (Button) vi.findViewById(R.id.btnFollow);
                btnFollow.setOnClickListener(this);

                ivFavorite = (ImageView) vi.findViewById(R.id.ivFavorite);
                ivComments = (ImageView) vi.findViewById(R.id.ivComments);
                tvFavoriteNo = (TextView) vi.findViewById(R.id.tvFavoriteNo);
                tvCommentsNo = (TextView) vi.findViewById(R.id.tvCommentsNo);
                tvShareNo = (TextView) vi.findViewById(R.id.tvShareNo);
                ivShare = (ImageView) vi.findViewById(R.id.ivShare);

                ivFavorite.setOnClickListener(this);
                ivComments.setOnClickListener(this);
                ivShare.setOnClickListener(this);
                ivProfilePic.setOnClickListener(this);
                tvName.setOnClickListener(this);

                ivFavorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.clap));
                ivComments.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.comment));
                ivShare.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.share));

                //Set main image
                if (position == 0) {
                    // Called after the fields above point at this row's views, since setMainImage
                    // writes into them.
                    setMainImage();
                }

                // Overwritten on each bind, so each position maps to its most recently inflated
                // views.
                mapTextView.put(position, tvFavoriteNo);
                mapImageView.put(position, ivFavorite);


                // Indices match the lists built in getImagesValues and getAccountValues; a null
                // entry makes toString throw, and the catch returns the view with the remaining
                // fields unset.
                final String postKey = mapData.get(position).get(0).toString();
                final String hourAgo = mapData.get(position).get(1).toString();
                final String subject = mapData.get(position).get(2).toString();
                final String description = mapData.get(position).get(3).toString();
                final String tags = mapData.get(position).get(4).toString();
                final String postIdLink = mapData.get(position).get(5).toString();
                final String name = mapData.get(position).get(6).toString();
                final String pic = mapData.get(position).get(7).toString();
                final String totalViews = mapData.get(position).get(8).toString();
                final String uid = mapData.get(position).get(9).toString();

                // Reordered into the same layout as info, so this row can be opened as a main
                // post; index 9 is a fixed "imagePost" marker.
                final String[] images = {postKey, hourAgo, description, name, pic, postIdLink, uid, subject, tags, "imagePost", totalViews};
                mapSelectedImage.put(position, images);

                //Add id
                btnFollow.setTag(uid + "," + position);

                // Replaces the thumbnail's layout id with its row position, so the click handler's
                // default case can use the id as the mapSelectedImage key.
                ivImage1.setId(position);

                final StorageReference imageRef = mStorageRef.child(getString(R.string.fd_storage_images_post) + "/" + postIdLink + ".jpg");

                // FirebaseImageLoader lets Glide load a StorageReference; thumbnail(0.1f) shows a
                // tenth-size version while the full image loads.
                Glide.with(mContext)
                        .using(new FirebaseImageLoader())
                        .load(imageRef)
                        .thumbnail(0.1f)
                        .into(ivImage1);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return vi;
        }

        /**
         * Fills the header of row 0 from the info extra, not from the query results; getView calls
         * it only for position 0, so the adapter fields hold row 0's views.
         */
        public void setMainImage() {

            try {


                strPostKey = info[0];
                String description = info[2];
                name = info[3];
                profilePic = info[4];
                String postIdLink = info[5];
                strUid = info[6];
                String imageTitle = info[7];
                String tags = info[8];
                // Index 9, the type marker, is not read.
                final String totalViews = info[10];


                tvViews.setText(totalViews + " Views");
                tvPostText.setText(description);
                tvName.setText(name);
                tvImageTitle.setText(imageTitle);
                tvTag.setText(tags);

                //Profile picture
                Glide.with(mContext)
                        .load(profilePic)
                        .asBitmap()
                        .centerCrop()
                        .into(new BitmapImageViewTarget(ivProfilePic) {
                            // Wraps the loaded bitmap in a circular drawable so the profile
                            // picture shows as a circle.
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivProfilePic.setImageDrawable(circularBitmapDrawable);
                            }
                        });

                //Self post
                if (strUid.equals(objSessionManager.getUID())) {
                    btnFollow.setVisibility(View.GONE);
                }

                //Post Image
                final StorageReference imageRef = mStorageRef.child(getString(R.string.fd_storage_images_post) + "/" + postIdLink + ".jpg");
                Glide.with(mContext)
                        .using(new FirebaseImageLoader())
                        .load(imageRef)
                        .thumbnail(0.1f)
                        .into(ivPost);


                // Starts the async follow check while btnFollow still points at row 0's button.
                checkFollowingStatus(strUid);

                // Tag "postKey,0": the clap handler splits it and uses 0 as the row key for
                // mapImageView and mapTextView.
                ivFavorite.setTag(strPostKey + "," + 0);
                // Split on the comma this gives the post key and a single space, which the
                // comments case passes on as notificationId.
                ivComments.setTag(strPostKey + ", ");
                ivShare.setTag(strPostKey);

                // Only the first bind reads the database; later rebinds of row 0 show the cached
                // counts, which include local clap toggles.
                if(!didFetchLikeCommentShareStatus){
                    statusCommentsLikeShare(strPostKey);
                }else{
                    tvShareNo.setText(strNoOfShares + " Shares");
                    tvCommentsNo.setText(strNoOfComments + " Comments");
                    tvFavoriteNo.setText(strNoOfLikes + " Claps");

                    //Clap color
                    if (didLike) {
                        ivFavorite.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    } else {
                        ivFavorite.setColorFilter(ContextCompat.getColor(mContext, R.color.gray));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Reads the whole post once and derives the clap count as the number of children under
         * likes, didLike as whether the current uid is one of those children, the comment count as
         * the number of children under comments, and shares from postSharedCounter.
         */
        public void statusCommentsLikeShare(final String postKey) {

            try {

                final String uid = objSessionManager.getUID();
                String postTable = getString(R.string.fd_table_post);
                // Row 0's views, held for the callback: by then the fields point at a later row.
                final TextView tvShareNo = this.tvShareNo, tvCommentsNo = this.tvCommentsNo, tvFavoriteNo = this.tvFavoriteNo;
                final ImageView ivFavorite = this.ivFavorite;
                //Like Status
                database.getReference(postTable).child(postKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        if (dataSnapshot.getValue() != null) {

                            //Find no of likes of a post
                            strNoOfLikes = Long.toString(dataSnapshot.child("likes").getChildrenCount());
                            didLike = dataSnapshot.child("likes").hasChild(uid);
                            strNoOfComments = Long.toString(dataSnapshot.child("comments").getChildrenCount());
                            strNoOfShares = Long.toString(dataSnapshot.child("postSharedCounter").getValue(Long.class));

                            // Set before the views are updated, so any later bind of row 0 uses
                            // the cache.
                            didFetchLikeCommentShareStatus = true;
                            tvShareNo.setText(strNoOfShares + " Shares");
                            tvCommentsNo.setText(strNoOfComments + " Comments");
                            tvFavoriteNo.setText(strNoOfLikes + " Claps");

                            //Clap color
                            if (didLike) {
                                ivFavorite.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
                            } else {
                                ivFavorite.setColorFilter(ContextCompat.getColor(mContext, R.color.gray));
                            }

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
         * Looks for a child named after the post's author under the signed-in user's following
         * node; if present the button reads following on dark gray, otherwise follow on the
         * primary color.
         */
        public void checkFollowingStatus(final String profileUid) {

            try {

                final String uid = objSessionManager.getUID();
                // Copied now because the btnFollow field moves on to other rows by the time the
                // callback runs.
                final Button btnFollow = this.btnFollow;
                final DatabaseReference myRef = database.getReference(getResources().getString(R.string.fd_i_am_following) + "/" + uid);
                myRef.child(profileUid).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.getValue() != null) {

                            //Following
                            strFollowingStatus = getString(R.string.following);
                            btnFollow.setText(strFollowingStatus);
                            btnFollow.setBackgroundColor(getResources().getColor(R.color.dark_gray));

                        } else {

                            //Follow
                            strFollowingStatus = getString(R.string.follow);
                            btnFollow.setText(strFollowingStatus);
                            btnFollow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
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
         * Toggles the clap on screen first, then writes it; tagValues hold the post key and the
         * row position. Example: 5 claps with didLike false shows 6 claps in the primary color and
         * sends a "like" write. It needs strNoOfLikes from statusCommentsLikeShare; before that
         * read answers, parseInt fails inside the try and nothing changes.
         */
        public void likeActionEvent(String[] tagValues) {

            try {

                //Current Position
                int currentPosition = Integer.parseInt(tagValues[1]);
                String strPostKey = tagValues[0];
                int fetchLikeNo = Integer.parseInt(strNoOfLikes);

                //Dislike
                if (didLike) {
                    mapImageView.get(currentPosition).setColorFilter(ContextCompat.getColor(mContext, R.color.gray));
                    fetchLikeNo = fetchLikeNo - 1;
                    mapTextView.get(currentPosition).setText(fetchLikeNo + " Claps");
                    strNoOfLikes = Integer.toString(fetchLikeNo);
                    didLike = false;
                    //post like on firebase
                    likeOnPost(strPostKey, "dislike", currentPosition);
                } else {
                    //Like
                    mapImageView.get(currentPosition).setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    fetchLikeNo = fetchLikeNo + 1;
                    mapTextView.get(currentPosition).setText(fetchLikeNo + " Claps");
                    strNoOfLikes = Integer.toString(fetchLikeNo);
                    didLike = true;
                    //post like on firebase
                    likeOnPost(strPostKey, "like", currentPosition);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * A like writes status true and a server timestamp under the post's likes child for the
         * current uid; a dislike deletes that child. Since the clap count is the number of
         * children under likes, this keeps it in step with the local count.
         */
        public void likeOnPost(final String postKey, final String action, final int position) {

            try {

                DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("posts/" + postKey + "/likes");
                DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    }
                };

                String uid = objSessionManager.getUID();
                Map<String, Object> userMap = new HashMap<String, Object>();
                // Any action other than "like" or "dislike" writes nothing.
                if (action.equals("like")) {
                    userMap.put("status", true);
                    userMap.put("date", ServerValue.TIMESTAMP);
                    myRef.child(uid).updateChildren(userMap, completionListener);
                } else if (action.equals("dislike")) {
                    myRef.child(uid).removeValue(completionListener); //Dislike
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Dispatches on the clicked view's id; thumbnails carry their row position as id, so they
         * fall through to the default case.
         */
        @Override
        public void onClick(View view) {

            try {

                switch (view.getId()) {

                    case R.id.ivShare:


                        // ivShare's tag is the bare post key set in setMainImage.
                        final String postIdShare = view.getTag().toString();
                        final Intent shareIntent = new Intent(mContext, SharePostActivity.class);
                        shareIntent.putExtra("postId", postIdShare);
                        startActivity(shareIntent);

                        break;

                    case R.id.btnFollow:


                        // Always the main post's author, whichever row's button was tapped.
                        String profileUid = info[6];
                        Button btnFollow = (Button) view;

                        // Needs strFollowingStatus already set by checkFollowingStatus's callback;
                        // text and color change at once and the database write follows.
                        if (strFollowingStatus.equals(getString(R.string.following))) {

                            //Stop following
                            strFollowingStatus = getString(R.string.follow);
                            btnFollow.setText(strFollowingStatus);
                            btnFollow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            followOrUnfollow(false, profileUid);

                        } else if (strFollowingStatus.equals(getString(R.string.follow))) {


                            //Start following
                            strFollowingStatus = getString(R.string.following);
                            btnFollow.setText(strFollowingStatus);
                            btnFollow.setBackgroundColor(getResources().getColor(R.color.dark_gray));
                            followOrUnfollow(true, profileUid);

                        }

                        break;


                    case R.id.ivComments:
                        final String strPostIdComments = view.getTag().toString();
                        // Example: tag "k1, " splits into "k1" and " ".
                        String[] strTagValues = strPostIdComments.split(",");
                        final String postId = strTagValues[0];
                        final String notificationId = strTagValues[1];

                        final Intent intentComments = new Intent(mContext, CommentsActivity.class);
                        intentComments.putExtra("postId", postId);
                        intentComments.putExtra("otherPersonUid", "");
                        intentComments.putExtra("notificationId", notificationId);
                        startActivity(intentComments);

                        break;

                    case R.id.ivFavorite:
                        //Current Position
                        String strTag = view.getTag().toString();
                        // Tag "postKey,0" becomes the post key and "0".
                        String[] tagValues = strTag.split(",");
                        likeActionEvent(tagValues);

                        break;


                    case R.id.tvName:
                    case R.id.ivProfilePic:

                        // Opens the main post author's profile in a MeFragment added over the
                        // content container and put on the back stack, so back returns to this
                        // list.
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", strUid);
                        bundle.putString("name", name);
                        bundle.putString("pic", profilePic);

                        MeFragment fragment = new MeFragment();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(R.id.content, fragment);
                        fragment.setArguments(bundle);
                        transaction.addToBackStack("null");
                        transaction.commit();

                    break;

                    default:

                        // Row position set through ivImage1.setId; the array holds that row's
                        // eleven values.
                        int currentPosition = view.getId();
                        String[] images = mapSelectedImage.get(currentPosition);
                        final Intent intent = new Intent(mContext, SimilarImagesActivity.class);
                        intent.putExtra(getString(R.string.java_post_images_values), images);
                        startActivity(intent);
                        // This instance closes, so the new one replaces it instead of stacking on
                        // top.
                        finish();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * Writes or removes the author under the signed-in user's following node, and only when
         * that write succeeds mirrors the change on the author's followed node through
         * beingFollowed.
         */
        public void followOrUnfollow(final boolean boolStartFollowing, final String strProfileUid) {

            final String uid = objSessionManager.getUID();
            final DatabaseReference myRef = database.getReference(getResources().getString(R.string.fd_i_am_following) + "/" + uid);
            DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                    if (databaseError == null) {

                        //Update the followed side
                        beingFollowed(strProfileUid, boolStartFollowing);

                    }

                }
            };
            Map<String, Object> userMap = new HashMap<String, Object>();
            if (boolStartFollowing) {

                userMap.put("date", ServerValue.TIMESTAMP);
                myRef.child(strProfileUid).updateChildren(userMap, completionListener);

            } else {

                myRef.child(strProfileUid).removeValue(completionListener);

            }

        }

        /**
         * Mirror of followOrUnfollow on the followed side: adds the signed-in uid under the author
         * with a server timestamp, or removes it; the result is not checked.
         */
        public void beingFollowed(final String profileUid, final boolean boolBeingFollowed) {

            //Add user on "followed"
            final String uid = objSessionManager.getUID();
            final DatabaseReference myRef = database.getReference(getResources().getString(R.string.fd_followed) + "/" + profileUid);
            DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                }
            };
            Map<String, Object> userMap = new HashMap<String, Object>();
            if (boolBeingFollowed) {

                userMap.put("date", ServerValue.TIMESTAMP);
                myRef.child(uid).updateChildren(userMap, completionListener);

            } else {

                myRef.child(uid).removeValue(completionListener);

            }

        }
    }
}

/*
 * Binds rows of a social feed, each a list of 18 values, to card views and turns taps on those
 * cards into actions. onBindViewHolder fills each card, packs the row's ids and position into view
 * tags and ids, and records the card's clap views, follow button and an 11-value summary in
 * position-keyed maps it shares with its creator. onClick unpacks those tags and handles follows
 * and claps by updating listData and the recorded views at once, then writing to Firebase Realtime
 * Database. Other taps open comments, sharing, a profile fragment or a similar-posts screen. A
 * follow is stored in two steps: the follower's list first, then the followed account's list and a
 * notification, but only if the first write succeeds.
 */
package com.belteza.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.belteza.R;
import com.belteza.model.SessionManager;
import com.belteza.notification.SendNotification;
import com.belteza.ui.CommentsActivity;
import com.belteza.ui.MeFragment;
import com.belteza.ui.SharePostActivity;
import com.belteza.ui.SimilarImagesActivity;
import com.belteza.ui.SimilarVideosActivity;
import com.belteza.ui.ViewPagerActivity;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This is an adapter that binds the home feed's posts, including thumbnails of YouTube videos, to
 * UI elements, and handles their clicks. Each row of listData has the 18 slots described in
 * HomePageFragment. The position-keyed maps are shared with HomePageFragment.
 */
public class HomeFeedAdapter extends RecyclerView.Adapter<HomeFeedAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Used to inflate rows, resolve strings, colors and drawables, run Glide requests and start
     * activities.
     */
    private final Context mContext;
    /**
     * One inner list per post. Slots read here: 0 post id, 1 date, 2 subject, 3 text, 4 search
     * query, 5 image name or video id, 6 clap count, 7 clap status, 8 comment count, 10 name, 11
     * picture, 12 post type, 13 author uid, 14 share count, 15 views, 16 dancer type, 17 follow
     * label. It is not final because setListData swaps it.
     */
    private ArrayList<ArrayList> listData;
    private final SessionManager objSessionManager;
    /**
     * Maps a position to the clap-count TextView last bound for that row, so likeActionEvent can
     * change the count without a rebind.
     */
    private final HashMap<Integer, TextView> mapTextView;
    /**
     * Maps a position to the clap icon last bound for that row, which likeActionEvent recolors
     * directly.
     */
    private final HashMap<Integer, ImageView> mapImageView;
    /**
     * Maps a position to the follow button of the card now showing that row. Each button has one
     * entry, so changeLocalFollowButtonText only touches cards that are bound.
     */
    private final HashMap<Integer, Button> mapFollowButton;
    /**
     * Storage root for post pictures; onBindViewHolder appends the images folder and a file name
     * built from slot 5.
     */
    private final StorageReference mStorageRef;
    /**
     * Maps a position to the 11-value summary handed to the similar-posts screens. Its slot order
     * depends on the post type; see onBindViewHolder.
     */
    private final HashMap<Integer, String[]> mapSelectedImage;
    /**
     * Maps an account uid to that account's notification id, which is the target for comment,
     * follow and like notifications.
     */
    private final HashMap<String, String> mapNotificationId;
    /**
     * Used for both follow writes; likeOnPost gets its own instance.
     */
    private final FirebaseDatabase database;
    /**
     * Used to swap the profile fragment into R.id.content.
     */
    private final FragmentManager fragmentManager;
    /**
     * One listener is shared by every YouTube thumbnail view the adapter initializes.
     */
    private final ThumbnailListener thumbnailListener;
    /**
     * Maps each thumbnail view to the loader returned by its latest successful initialization.
     */
    private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;

    /**
     * Keeps the shared maps by reference, so entries added here are visible to the caller and the
     * reverse.
     */
    public HomeFeedAdapter(Context context, ArrayList<ArrayList> listData, SessionManager objSessionManager,
                           HashMap<Integer, TextView> mapTextView, HashMap<Integer, ImageView> mapImageView,
                           HashMap<Integer, Button> mapFollowButton, StorageReference mStorageRef,
                           HashMap<Integer, String[]> mapSelectedImage, HashMap<String, String> mapNotificationId,
                           FirebaseDatabase database, FragmentManager fragmentManager, ViewPagerActivity viewPagerActivity) {

        mContext = context;
        this.listData = listData;
        this.objSessionManager = objSessionManager;
        this.mapTextView = mapTextView;
        this.mapImageView = mapImageView;
        this.mapFollowButton = mapFollowButton;
        this.mStorageRef = mStorageRef;
        this.mapSelectedImage = mapSelectedImage;
        this.mapNotificationId = mapNotificationId;
        this.database = database;
        this.fragmentManager = fragmentManager;

        // Initialise YouTube thumbnails
        thumbnailListener = new ThumbnailListener();
        thumbnailViewToLoaderMap = new HashMap<>();
    }

    /**
     * Replaces the list and rebinds every row.
     */
    public void setListData(ArrayList<ArrayList> list) {
        // The position-keyed maps are not cleared here; their entries are overwritten as rows are
        // bound again.
        this.listData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One card per post. There is a single view type, so every row inflates the same layout.
        return listData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // yields the right layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_page, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Any exception, such as a row with fewer than 18 slots or a null slot other than 5, is
        // caught and printed, which leaves the card partly bound.
        try {
            // A recycled holder may still show what an earlier row set.
            holder.btnFollow.setVisibility(View.VISIBLE);
            holder.ivImage.setVisibility(View.GONE);
            holder.thumbnailVideo.setVisibility(View.GONE);

            // One listener serves every clickable view, and onClick tells them apart by view id.
            // For that reason several views are given the row position as their id further down.
            holder.ivProfilePic.setOnClickListener(this);
            holder.btnFollow.setOnClickListener(this);
            holder.llThumbnailVideo.setOnClickListener(this);
            holder.ivImage.setOnClickListener(this);
            holder.ivFavorite.setOnClickListener(this);
            holder.ivComments.setOnClickListener(this);
            holder.ivShare.setOnClickListener(this);
            holder.ivShareOutSide.setOnClickListener(this);

            // set the initial images
            holder.ivFavorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.clap));
            holder.ivComments.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.comment));
            holder.ivShare.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_redo_black_24dp));

            // Every slot is read through toString. Slots that likeActionEvent rewrites as Integer
            // or Boolean therefore read back the same as the original strings; for example,
            // Boolean true gives "true".
            String postId = listData.get(position).get(0)
                    .toString();
            String strDateTime = listData.get(position).get(1)
                    .toString();
            String strSubject = listData.get(position).get(2)
                    .toString();
            String strPostText = listData.get(position).get(3)
                    .toString();
            String strSearchQuery = listData.get(position).get(4)
                    .toString();
            // Slot 5 is the only one allowed to be null. It holds the picture name for image
            // posts, the stored-still name for uploaded videos, or the YouTube video id for link
            // posts.
            final String strYtLinkPost = listData.get(position).get(5) != null ? listData.get(position).get(5)
                    .toString() : null;
            String intFavoriteNo = listData.get(position).get(6)
                    .toString();
            String boolFavoriteStatus = listData.get(position).get(7)
                    .toString();
            String intCommentsNo = listData.get(position).get(8)
                    .toString();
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

            holder.tvDancerType.setText(strDancerType);
            holder.ivShareOutSide.setTag(strSubject);

            // check if the profile holder is the user himself
            if (strUid.equals(objSessionManager.getUID())) {
                holder.btnFollow.setVisibility(View.GONE);
            }
            // The label text doubles as state: onClick compares the button's current text with the
            // follow and following strings to choose the action.
            holder.btnFollow.setText(strFollowStatus);
            if (strFollowStatus.equals(mContext.getString(R.string.following))) {
                holder.btnFollow.setBackgroundColor(mContext.getResources().getColor(R.color.dark_gray));
            } else {
                holder.btnFollow.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            }
            holder.tvShareNo.setText(intShareNo + " Shares");
            holder.tvCommentsNo.setText(intCommentsNo + " Comments");
            holder.tvFavoriteNo.setText(intFavoriteNo + " Claps");
            // Tag format is label,uid,position, for example "Follow,u42,3"; onClick uses only the
            // uid part.
            holder.btnFollow.setTag(strFollowStatus + "," + strUid + "," + position);
            // Tag format is postId,authorUid, which the comments case splits into the post and the
            // person to notify.
            holder.ivComments.setTag(postId + "," + strUid);
            holder.ivShare.setTag(postId);
            // Stored as a keyed tag so it cannot clash with a plain tag. The Integer position is
            // unboxed in onClick.
            holder.ivProfilePic.setTag(R.id.ivProfilePic, position);

            // like and unlike the image
            if (boolFavoriteStatus.equals("true")) {
                holder.ivFavorite.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else {
                holder.ivFavorite.setColorFilter(ContextCompat.getColor(mContext, R.color.gray));
            }
            // Tag format is postId,position,authorUid, for example "p7,3,u42". likeActionEvent
            // uses the position to find this row and its recorded views.
            holder.ivFavorite.setTag(postId + "," + position + "," + strUid);
            // This lets likeActionEvent reach this card's count and icon by position.
            mapTextView.put(position, holder.tvFavoriteNo);
            mapImageView.put(position, holder.ivFavorite);
            // A recycled holder's button is kept only under the position it now shows.
            mapFollowButton.values().remove(holder.btnFollow);
            mapFollowButton.put(position, holder.btnFollow);

            holder.tvName.setText(strName);
            holder.tvPostSubject.setText(strSubject);
            holder.tvPostText.setText(strPostText);

            // check if profile pic is a default image
            try {
                // The literal profile_default marks the bundled picture; any other value is loaded
                // as a URL.
                if (strProfilePic.equals("profile_default")) {
                    Glide.with(mContext)
                            .load(R.drawable.profile_default)
                            .into(holder.ivProfilePic);
                } else {
                    // The picture is decoded as a bitmap so setResource can wrap it in a circular
                    // drawable instead of showing it square.
                    Glide.with(mContext)
                            .load(strProfilePic)
                            .asBitmap()
                            .centerCrop()
                            .into(new BitmapImageViewTarget(holder.ivProfilePic) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    holder.ivProfilePic.setImageDrawable(circularBitmapDrawable);
                                }
                            });

                }
            } catch (Exception e) {
                // A failed picture request only skips the picture; the rest of the card still
                // binds.
                e.printStackTrace();
            }

            // These four views lose their layout ids and take the row position instead. Their
            // clicks therefore fall through to onClick's default branch, which uses the id as the
            // mapSelectedImage key.
            holder.thumbnailVideo.setId(position);
            holder.videoView.setId(position);
            holder.llThumbnailVideo.setId(position);
            holder.ivImage.setId(position);


            // store the necessary information into a hashMap
            String[] selectedItem = new String[11];
            // Any post type other than video or add-link is shown as an image post.
            if (!strPostType.equals(mContext.getString(R.string.fd_table_field_post_type_video)) && !strPostType.equals(mContext.getString(R.string.fd_table_field_post_type_add_link))) {
                selectedItem[0] = postId;
                selectedItem[1] = strDateTime;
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
                holder.ivImage.setVisibility(View.VISIBLE);

                // An image post's picture is stored as images folder/slot 5 + ".jpg".
                StorageReference storageReference = mStorageRef.child(mContext.getString(R.string.fd_storage_images_post) + "/" + strYtLinkPost + ".jpg");
                // FirebaseImageLoader lets Glide read a StorageReference. thumbnail(0.1f) shows a
                // tenth-size version while the full picture loads.
                Glide.with(mContext)
                        .using(new FirebaseImageLoader())
                        .load(storageReference)
                        .thumbnail(0.1f)
                        .into(holder.ivImage);
            } else {

                selectedItem[0] = postId;
                selectedItem[1] = strDateTime;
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
                // Link posts show a YouTube thumbnail; uploaded video posts show a stored still
                // instead.
                if (strPostType.equals(mContext.getString(R.string.fd_table_field_post_type_add_link))) {
                    holder.thumbnailVideo.setVisibility(View.VISIBLE);
                    // Because its id is now the position, a tap on the thumbnail reaches onClick's
                    // default branch.
                    holder.thumbnailVideo.setOnClickListener(this);
                    holder.thumbnailVideo.setTag(strYtLinkPost);

                    // Load thumbnail of a specific video
                    final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
                    // Every bind starts a fresh initialization, and the result arrives later in
                    // the shared ThumbnailListener.
                    holder.thumbnailVideo.initialize(DEVELOPER_KEY, thumbnailListener);


                } else {

                    // display the thumbnail image of the video
                    holder.ivImage.setVisibility(View.VISIBLE);
                    // Uploaded videos have a still stored alongside them as images folder/slot 5 +
                    // "-thumb.jpg".
                    StorageReference storageReference = mStorageRef.child(mContext.getString(R.string.fd_storage_images_post) + "/" + strYtLinkPost + "-thumb.jpg");
                    Glide.with(mContext)
                            .using(new FirebaseImageLoader())
                            .load(storageReference)
                            .thumbnail(0.1f)
                            .into(holder.ivImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {

        Intent intent;

        try {
            // Views that keep their layout id match a case. The image, video and thumbnail views
            // carry the row position as id and fall to default.
            switch (v.getId()) {

                case R.id.btnFollow:

                    // Only the account id is used; the position is parsed but ignored. The
                    // label is read from the button, which changeLocalFollowButtonText keeps
                    // current, since the tag keeps the label of the last bind.
                    String strBtnFollowValue = v.getTag().toString();
                    String astrBtnFollowValue[] = strBtnFollowValue.split(",");
                    Integer.parseInt(astrBtnFollowValue[2]);
                    String strAccountId = astrBtnFollowValue[1];
                    String strLabel = ((Button) v).getText().toString();

                    // If the text matches neither string, nothing happens. The local label changes
                    // before the write, so the card flips at once.
                    if (strLabel.equals(mContext.getString(R.string.following))) {
                        changeLocalFollowButtonText(mContext.getString(R.string.follow), strAccountId);
                        followOrUnfollow(false, strAccountId);
                    } else if (strLabel.equals(mContext.getString(R.string.follow))) {
                        changeLocalFollowButtonText(mContext.getString(R.string.following), strAccountId);
                        followOrUnfollow(true, strAccountId);
                    }

                    break;
                case R.id.ivFavorite:

                    // The tag splits into post id, row position and author uid for
                    // likeActionEvent.
                    String strTagLike = v.getTag().toString();
                    String[] astrTagLike = strTagLike.split(",");

                    likeActionEvent(astrTagLike);
                    break;

                case R.id.ivComments:

                    String strValuesSent = v.getTag().toString();
                    String[] astrValuesSent = strValuesSent.split(",");
                    String strIdForComments = astrValuesSent[0];
                    String strId = astrValuesSent[1]; // get user Id
                    intent = new Intent(mContext, CommentsActivity.class);
                    intent.putExtra("postId", strIdForComments);
                    // If the author's uid is not in the map, HashMap.get returns null and the
                    // extra is null.
                    intent.putExtra("notificationId", mapNotificationId.get(strId));
                    intent.putExtra("otherPersonUid", strId);
                    mContext.startActivity(intent);

                    break;

                case R.id.ivProfilePic:

                    // The tag is the row position; the fragment shows that row's author.
                    ArrayList author = listData.get((int) v.getTag(R.id.ivProfilePic));
                    Bundle bundle = new Bundle();
                    // Reads slots 13, 10 and 11 of the tapped row in the current list, so the
                    // profile shows that post's author.
                    bundle.putString("uid", author.get(13).toString());
                    bundle.putString("name", author.get(10).toString());
                    bundle.putString("pic", author.get(11).toString());
                    MeFragment meFragment = new MeFragment();
                    meFragment.setArguments(bundle);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Replaces whatever fragment is in R.id.content; the transaction is not added
                    // to the back stack.
                    transaction.replace(R.id.content, meFragment);
                    transaction.commit();

                    break;

                case R.id.ivShare:

                    String strPostIdForShare = v.getTag().toString();
                    intent = new Intent(mContext, SharePostActivity.class);
                    intent.putExtra("postId", strPostIdForShare);
                    mContext.startActivity(intent);
                    break;

                case R.id.ivShareOutSide:

                    // The tag holds the post subject. The app's store page address is appended,
                    // and the text goes to the system share chooser.
                    String strText = v.getTag().toString();
                    strText  = strText + " \n https://play.google.com/store/apps/details?id=com.belteza";
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, strText);
                    sendIntent.setType("text/plain");
                    mContext.startActivity(Intent.createChooser(sendIntent, "choose one"));

                    break;
                default:

                    // Here the id is a row position. A missing summary makes the next line throw,
                    // which the catch below prints.
                    int intSelectedItem = v.getId();
                    String[] selectedItem = mapSelectedImage.get(intSelectedItem);
                    String strPostType = selectedItem[9];

                    // Both video kinds open the video screen and anything else opens the image
                    // screen, matching the split in onBindViewHolder.
                    if (strPostType.equals(mContext.getString(R.string.fd_table_field_post_type_video)) || strPostType.equals(mContext.getString(R.string.fd_table_field_post_type_add_link))) {
                        intent = new Intent(mContext, SimilarVideosActivity.class);
                        intent.putExtra(mContext.getString(R.string.java_post_videos_values), selectedItem);
                        mContext.startActivity(intent);
                    } else {

                        intent = new Intent(mContext, SimilarImagesActivity.class);
                        intent.putExtra(mContext.getString(R.string.java_post_images_values), selectedItem);
                        mContext.startActivity(intent);
                    }
                    break;
            }
        } catch (Exception e) {
            // Any failure during a tap is printed, and the tap has no further effect.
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
            // Every row by strAccountId gets the new label, because one author can have several
            // posts in the feed.
            for (int i = 0; i < listData.size(); i++) {
                // The match requires the object in slot 13 to equal the uid string.
                if (listData.get(i).get(13)
                        .equals(strAccountId)) {
                    ArrayList listDataTemp = listData.get(i);
                    // Removing and re-adding at index 17 puts the new label in the slot that
                    // onBindViewHolder reads on the next bind.
                    listDataTemp.remove(17);
                    listDataTemp.add(17, strValue);
                    listData.set(i, listDataTemp);
                    // A row not shown now has no button; it takes the label from listData later.
                    if (mapFollowButton.get(i) == null) continue;
                    mapFollowButton.get(i).setText(strValue);
                    // Colors follow the same rule as in onBindViewHolder: dark gray when
                    // following, primary otherwise.
                    if (strValue.equals(mContext.getString(R.string.following))) {
                        mapFollowButton.get(i).setBackgroundColor(mContext.getResources().getColor(R.color.dark_gray));
                    } else {
                        mapFollowButton.get(i).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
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

        // Writes fd_i_am_following/own uid/followed uid. The followed side is only written after
        // this write succeeds.
        String strAccount = objSessionManager.getUID();

        String strTableNameToBeAccessed = mContext.getResources().getString(R.string.fd_i_am_following) + "/" + strAccount;
        DatabaseReference databaseReference = database.getReference(strTableNameToBeAccessed);

        // On error nothing else runs: the reverse entry is not written, no notification is sent,
        // and the label the caller already changed stays as it is.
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
            // updateChildren merges the date into the node rather than replacing it.
            // ServerValue.TIMESTAMP is filled in by the server.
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
        // The mirror entry is fd_followed/followed uid/own uid, keyed the other way round from
        // followOrUnfollow.
        String strAccount = objSessionManager.getUID();

        String strTableNameToBeAccessed = mContext.getResources().getString(R.string.fd_followed) + "/" + strProfileUid;
        DatabaseReference databaseReference = database.getReference(strTableNameToBeAccessed);
        DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {

                    // Only a new follow sends a notification; an unfollow is silent.
                    if (boolFollowing) {
                        String strSenderBody = " starts following you.";
                        String senderName = objSessionManager.getName();
                        // The target is looked up by the followed account's uid, and the sender
                        // name comes from the session.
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
     * This method toggles the like state of the post locally
     * and puts the like or dislike in the backend.
     */
    public void likeActionEvent(final String[] astrValues) {
        try {

            // Slot 1 of the tag is the row position; for example, tag "p7,3,u42" gives row 3.
            int intPositionId = Integer.parseInt(astrValues[1]);

            // Slot 7 holds whether the current user has clapped; slot 6 holds the count.
            String strDataToBeChecked = listData.get(intPositionId)
                    .get(7).toString();
            // parseInt on the count's text works whether slot 6 still holds the original string or
            // an Integer set by an earlier tap.
            int intLikeNo = Integer.parseInt(listData.get(intPositionId)
                    .get(6).toString());
            String strValueLike;

            String strLikeNo;

            // when the user has already liked the post
            if (strDataToBeChecked.equals("true")) {
                // Worked case: count 5 with status true becomes 4, with a gray icon, "4 Claps",
                // and this user's like is removed from the backend.
                strValueLike = "dislike";
                // The maps give the card last bound at this position. A missing entry throws here,
                // before listData changes, so the row stays as it was.
                mapImageView.get(intPositionId).setColorFilter(ContextCompat.getColor(mContext, R.color.gray));
                intLikeNo = intLikeNo - 1;

                strLikeNo = String.valueOf(intLikeNo);
                mapTextView.get(intPositionId).setText(strLikeNo + " Claps");
                ArrayList rowData = listData.get(intPositionId);
                // Count and status are stored back as Integer and Boolean; onBindViewHolder and
                // the next tap read them through toString.
                rowData.set(6, intLikeNo);
                rowData.set(7, false);
                listData.set(intPositionId, rowData);
                // The backend write uses the post id and author uid from the tag, not from the
                // row.
                likeOnPost(astrValues[0], strValueLike, intPositionId, astrValues[2]);

            } else {
                strValueLike = "like";
                mapImageView.get(intPositionId).setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
                // Worked case: count 5 with status false becomes 6, with a primary-colored icon
                // and "6 Claps".
                intLikeNo = intLikeNo + 1;
                strLikeNo = String.valueOf(intLikeNo);
                mapTextView.get(intPositionId).setText(strLikeNo + " Claps");
                ArrayList rowData = listData.get(intPositionId);
                rowData.set(6, intLikeNo);
                rowData.set(7, true);
                listData.set(intPositionId, rowData);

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
            // Uses the default FirebaseDatabase instance, not the one passed to the constructor.
            // The like is stored at posts/post id/likes/own uid.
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
                            // The target is looked up by the author uid taken from the clap icon's
                            // tag.
                            String notificationId = mapNotificationId.get(strPostAccountId);

                            String strSenderBody = " likes your post.";
                            String senderName = objSessionManager.getName();

                            // send notification once the like is stored
                            objSendNotification.sendNotificationToUser(notificationId, "", senderName + strSenderBody, "like", strPostID);
                        }
                    }
                }
            };

            String strSessionUid = objSessionManager.getUID();

            // Get the appropriate values ready
            if (strValueOfLikes.equals("like")) {

                // A like is stored as status true plus a server timestamp. A dislike deletes the
                // node, so a missing node means not liked.
                HashMap<String, Object> mapNewPostLike = new HashMap<>();
                mapNewPostLike.put("status", true);
                mapNewPostLike.put("date", ServerValue.TIMESTAMP);

                databaseReference.child(strSessionUid)
                        .updateChildren(mapNewPostLike, completionListener);

            } else if (strValueOfLikes.equals("dislike")) {
                // Any value other than like or dislike writes nothing.
                databaseReference.child(strSessionUid)
                        .removeValue(completionListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One instance handles initialization results and load results for every YouTube thumbnail
     * view in the list.
     */
    private final class ThumbnailListener implements
            YouTubeThumbnailView.OnInitializedListener,
            YouTubeThumbnailLoader.OnThumbnailLoadedListener {

        @Override
        public void onInitializationSuccess(
                YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
            // Registering for load results lets onThumbnailError swap in the fallback image.
            loader.setOnThumbnailLoadedListener(this);
            // A later successful initialize on the same view replaces this entry.
            thumbnailViewToLoaderMap.put(view, loader);
            // The placeholder stays until the loader delivers the thumbnail or an error puts
            // no_thumbnail in its place.
            view.setImageResource(R.drawable.loading_thumbnail);
            // The video id comes from the tag set in onBindViewHolder before initialize.
            String videoId = (String) view.getTag();
            loader.setVideo(videoId);
        }

        @Override
        public void onInitializationFailure(
                YouTubeThumbnailView view, YouTubeInitializationResult loader) {
            // Nothing retries here; the next bind of this card calls initialize again.
            view.setImageResource(R.drawable.no_thumbnail);
        }

        @Override
        public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
        }

        @Override
        public void onThumbnailError(YouTubeThumbnailView view,
                                     YouTubeThumbnailLoader.ErrorReason errorReason) {
            // The error reason is not examined; every load error shows the same fallback.
            view.setImageResource(R.drawable.no_thumbnail);
        }
    }

    /**
     * Holds the views of one adapter_main_page row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final Button btnFollow;
        private final VideoView videoView;
        private final ImageView ivProfilePic, ivImage, ivFavorite, ivComments, ivShare, ivShareOutSide;
        private final TextView tvName, tvDancerType, tvPostSubject, tvPostText, tvFavoriteNo, tvCommentsNo, tvShareNo;
        private final LinearLayout llThumbnailVideo;
        private final YouTubeThumbnailView thumbnailVideo;

        /**
         * Looks up each view once per inflated row, so binding does no view searches.
         */
        public ViewHolder(View rowView) {
            super(rowView);
            videoView = rowView.findViewById(R.id.videoView);
            ivProfilePic = rowView.findViewById(R.id.ivProfilePic);
            ivImage = rowView.findViewById(R.id.ivImage);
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
            ivShareOutSide = rowView.findViewById(R.id.ivShareOutSide);
        }
    }
}

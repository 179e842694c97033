/*
 * Binds feed rows, each a positional list of post and author fields, into cards that show the
 * author, the post subject and text, a follow button, and either a Firebase Storage thumbnail or a
 * YouTube thumbnail. While binding, it records two things in maps that the caller passes in and so
 * shares: the follow Button for each adapter position, and an eleven-slot String array for each
 * position. openSimilarVideos later sends that array to SimilarVideosActivity. A follow tap first
 * rewrites slot 10 of every row by that author through changeLocalFollowButtonText. Then
 * followOrUnfollow writes or removes the signed-in user's following entry, and only after that
 * write succeeds does beingFollowed mirror it under the followed profile.
 */
package com.belteza.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.belteza.R;
import com.belteza.Utils;
import com.belteza.model.SessionManager;
import com.belteza.ui.ProfileActivity;
import com.belteza.ui.SimilarVideosActivity;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Feed adapter for posts. Each row of listData is a list read by fixed index: 0 id, 1 date, 2
 * subject, 3 text, 4 tags, 5 image name or video id, 6 profile name, 7 profile pic, 8 view count, 9
 * profile uid, 10 follow button text. Every row must have at least 11 entries or binding throws.
 */
public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<ArrayList> listData;
    /**
     * Maps a position to the Button that currently shows it. changeLocalFollowButtonText reads it
     * to repaint the rows that are on screen, and the caller's own reference sees the same
     * entries.
     */
    private HashMap<Integer,Button> mapFollowButton;
    /**
     * Keyed by adapter position and filled at bind time. A position that has never been bound has
     * no entry, so openSimilarVideos gets null for it.
     */
    private HashMap<Integer,String[]> mapSelectedVideo;
    /**
     * Root reference for image posts; thumbnails are resolved under the folder named by
     * fd_storage_images_post.
     */
    private StorageReference mStorageRef;
    private SessionManager objSessionManager;
    private FirebaseDatabase database;
    FragmentManager fragmentManager;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Created once per adapter. When its callbacks run, it records each initialized view's loader
     * in thumbnailViewToLoaderMap.
     */
    private final ThumbnailListener thumbnailListener;
    private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;

    /**
     * The lists and maps are stored as references, not copies, so rows edited by
     * changeLocalFollowButtonText and the entries put into both maps are visible to the caller.
     */
    public HomeVideoAdapter(Context mContext,ArrayList<ArrayList> listData,StorageReference mStorageRef, SessionManager objSessionManager,HashMap<Integer,Button> mapFollowButton,HashMap<Integer,String[]> mapSelectedVideo, FirebaseDatabase database, FragmentManager fragmentManager) {
        this.mContext = mContext;
        this.listData = listData;
        this.mStorageRef = mStorageRef;
        this.objSessionManager = objSessionManager;
        this.mapFollowButton = mapFollowButton;
        this.mapSelectedVideo = mapSelectedVideo;
        this.database = database;
        this.fragmentManager = fragmentManager;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        thumbnailListener = new ThumbnailListener();
        thumbnailViewToLoaderMap = new HashMap<YouTubeThumbnailView, YouTubeThumbnailLoader>();
    }

    /**
     * Replaces the backing list and redraws every row. Entries in mapFollowButton and
     * mapSelectedVideo from the old list stay until their positions are bound again.
     */
    public void setListData(ArrayList<ArrayList> list){
        this.listData = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_videos,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Each slot is read with toString, so a null in any of the 11 slots throws
        // NullPointerException here.
        String varID = listData.get(position).get(0).toString();
        String varDate = listData.get(position).get(1).toString();
        String varPostSubject = listData.get(position).get(2).toString();
        String varPostText = listData.get(position).get(3).toString();
        String varPostTags = listData.get(position).get(4).toString();
        String varPostIdLink = listData.get(position).get(5).toString();
        String varProfileName = listData.get(position).get(6).toString();
        String varProfilePic = listData.get(position).get(7).toString();
        String varPostViews = listData.get(position).get(8).toString();
        final String varProfileUid = listData.get(position).get(9).toString();
        final String varFollowText = listData.get(position).get(10).toString();

        // Both branches are needed because a recycled holder may still carry the visibility from
        // another author's row.
        if(varProfileUid.equals(objSessionManager.getUID())){
            viewHolder.btnFollow.setVisibility(View.GONE);
        }else{
            viewHolder.btnFollow.setVisibility(View.VISIBLE);
        }
        viewHolder.btnFollow.setText(varFollowText);
        // The tag has the form label,uid,position, for example "Follow,abc123,3".
        viewHolder.btnFollow.setTag(varFollowText + "," + varProfileUid + "," + position);
        viewHolder.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer.parseInt(v.getTag().toString().split(",")[2]);
                // Uid and label are re-read from listData at the holder's current position, not
                // taken from the bind-time values. So a label that changeLocalFollowButtonText has
                // changed since the bind is what decides between follow and unfollow.
                String varProfileUid = listData.get(viewHolder.getAdapterPosition()).get(9).toString();
                String buttonText = listData.get(viewHolder.getAdapterPosition()).get(10).toString();
                Utils.sendAnalyticsLog(mFirebaseAnalytics, "TV_follow", "user_ID", objSessionManager.getUID(), "profile_ID", varProfileUid);
                // A label that matches neither string resource logs the analytics event and does
                // nothing else.
                if(buttonText.equals(mContext.getString(R.string.following))){
                    // The local label flips before the database write is sent, so the button
                    // changes even if the write later fails.
                    changeLocalFollowButtonText(mContext.getString(R.string.follow),varProfileUid);
                    followOrUnfollow(false,varProfileUid);
                }else if(buttonText.equals(mContext.getString(R.string.follow))){
                    changeLocalFollowButtonText(mContext.getString(R.string.following),varProfileUid);
                    followOrUnfollow(true,varProfileUid);
                }
            }
        });
        // A recycled holder's button is kept only under the position it now shows.
        mapFollowButton.values().remove(viewHolder.btnFollow);
        mapFollowButton.put(position,viewHolder.btnFollow);
        // Dark gray marks an author already followed; any other label gets the primary colour.
        if(varFollowText.equals(mContext.getString(R.string.following))){
            viewHolder.btnFollow.setBackgroundColor(mContext.getResources().getColor(R.color.dark_gray));
        }else{
            viewHolder.btnFollow.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
        viewHolder.tvName.setText(varProfileName);
        viewHolder.tvPostSubject.setText(varPostSubject);
        viewHolder.tvPostText.setText(varPostText);

        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ProfileActivity with the author's uid, name and picture URL under the
                // bundle keys uid, name and pic.
                String varProfileUid = listData.get(viewHolder.getAdapterPosition()).get(9).toString();
                String varProfileName = listData.get(position).get(6).toString();
                String varProfilePic = listData.get(position).get(7).toString();

                Bundle bundle = new Bundle();
                bundle.putString("uid", varProfileUid);
                bundle.putString("name", varProfileName);
                bundle.putString("pic", varProfilePic);
                Intent intent = new Intent(mContext, ProfileActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        viewHolder.ivProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String varProfileUid = listData.get(viewHolder.getAdapterPosition()).get(9).toString();
                String varProfileName = listData.get(position).get(6).toString();
                String varProfilePic = listData.get(position).get(7).toString();

                Bundle bundle = new Bundle();
                bundle.putString("uid", varProfileUid);
                bundle.putString("name", varProfileName);
                bundle.putString("pic", varProfilePic);
                Intent intent = new Intent(mContext, ProfileActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // Loads the picture as a center-cropped bitmap. setResource then wraps it in a circular
        // RoundedBitmapDrawable, so the avatar shows round instead of square.
        Glide.with(mContext).load(varProfilePic).asBitmap().centerCrop().into(new BitmapImageViewTarget(viewHolder.ivProfilePic){
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                viewHolder.ivProfilePic.setImageDrawable(circularBitmapDrawable);
            }
        });

        // Slots 9 and 10 (post type and view count) are filled in below
        final String[] selectedPostContent = {varID,varDate,varPostSubject,varPostText,varPostTags,varPostIdLink,varProfileName,varProfilePic,varProfileUid,null,null};
        // Reset here because an earlier thumbnail error on this recycled holder may have left the
        // error text visible.
        viewHolder.errorTxt.setVisibility(View.GONE);
        // A link containing '@' is treated as a stored image name, and the thumbnail is read from
        // <fd_storage_images_post>/<name>-thumb.jpg. For example, "a@b" loads ".../a@b-thumb.jpg".
        // Any other link is passed to YouTube as a video id.
        if(varPostIdLink.contains("@")){
            viewHolder.ivImage.setVisibility(View.VISIBLE);
            viewHolder.thumbnailVideo.setVisibility(View.GONE);
            selectedPostContent[9] = mContext.getString(R.string.fd_table_field_post_type_video);
            selectedPostContent[10] = varPostViews;
            StorageReference imgRef = mStorageRef.child(mContext.getString(R.string.fd_storage_images_post)+"/"+varPostIdLink+"-thumb.jpg");
            // thumbnail(0.1f) first shows a copy at one tenth of the size while the full image
            // loads.
            Glide.with(mContext).using(new FirebaseImageLoader())
                    .load(imgRef)
                    .thumbnail(0.1f)
                    .into(viewHolder.ivImage);

            // Youtube video is on add link mode (simple thumbnail mode)
        }else{
            viewHolder.ivImage.setVisibility(View.GONE);
            selectedPostContent[9] = mContext.getString(R.string.fd_table_field_post_type_add_link);
            selectedPostContent[10] = varPostViews;
            viewHolder.thumbnailVideo.setVisibility(View.VISIBLE);
            // A new loader is initialized on every bind of this branch and released in either
            // thumbnail callback below.
            viewHolder.thumbnailVideo.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                    youTubeThumbnailLoader.setVideo(varPostIdLink);
                    youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                        @Override
                        public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                            // The loader serves one video only, so it is released as soon as the
                            // thumbnail arrives.
                            youTubeThumbnailLoader.release();
                        }
                        @Override
                        public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                            // On error the error text is shown and the thumbnail view is hidden,
                            // until the holder's next bind.
                            youTubeThumbnailLoader.release();
                            viewHolder.errorTxt.setVisibility(View.VISIBLE);
                            viewHolder.thumbnailVideo.setVisibility(View.GONE);
                            Log.e("error", "Youtube Thumbnail Error");
                        }
                    });
                }
                @Override
                public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult errorReason) {}
            });
        }
        // The image, the thumbnail container and the thumbnail itself all open the same screen,
        // looked up by the holder's current position.
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSimilarVideos(viewHolder.getAdapterPosition());
            }
        });

        viewHolder.llThumbnailVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSimilarVideos(viewHolder.getAdapterPosition());
            }
        });
        viewHolder.thumbnailVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSimilarVideos(viewHolder.getAdapterPosition());
            }
        });
        // Stored only after slots 9 and 10 are set in either branch, so openSimilarVideos receives
        // a complete array for each bound position.
        mapSelectedVideo.put(position,selectedPostContent);

    }

    /**
     * Looks up the array stored at bind time for this position. The activity is started even when
     * the lookup gives null; only the analytics event is skipped.
     */
    void openSimilarVideos(int position){
        String[] selectedPostContent = mapSelectedVideo.get(position);
        Intent intent = new Intent(mContext, SimilarVideosActivity.class);
        intent.putExtra(mContext.getString(R.string.java_post_videos_values), selectedPostContent);
        if(selectedPostContent != null){
            Utils.sendAnalyticsLog(mFirebaseAnalytics, "TV_postClick", "user_ID", objSessionManager.getUID(), "post_ID", selectedPostContent[0]);
        }
        mContext.startActivity(intent);
    }

    /**
     * Works on the node <fd_i_am_following>/<session uid>/<profile uid>. Following writes {date:
     * server timestamp} through updateChildren, and unfollowing removes the node. The mirror write
     * in beingFollowed starts only if this write reports no error.
     */
    public void followOrUnfollow(boolean boolStartFollowing, final String strProfileUid) {
        String strSessionUid = objSessionManager.getUID();
        DatabaseReference table_iamfollowing = database.getReference(mContext.getResources().getString(R.string.fd_i_am_following)+"/"+strSessionUid);

        DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError firebaseError, DatabaseReference firebase) {
                // On error the reverse record is not touched, while the local button label has
                // already changed.
                if(firebaseError == null){
                    beingFollowed(strProfileUid,boolStartFollowing);
                }
            }
        };

        HashMap<String, Object> updateMap = new HashMap<>();
        if(boolStartFollowing){
            updateMap.put("date", ServerValue.TIMESTAMP);
            table_iamfollowing.child(strProfileUid).updateChildren(updateMap,completionListener);
        }else{
            table_iamfollowing.child(strProfileUid).removeValue(completionListener);
        }
    }

    /**
     * Mirrors the follow state at <fd_followed>/<profile uid>/<session uid>, with the same
     * timestamp-or-remove choice as followOrUnfollow. Its completion result is not acted on.
     */
    public void beingFollowed(String strProfileUid,boolean boolStartFollowing) {
        String strSessionUid = objSessionManager.getUID();
        DatabaseReference table_followed = database.getReference(mContext.getResources().getString(R.string.fd_followed)+"/"+strProfileUid);

        DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError firebaseError, DatabaseReference firebase) {
            }
        };

        HashMap<String, Object> updateMap = new HashMap<>();
        if(boolStartFollowing){
            updateMap.put("date", ServerValue.TIMESTAMP);
            table_followed.child(strSessionUid).updateChildren(updateMap, completionListener);
        }else{
            table_followed.child(strSessionUid).removeValue(completionListener);
        }
    }

    /**
     * Updates the label and colour for every row by the same profile, so all of that author's
     * posts stay in step. Any failure is swallowed and ends the loop early.
     */
    public void changeLocalFollowButtonText(String strNewText,String strProfileUid){
        try {
            // Every row whose slot 9 equals the uid is updated. For example, if rows 2 and 5
            // belong to the same author, both get the new label.
            for(int i=0;i<listData.size();i++){
                if(listData.get(i).get(9).equals(strProfileUid)){
                    ArrayList<String> temp = listData.get(i);
                    // Removing and then inserting at index 10 keeps the label in slot 10 and the
                    // row length unchanged, as set(10, ...) would.
                    temp.remove(10);
                    temp.add(10, strNewText);
                    listData.set(i, temp);
                    // A row not shown now has no button; it takes the label from listData later.
                    if (mapFollowButton.get(i) == null) continue;
                    mapFollowButton.get(i).setText(strNewText);
                    // The same colour rule as in onBindViewHolder, so a repainted button matches a
                    // freshly bound one.
                    if(strNewText.equals(mContext.getString(R.string.following))){
                        mapFollowButton.get(i).setBackgroundColor(mContext.getResources().getColor(R.color.dark_gray));
                    }else{
                        mapFollowButton.get(i).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivProfilePic;
        private TextView tvName;
        private TextView tvPostSubject;
        private TextView tvPostText;
        private TextView errorTxt;
        private YouTubeThumbnailView thumbnailVideo;
        private Button btnFollow;
        private ImageView ivImage;
        private LinearLayout llThumbnailVideo;

        public ViewHolder(View view) {
            super(view);

            ivProfilePic = (ImageView) view.findViewById(R.id.ivProfilePic);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvPostSubject = (TextView) view.findViewById(R.id.tvPostSubject);
            tvPostText = (TextView) view.findViewById(R.id.tvPostText);
            errorTxt = (TextView) view.findViewById(R.id.errorTxt);
            thumbnailVideo = (YouTubeThumbnailView) view.findViewById(R.id.thumbnailVideo);
            btnFollow = (Button) view.findViewById(R.id.btnFollow);
            llThumbnailVideo = (LinearLayout) view.findViewById(R.id.llThumbnailVideo);

            ivImage = (ImageView) view.findViewById(R.id.ivImage);

        }
    }

    /**
     * Each initialized view registers this listener for load callbacks, and its loader is kept in
     * thumbnailViewToLoaderMap. The video id is read from the view's tag, and the view shows the
     * loading drawable and then no_thumbnail on failure.
     */
    private final class ThumbnailListener implements YouTubeThumbnailView.OnInitializedListener, YouTubeThumbnailLoader.OnThumbnailLoadedListener {

        @Override
        public void onInitializationFailure(YouTubeThumbnailView view,YouTubeInitializationResult loader) {
            view.setImageResource(R.drawable.no_thumbnail);
        }

        @Override
        public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
            loader.setOnThumbnailLoadedListener(this);
            thumbnailViewToLoaderMap.put(view, loader);
            view.setImageResource(R.drawable.loading_thumbnail);
            // The tag is cast to String, so a view whose tag is not a String throws
            // ClassCastException here.
            String videoId = (String) view.getTag();
            loader.setVideo(videoId);
        }

        @Override
        public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
        }

        @Override
        public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {
            view.setImageResource(R.drawable.no_thumbnail);
        }
    }


}

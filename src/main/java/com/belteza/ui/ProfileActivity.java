/*
 * Shows one user's profile: name, round avatar, follower and following counts, and a grid of that
 * user's posts split into a videos tab and an images tab. The user comes from the launching
 * intent's "name", "uid" and "pic" extras, or from the session when there are none. onCreate wires
 * the views and reads the two counters once. Each onResume clears the post lists and queries the
 * post table again. getImagesValues sorts each post into the image or video list and hands the
 * selected one to ImageAdapter. ImageAdapter renders rows from listData and opens the matching
 * detail screen on a tap.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.belteza.R;
import com.belteza.Utils;
import com.belteza.model.DateFunctions;
import com.belteza.model.SessionManager;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

   TextView tvFollowers, tvFollowing, tvName, tvOptionImages;
   TextView tvOptionVideos;
   private String name, uid, profilePic;
   private ImageView ivProfilePic;
   private SessionManager objSessionManager;
   private FirebaseDatabase database;
   private StorageReference mStorageRef;

   private Toolbar toolbar;
   private LinearLayout llFillSpace;
   /**
    * Holds no list of its own once a tab is shown: it is made to refer to the same object as
    * listImages or listVideos, so clearing either one also empties the grid's data.
    */
   private ArrayList<ArrayList> listData = new ArrayList<>();
   private int intTotalPosts;
   private ArrayList<ArrayList> listImages = new ArrayList<>();
   private ArrayList<ArrayList> listVideos = new ArrayList<>();
   /**
    * intMapCounter counts every post read from the current snapshot; the other two count posts
    * appended to the image and video lists.
    */
   private int intMapCounter = 0, intMapCounterImages = 0, intMapCounterVideos = 0;
   /**
    * Maps a grid position to the values array passed to the detail screen when that cell is
    * tapped; getView rewrites an entry each time it renders that position.
    */
   private HashMap<Integer, String[]> mapSelectedImage = new HashMap<>();
   FirebaseAnalytics mFirebaseAnalytics;
   /**
    * Tab keys compared against selectedOption; getView renders a row only when selectedOption
    * equals one of them.
    */
   private static String OPTION_IMAGES = "IMAGES";
   private static String OPTION_VIDEOS = "VIDEOS";
   private String selectedOption = "";
   private ImageAdapter mAdapter;
   private GridView grid_view;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_profile);

      mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

      tvFollowers = (TextView) findViewById(R.id.tvFollowers);
      tvFollowing = (TextView) findViewById(R.id.tvFollowing);
      tvFollowers.setOnClickListener(this);
      tvFollowing.setOnClickListener(this);

      tvName = (TextView) findViewById(R.id.tvName);
      toolbar = (Toolbar) findViewById(R.id.toolbar);

      objSessionManager = new SessionManager(this);
      database = FirebaseDatabase.getInstance();
      mStorageRef = FirebaseStorage.getInstance().getReference();

      // Any extras mean another user's profile was opened; with none, the signed-in user's own
      // session values are shown.
      Bundle mBundle = getIntent().getExtras();
      if (mBundle != null) {
         name = mBundle.getString("name");
         uid = mBundle.getString("uid");
         profilePic = mBundle.getString("pic");
      } else {
         uid = objSessionManager.getUID();
         profilePic = objSessionManager.getPic();
         name = objSessionManager.getName();
      }

      toolbar.setNavigationIcon(R.drawable.ic_backspace_24);
      toolbar.setTitleTextColor(getResources().getColor(R.color.white));

      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Calls the superclass back handling directly, so the toolbar arrow ends the screen
            // like the system back key.
            ProfileActivity.super.onBackPressed();
         }
      });

      tvName.setText(name);
      ivProfilePic = (ImageView) findViewById(R.id.ivProfilePic);

      tvOptionVideos = (TextView) findViewById(R.id.tvOptionVideos);
      tvOptionImages = (TextView) findViewById(R.id.tvOptionImages);

      tvOptionVideos.setOnClickListener(this);
      tvOptionImages.setOnClickListener(this);

      grid_view = (GridView) findViewById(R.id.grid_view);
      llFillSpace = (LinearLayout) findViewById(R.id.llFillSpace);

      mAdapter = new ImageAdapter(this);
      try {
         // The literal "profile_default" selects the bundled drawable; any other value is loaded
         // as a URL, center-cropped and wrapped as a circular drawable. A null profilePic throws
         // here and is only logged, leaving the avatar empty.
         if (profilePic.equals("profile_default")) {
            Glide.with(this).load(R.drawable.profile_default).into(ivProfilePic);
         } else {
            Glide.with(this).load(profilePic).asBitmap().centerCrop().into(new BitmapImageViewTarget(ivProfilePic) {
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
      // The videos tab is the default. getImagesValues hands the selected tab's list to the grid
      // once loading finishes.
      selectedOption = OPTION_VIDEOS;
      // Both counters are read once in onCreate, so they are not refreshed when the screen
      // resumes.
      getFollowersCounter();
      getFollowingCounter();
   }

   @Override
   public void onResume() {
      super.onResume();

      // Resets all lists and counters before the reload, because getImagesValues appends at the
      // counter positions and compares intMapCounter against the new total.
      listVideos.clear();
      listData.clear();
      listImages.clear();
      intMapCounter = 0;
      intMapCounterImages = 0;
      intMapCounterVideos = 0;

      // Runs after onCreate on the first start, so selectedOption already holds the videos default
      // when the first results arrive.
      getImages();
   }

   @Override
   protected void onDestroy() {
      // Every thumbnail loader the grid started is released with the screen.
      for (YouTubeThumbnailLoader loader : mAdapter.thumbnailViewToLoaderMap.values()) {
         // Each loader was stored by ThumbnailListener when its thumbnail view finished
         // initializing.
         loader.release();
      }
      super.onDestroy();
   }

   public void getFollowersCounter() {
      try {
         // The follower count is the number of children under the followed node for this uid; a
         // single-value listener reads it once and does not track later changes.
         database.getReference(getResources().getString(R.string.fd_followed)).child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
               // A missing node has a null value and shows "0" instead of a count.
               if (dataSnapshot.getValue() != null) {
                  long count = dataSnapshot.getChildrenCount();
                  tvFollowers.setText(count + "");
               } else {
                  tvFollowers.setText("0");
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

   public void getFollowingCounter() {
      try {
         // Same single read as getFollowersCounter, on the following node, filling tvFollowing.
         database.getReference(getResources().getString(R.string.fd_i_am_following)).child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
               if (dataSnapshot.getValue() != null) {
                  long count = dataSnapshot.getChildrenCount();
                  tvFollowing.setText(count + "");
               } else {
                  tvFollowing.setText("0");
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

   public void onClick(View v) {
      try {
         Intent i;
         switch (v.getId()) {
            case R.id.tvFollowers:
               // Logs the tap, then opens FindFriendsActivity with the request-mode extra telling
               // it to list this uid's followers; the following case passes the other mode.
               Utils.sendAnalyticsLog(mFirebaseAnalytics, "TP_followers", "user_ID", uid);
               i = new Intent(this, FindFriendsActivity.class);
               i.putExtra(getString(R.string.java_request_mode), getString(R.string.java_get_followers));
               i.putExtra("uid", uid);
               startActivity(i);
               break;
            case R.id.tvFollowing:
               Utils.sendAnalyticsLog(mFirebaseAnalytics, "TP_following", "user_ID", uid);
               i = new Intent(this, FindFriendsActivity.class);
               i.putExtra(getString(R.string.java_request_mode), getString(R.string.java_get_following));
               i.putExtra("uid", uid);
               startActivity(i);
               break;

            case R.id.tvOptionImages:
               // A tab switches only when its list has posts; an empty list leaves the current tab
               // and grid untouched and shows a toast.
               if (listImages.size() > 0) {
                  tvOptionImages.setTextColor(getResources().getColor(R.color.fb_button));
                  tvOptionVideos.setTextColor(getResources().getColor(R.color.gray));

                  // selectedOption must change before setAdapter, because getView reads it to
                  // decide how each row is drawn.
                  listData = listImages;

                  selectedOption = OPTION_IMAGES;
                  // Setting the adapter again makes the grid rebuild every cell from the new
                  // listData.
                  grid_view.setAdapter(mAdapter);
               } else {
                  Toast.makeText(getApplicationContext(), "No Image available.", Toast.LENGTH_SHORT).show();
               }
               break;

            case R.id.tvOptionVideos:
               if (listVideos.size() > 0) {
                  tvOptionVideos.setTextColor(getResources().getColor(R.color.fb_button));
                  tvOptionImages.setTextColor(getResources().getColor(R.color.gray));

                  listData = listVideos;
                  selectedOption = OPTION_VIDEOS;
                  grid_view.setAdapter(mAdapter);
               } else {
                  Toast.makeText(getApplicationContext(), "No video available.", Toast.LENGTH_SHORT).show();
               }

               break;
            default:
               break;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void getImages() {
      try {
         String postTable = getString(R.string.fd_table_post);

         // Fetches once every post whose uid field equals this profile's uid.
         database.getReference(postTable).orderByChild(getString(R.string.fd_table_field_uid)).equalTo(uid).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

               // With no matching posts getImagesValues never runs, so the placeholder stays
               // visible and the grid keeps no adapter.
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

   private void getImagesValues(DataSnapshot dtChildren) throws NullPointerException {
      // The total lets the loop below know which child is the last one and finish the lists only
      // then.
      intTotalPosts = (int) dtChildren.getChildrenCount();

      for (DataSnapshot dsChild : dtChildren.getChildren()) {
         ArrayList tempList = new ArrayList();
         String postId = String.valueOf(dsChild.getKey());

         // Any field missing from a post reads as null; a null date is passed on to hourAgo
         // unchanged.
         Long viewCount = dsChild.child("postViewCounter").getValue(Long.class);
         Long date = dsChild.child(getString(R.string.fd_table_field_date)).getValue(Long.class);
         String postSubTitle = dsChild.child(getString(R.string.fd_table_field_post_sub)).getValue(String.class);
         String postDesc = dsChild.child(getString(R.string.fd_table_field_post_desc)).getValue(String.class);

         String postTags = dsChild.child(getString(R.string.fd_table_field_post_tags)).getValue(String.class);
         String postIdLink = dsChild.child(getString(R.string.fd_table_field_post_id_link)).getValue(String.class);
         String uid = dsChild.child(getString(R.string.fd_table_field_uid)).getValue(String.class);
         String postType = dsChild.child(getString(R.string.fd_table_field_post_type)).getValue(String.class);

         DateFunctions mDateFunctions = new DateFunctions();
         // The row keeps the text returned for the post's date, not the raw timestamp.
         CharSequence hourAgo = mDateFunctions.hourAgo(date);

         // Row layout read back by index in getView: 0 id, 1 date text, 2 subtitle, 3 description,
         // 4 tags, 5 link, 6 owner name, 7 owner picture, 8 owner uid, 9 type, 10 view count.
         tempList.add(postId);
         tempList.add(hourAgo);
         tempList.add(postSubTitle);
         tempList.add(postDesc);
         tempList.add(postTags);
         tempList.add(postIdLink);
         tempList.add(name);
         tempList.add(profilePic);
         // Stores the profile's uid field; the local uid read from the post above is not what goes
         // into the row.
         tempList.add(this.uid);
         tempList.add(postType);
         tempList.add(viewCount);

         // Posts typed as added link or video go to the videos tab; every other type, including an
         // unexpected one, goes to images. A post with no type throws here, which ends the loop
         // before the grid is filled.
         if (postType.equals(getString(R.string.fd_table_field_post_type_add_link)) || postType.equals(getString(R.string.fd_table_field_post_type_video))) {
            // The insert index always equals the list's current size after the reset in onResume,
            // so each post is appended in snapshot order.
            listVideos.add(intMapCounterVideos, tempList);
            intMapCounterVideos++;
         } else {
            listImages.add(intMapCounterImages, tempList);
            intMapCounterImages++;
         }
         intMapCounter++;
         // True only on the last child, for example on the fifth of five posts; then the
         // placeholder is hidden and the grid is filled once.
         if (intTotalPosts == intMapCounter) {
            llFillSpace.setVisibility(View.GONE);
            // Reversing flips both lists from the order the snapshot delivered the posts.
            Collections.reverse(listImages);
            Collections.reverse(listVideos);
            // A reload on resume keeps the tab the user picked.
            listData = selectedOption.equals(OPTION_IMAGES) ? listImages : listVideos;
            grid_view.setAdapter(mAdapter);
         }
      }
   }

   private class ImageAdapter extends BaseAdapter implements View.OnClickListener {
      private final ThumbnailListener thumbnailListener;
      private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;
      LinearLayout llBlank;
      ImageView ivImage, ivImage1;
      YouTubeThumbnailView thumbnailVideo1;
      private final Context mContext;
      private LayoutInflater inflater = null;

      /**
       * The map records each YouTube thumbnail loader so onDestroy can release it; one
       * ThumbnailListener serves every cell.
       */
      public ImageAdapter(Context c) {
         mContext = c;
         inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

         thumbnailListener = new ThumbnailListener();
         thumbnailViewToLoaderMap = new HashMap<>();
      }

      /**
       * Follows listData, so the count changes as soon as listData is pointed at the other tab's
       * list.
       */
      public int getCount() {
         return listData.size();
      }

      public Object getItem(int i) {
         return i;
      }

      public long getItemId(int i) {
         return i;
      }

      public View getView(final int position, View convertView, ViewGroup parent) {
         View vi;

         // A fresh row is inflated on every call and convertView is ignored, so each visible cell
         // starts from the layout's default visibility.
         vi = inflater.inflate(R.layout.adapter_my_images, null);
         try {
            ivImage1 = (ImageView) vi.findViewById(R.id.ivImage1);
            ivImage = (ImageView) vi.findViewById(R.id.ivImage);
            thumbnailVideo1 = (YouTubeThumbnailView) vi.findViewById(R.id.thumbnailVideo1);
            llBlank = (LinearLayout) vi.findViewById(R.id.llBlank);

            ivImage1.setOnClickListener(this);
            thumbnailVideo1.setOnClickListener(this);
            ivImage.setOnClickListener(this);

            // toString on a null field throws; the catch then returns the inflated row without its
            // image or thumbnail shown.
            String postId = listData.get(position).get(0).toString();
            String hourAgo = listData.get(position).get(1).toString();
            String postSubTitle = listData.get(position).get(2).toString();
            String postDesc = listData.get(position).get(3).toString();
            String postTags = listData.get(position).get(4).toString();
            final String postIdLink = listData.get(position).get(5).toString();

            String imageOwnerName = listData.get(position).get(6).toString();
            String imageOwnerUrl = listData.get(position).get(7).toString();
            String imageOwnerUID = listData.get(position).get(8).toString();
            String postType = listData.get(position).get(9).toString();
            String viewCount = listData.get(position).get(10).toString();
            // The order of the two layouts below differs, but index 9 is the post type in both,
            // which onClick relies on.
            final String[] valuesForSlideShow = new String[11];

            // With fewer than three posts the row's blank filler is shown as well.
            if (listData.size() < 3) {
               llBlank.setVisibility(View.VISIBLE);
            }

            // Image layout: 0 id, 1 date text, 2 description, 3 owner name, 4 owner picture, 5
            // link, 6 owner uid, 7 subtitle, 8 tags, 9 type, 10 view count.
            if (selectedOption.equals(OPTION_IMAGES)) {
               valuesForSlideShow[0] = postId;
               valuesForSlideShow[1] = hourAgo;
               valuesForSlideShow[2] = postDesc;
               valuesForSlideShow[3] = imageOwnerName;
               valuesForSlideShow[4] = imageOwnerUrl;
               valuesForSlideShow[5] = postIdLink;
               valuesForSlideShow[6] = imageOwnerUID;
               valuesForSlideShow[7] = postSubTitle;
               valuesForSlideShow[8] = postTags;
               valuesForSlideShow[9] = postType;
               valuesForSlideShow[10] = viewCount;
               mapSelectedImage.put(position, valuesForSlideShow);

               ivImage1.setVisibility(View.VISIBLE);
               // The view id is replaced by the grid position so onClick can find this cell's
               // values in mapSelectedImage.
               ivImage1.setId(position);

               // Full images are read from the post-images storage folder as "<link>.jpg"; Glide
               // first shows a version at one tenth of the size.
               StorageReference mImageRef = mStorageRef.child(getString(R.string.fd_storage_images_post) + "/" + postIdLink +
                       ".jpg");

               Glide.with(ProfileActivity.this).using(new FirebaseImageLoader()).load(mImageRef).thumbnail(0.1f).into(ivImage1);
            } else if (selectedOption.equals(OPTION_VIDEOS)) {
               // Video layout keeps the row's own order, from id at 0 to view count at 10.
               valuesForSlideShow[0] = postId;
               valuesForSlideShow[1] = hourAgo;
               valuesForSlideShow[2] = postSubTitle;
               valuesForSlideShow[3] = postDesc;
               valuesForSlideShow[4] = postTags;
               valuesForSlideShow[5] = postIdLink;
               valuesForSlideShow[6] = imageOwnerName;
               valuesForSlideShow[7] = imageOwnerUrl;
               valuesForSlideShow[8] = imageOwnerUID;
               valuesForSlideShow[9] = postType;
               valuesForSlideShow[10] = viewCount;
               mapSelectedImage.put(position, valuesForSlideShow);
               // Added links show a YouTube thumbnail; videos uploaded as posts show a stored
               // "<link>-thumb.jpg" image instead.
               if (postType.equals(getString(R.string.fd_table_field_post_type_add_link))) {
                  thumbnailVideo1.setId(position);
                  thumbnailVideo1.setVisibility(View.VISIBLE);
                  thumbnailVideo1.setOnClickListener(this);
                  // The tag carries the link, which onInitializationSuccess later reads as the
                  // YouTube video id.
                  thumbnailVideo1.setTag(postIdLink);
                  thumbnailVideo1.initialize("YOUR_YOUTUBE_API_KEY", thumbnailListener);

               } else {
                  ivImage.setId(position);
                  ivImage.setVisibility(View.VISIBLE);
                  StorageReference mImageRef = mStorageRef.child(getString(R.string.fd_storage_images_post) + "/" + postIdLink +
                          "-thumb.jpg");
                  Glide.with(ProfileActivity.this).using(new FirebaseImageLoader()).load(mImageRef).thumbnail(0.1f).into(ivImage);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         return vi;
      }

      public void onClick(View v) {
         try {
            // The id holds the grid position that getView set on the tapped view.
            int position = v.getId();
            String[] valuesForSlideShow = mapSelectedImage.get(position);
            // Video and added-link posts open SimilarVideosActivity; every other type opens
            // SimilarImagesActivity, each receiving the whole array.
            String postType = valuesForSlideShow[9];
            if (postType.equals(getString(R.string.fd_table_field_post_type_video)) || postType.equals(getString(R.string.fd_table_field_post_type_add_link))) {
               Intent iImageSlider = new Intent(ProfileActivity.this, SimilarVideosActivity.class);
               iImageSlider.putExtra(getString(R.string.java_post_videos_values), valuesForSlideShow);
               startActivity(iImageSlider);
            } else {
               Intent iImageSlider = new Intent(ProfileActivity.this, SimilarImagesActivity.class);
               iImageSlider.putExtra(getString(R.string.java_post_images_values), valuesForSlideShow);
               startActivity(iImageSlider);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      private final class ThumbnailListener implements YouTubeThumbnailView.OnInitializedListener, YouTubeThumbnailLoader.OnThumbnailLoadedListener {

         @Override
         public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {

            // Keeps the loader so onDestroy can release it, shows a loading image, then asks for
            // the video named by the view's tag.
            loader.setOnThumbnailLoadedListener(this);
            thumbnailViewToLoaderMap.put(view, loader);

            view.setImageResource(R.drawable.loading_thumbnail);
            String videoId = (String) view.getTag();
            loader.setVideo(videoId);
         }

         @Override
         public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult loader) {
            // Initialization failures and thumbnail errors both fall back to the no-thumbnail
            // image.
            view.setImageResource(R.drawable.no_thumbnail);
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
}

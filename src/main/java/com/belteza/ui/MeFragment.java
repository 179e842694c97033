/*
 * Shows a user's profile screen: the user's name, a round profile picture, follower and following
 * counts, and a grid of that user's posts split into a videos tab and an images tab. The profile
 * comes from the fragment arguments when they are given, otherwise from the stored session.
 * onCreateView sets up the views and starts both counter reads. onResume clears the post lists and
 * calls getImages, whose result getImagesValues sorts into listVideos and listImages before
 * binding the grid. After a load or a tab switch, listData points at one of those lists, and
 * selectedOption tells ImageAdapter which field order and view to use for each cell.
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

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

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

/**
 * Handles clicks on the two counters and the two tab labels in onClick; the grid cells use
 * ImageAdapter's own click handler.
 */
public class MeFragment extends Fragment implements View.OnClickListener{
    private TextView tvFollowers, tvFollowing, tvName, tvOptionImages, tvOptionVideos;
    private SessionManager objSessionManager;
    private ImageView ivProfilePic;
    /**
     * The profile being shown: set in onCreateView, then copied into every post row at indices 6
     * to 8.
     */
    String name, uid, profilePic;
    private GridView grid_view;
    private FirebaseDatabase database;
    private StorageReference mStorageRef;
    /**
     * The two values selectedOption takes; getView and getImagesValues compare against them with
     * equals.
     */
    private static String OPTION_IMAGES = "IMAGES", OPTION_VIDEOS = "VIDEOS";
    private ImageAdapter mAdapter;
    private LinearLayout llFillSpace;

    /**
     * Each inner list is one post with eleven fields in a fixed order: key, relative date, sub
     * category, description, tags, link, name, picture, uid, type and view count. listData is the
     * list the grid is currently drawing.
     */
    private ArrayList<ArrayList> listData = new ArrayList<>();
    private ArrayList<ArrayList> listImages = new ArrayList<>();
    private ArrayList<ArrayList> listVideos = new ArrayList<>();
    /**
     * intMapCounter counts the posts handled in the current load. Once it equals
     * intTotalPosts, the grid is filled.
     */
    private int intMapCounter = 0, intMapCounterImages = 0, intMapCounterVideos = 0, intTotalPosts;
    /**
     * Maps a grid position to the String[] passed to the detail screen. getView fills it, and
     * ImageAdapter.onClick reads it back through the view id, which is set to that same position.
     */
    private HashMap<Integer, String[]> mapSelectedImage = new HashMap<Integer, String[]>();
    private String selectedOption = "";

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_me, container, false);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        tvFollowers = view.findViewById(R.id.tvFollowers);
        tvFollowing = view.findViewById(R.id.tvFollowing);
        tvFollowers.setOnClickListener(this);
        tvFollowing.setOnClickListener(this);
        tvName = view.findViewById(R.id.tvName);

        objSessionManager = new SessionManager(getActivity());
        database = FirebaseDatabase.getInstance();
        mStorageRef = FirebaseStorage.getInstance().getReference();

        // Arguments carry another user's profile under the keys name, uid and pic. Without
        // arguments, the signed-in user from the session is shown.
        if (getArguments() != null) {
            name = getArguments().getString("name");
            uid = getArguments().getString("uid");
            profilePic = getArguments().getString("pic");
        }
        else
        {
            uid = objSessionManager.getUID();
            profilePic = objSessionManager.getPic();
            name = objSessionManager.getName();
        }

        tvName.setText(name);
        ivProfilePic = view.findViewById(R.id.ivProfilePic);

        tvOptionVideos = view.findViewById(R.id.tvOptionVideos);
        tvOptionImages = view.findViewById(R.id.tvOptionImages);
        tvOptionVideos.setOnClickListener(this);
        tvOptionImages.setOnClickListener(this);

        grid_view = (GridView) view.findViewById(R.id.grid_view);
        llFillSpace = view.findViewById(R.id.llFillSpace);
        // One adapter serves both tabs. It reads listData and selectedOption at draw time, so a
        // tab switch only repoints listData and sets the adapter again.
        mAdapter = new ImageAdapter(getActivity());

        try
        {
            // The stored value profile_default selects the bundled drawable, and any other value
            // is loaded as a URL. A null profilePic throws here; the catch below handles it and
            // the picture stays empty.
            if(profilePic.equals("profile_default"))
            {
                Glide.with(getActivity()).load(R.drawable.profile_default).into(ivProfilePic);
            }
            else {
                // Loaded as a bitmap and centre-cropped, so that setResource can wrap it in a
                // circular drawable.
                Glide.with(getActivity()).load(profilePic)
                        .asBitmap().centerCrop().into(new BitmapImageViewTarget(ivProfilePic) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivProfilePic.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Videos is the default tab. getImagesValues binds the list of the selected tab.
        selectedOption = OPTION_VIDEOS;

        // Each counter is read once per view creation; onResume does not refresh them.
        getFollowersCounter();
        getFollowingCounter();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the views, the adapter and selectedOption already
        // exist before getImages starts. getImagesValues inserts each post at its tab counter's
        // index. Without resetting the counters together with the lists, that index would lie past
        // the end of a cleared list and add would throw.
        listVideos.clear();
        listData.clear();
        listImages.clear();
        intMapCounter = 0;
        intMapCounterImages = 0;
        intMapCounterVideos = 0;
        getImages();
    }

    @Override
    public void onDestroyView() {
        // Every thumbnail loader the grid started is released with the view.
        for (YouTubeThumbnailLoader loader : mAdapter.thumbnailViewToLoaderMap.values()) {
            loader.release();
        }
        super.onDestroyView();
    }

    /*
  * Get number of followers
  * */

    public void getFollowersCounter()
    {
        try
        {
            // Counts the child entries under the followed node for this uid, read once. A missing
            // node shows 0.
            database.getReference(getResources().getString(R.string.fd_followed)).child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    if(dataSnapshot.getValue()!=null)
                    {
                        long count = dataSnapshot.getChildrenCount();
                        tvFollowers.setText(count+"");
                    }
                    else {
                        tvFollowers.setText("0");
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e("GifHeaderParser", "onCancelled", error.toException());
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /*
  * Get number of people iam following
  * */

    public void getFollowingCounter()
    {
        try
        {
            // Same single read as the followers count, using the node of people this uid follows.
            database.getReference(getResources().getString(R.string.fd_i_am_following)).child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    if(dataSnapshot.getValue()!=null)
                    {
                        long count = dataSnapshot.getChildrenCount();
                        tvFollowing.setText(count+"");
                    }
                    else {
                        tvFollowing.setText("0");
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e("GifHeaderParser", "onCancelled", error.toException());
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

  @Override
    public void onClick(View v) {

        try
        {
            switch (v.getId())
            {
                case R.id.tvFollowers:

                    // Logs which profile's followers list was opened. The same uid is then passed
                    // to FindFriendsActivity in followers mode.
                    Utils.sendAnalyticsLog(mFirebaseAnalytics,"TP_followers","user_ID",uid);

                    Intent mIntent = new Intent(getActivity(), FindFriendsActivity.class);
                    mIntent.putExtra(getString(R.string.java_request_mode), getString(R.string.java_get_followers));
                    mIntent.putExtra("uid", uid);
                    startActivity(mIntent);
                    break;

                case R.id.tvFollowing:

                    Utils.sendAnalyticsLog(mFirebaseAnalytics,"TP_following","user_ID",uid);

                    Intent mIntent2 = new Intent(getActivity(), FindFriendsActivity.class);
                    mIntent2.putExtra(getString(R.string.java_request_mode), getString(R.string.java_get_following));
                    mIntent2.putExtra("uid", uid);
                    startActivity(mIntent2);
                    break;

                case R.id.tvOptionImages:

                    // An empty tab keeps the current tab and only shows a toast. Otherwise the
                    // highlighted label, listData and selectedOption change together, before the
                    // adapter is set again, so that getView draws the new list with the matching
                    // branch.
                    if(listImages.size()>0) {
                        tvOptionImages.setTextColor(getResources().getColor(R.color.fb_button));
                        tvOptionVideos.setTextColor(getResources().getColor(R.color.gray));
                        listData = listImages;
                        selectedOption = OPTION_IMAGES;
                        grid_view.setAdapter(mAdapter);
                    }
                    else {
                        Toast.makeText(getActivity(),"No Image available.", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.tvOptionVideos:

                    // Mirrors the images case with the roles of the two tabs swapped.
                    if(listVideos.size()>0) {
                        tvOptionVideos.setTextColor(getResources().getColor(R.color.fb_button));
                        tvOptionImages.setTextColor(getResources().getColor(R.color.gray));
                        listData = listVideos;
                        selectedOption = OPTION_VIDEOS;
                        grid_view.setAdapter(mAdapter);
                    }
                    else {
                        Toast.makeText(getActivity(),"No video available.", Toast.LENGTH_SHORT).show();

                    }
                    break;

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void getImages() {

        try
        {
            String fd_table_post = getString(R.string.fd_table_post);
            // Reads, once, all posts whose uid field equals this profile's uid. An empty result
            // leaves the grid unbound and the filler layout visible. A read error is ignored.
            database.getReference(fd_table_post).orderByChild(getString(R.string.fd_table_field_uid)).equalTo(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    if(dataSnapshot.getValue()!=null) {
                        getImagesValues(dataSnapshot);
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Splits the posts into listVideos and listImages. When the last child has been handled, both
     * lists are reversed and the grid shows the selected tab.
     */
    private void getImagesValues(DataSnapshot dataSnapshot) throws NullPointerException {

        // The child total decides when binding happens. With 5 posts, the grid is bound right
        // after the fifth child is handled.
        intTotalPosts = (int) dataSnapshot.getChildrenCount();

        for (DataSnapshot snapshot : dataSnapshot.getChildren())
        {
            ArrayList arrImageData = new ArrayList<>();

            String key = String.valueOf(snapshot.getKey());
            Long viewCounter = snapshot.child("postViewCounter").getValue(Long.class);

            // A post is stored and counted only while the fragment is attached. If it detaches
            // during the loop, intMapCounter never reaches intTotalPosts and the grid is not
            // bound.
            if (getActivity()!=null)
            {
                Long postDate = snapshot.child(getActivity().getString(R.string.fd_table_field_date)).getValue(Long.class);
                String subCategory = snapshot.child(getActivity().getString(R.string.fd_table_field_post_sub)).getValue(String.class);
                String description = snapshot.child(getActivity().getString(R.string.fd_table_field_post_desc)).getValue(String.class);
                String tags = snapshot.child(getActivity().getString(R.string.fd_table_field_post_tags)).getValue(String.class);
                String image_id_link = snapshot.child(getActivity().getString(R.string.fd_table_field_post_id_link)).getValue(String.class);
                String fd_uid = snapshot.child(getActivity().getString(R.string.fd_table_field_uid)).getValue(String.class);
                String image_type = snapshot.child(getActivity().getString(R.string.fd_table_field_post_type)).getValue(String.class);

                DateFunctions dateFunctions = new DateFunctions();
                // The post time is turned into relative text and stored at index 1 in place of the
                // raw timestamp.
                CharSequence resultDate = dateFunctions.hourAgo(postDate);

                arrImageData.add(key); // 0

                arrImageData.add(resultDate); // 1

                arrImageData.add(subCategory); // 2

                arrImageData.add(description); // 3

                arrImageData.add(tags); // 4

                arrImageData.add(image_id_link);  // 5

                // Indices 6 to 8 take the profile's name, picture and uid rather than values read
                // from the post.
                arrImageData.add(name); // 6

                arrImageData.add(profilePic); // 7

                arrImageData.add(uid); // 8

                arrImageData.add(image_type); // 9

                arrImageData.add(viewCounter); // 10

                // Link and video types go to the videos tab, and every other type goes to images.
                // Example: posts typed link, image, video, image, image leave listVideos with two
                // rows and listImages with three, with tab counters 2 and 3 and intMapCounter at
                // 5. Each tab counter equals its list size, so every insert appends.
                if(image_type.equals(getString(R.string.fd_table_field_post_type_add_link)) || image_type.equals(getString(R.string.fd_table_field_post_type_video))) {
                    listVideos.add(intMapCounterVideos, arrImageData);
                    intMapCounterVideos = intMapCounterVideos + 1;
                }
                else
                {
                    listImages.add(intMapCounterImages, arrImageData);
                    intMapCounterImages = intMapCounterImages + 1;
                }
                intMapCounter = intMapCounter + 1;

                if (intTotalPosts == intMapCounter) {

                    // The filler layout is hidden only once every post of the load has been
                    // handled.
                    llFillSpace.setVisibility(View.GONE);
                    // Both lists are reversed, so the grid shows posts in the opposite order to
                    // the query result.
                    Collections.reverse(listImages);
                    Collections.reverse(listVideos);
                    // A reload on resume keeps the tab the user picked.
                    listData = selectedOption.equals(OPTION_IMAGES) ? listImages : listVideos;
                    // Setting the adapter again makes the GridView redraw every cell from the
                    // current listData.
                    grid_view.setAdapter(mAdapter);
                }
            }
        }
    }

    /**
     * Builds one grid cell per post in listData and sends a tapped cell to the matching detail
     * screen. The view fields hold the views of whichever cell getView is filling at the moment.
     */
    private class ImageAdapter extends BaseAdapter implements View.OnClickListener {
        private ImageView ivImage1, ivImage;
        private LayoutInflater inflater=null;
        private YouTubeThumbnailView thumbnailVideo1;
        private LinearLayout llBlank;
        private final Context mContext;
        private final ThumbnailListener thumbnailListener;
        /**
         * Holds each thumbnail view with its initialized loader. ThumbnailListener records the
         * pairs so that onDestroyView can release every loader.
         */
        private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;

        public ImageAdapter(Context c)
        {
            mContext = c;
            inflater = (LayoutInflater)mContext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            thumbnailListener = new ThumbnailListener();
            thumbnailViewToLoaderMap = new HashMap<>();
        }

        public int getCount()
        {
            return listData.size();
        }

        /**
         * Items are identified by position alone; getView fetches the row from listData itself.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            View vi;
            // A new cell is inflated on every call and convertView is not reused, so no view state
            // carries over from an earlier cell.
            vi = inflater.inflate(R.layout.adapter_my_images, null);
            try{
                ivImage1 = (ImageView)vi.findViewById(R.id.ivImage1);
                ivImage = (ImageView)vi.findViewById(R.id.ivImage);
                thumbnailVideo1 = vi.findViewById(R.id.thumbnailVideo1);
                llBlank = vi.findViewById(R.id.llBlank);

                ivImage1.setOnClickListener(this);
                thumbnailVideo1.setOnClickListener(this);
                ivImage.setOnClickListener(this);

                // Every field goes through toString, so a null field throws here. The catch below
                // then returns the cell with no image bound.
                String key = listData.get(position).get(0).toString();
                String postDate = listData.get(position).get(1).toString();
                String subCategory = listData.get(position).get(2).toString();
                String description = listData.get(position).get(3).toString();
                String tags = listData.get(position).get(4).toString();
                String image_id_link = listData.get(position).get(5).toString();
                String name = listData.get(position).get(6).toString();
                String profilePic = listData.get(position).get(7).toString();
                String uid = listData.get(position).get(8).toString();
                String image_type = listData.get(position).get(9).toString();
                String viewCounter = listData.get(position).get(10).toString();

                // Eleven fields for the detail screen. Indices 0, 1, 5, 9 and 10 hold the same
                // fields in both tab orders. That is why ImageAdapter.onClick can read the type
                // from index 9 whichever tab is shown.
                String[] strImageData = new String[11];

                // When the list holds fewer than three posts, each cell shows its blank filler.
                if(listData.size()<3)
                {
                    llBlank.setVisibility(View.VISIBLE);
                }

                // The images tab rearranges the fields into the order sent under
                // java_post_images_values, while the videos branch keeps the stored order.
                if (selectedOption.equals(OPTION_IMAGES)) {

                    strImageData[0] = key;
                    strImageData[1] = postDate;
                    strImageData[2] = description;
                    strImageData[3] = name;
                    strImageData[4] = profilePic;
                    strImageData[5] = image_id_link;
                    strImageData[6] = uid;
                    strImageData[7] = subCategory;
                    strImageData[8] = tags;
                    strImageData[9] = image_type;
                    strImageData[10] = viewCounter;

                    mapSelectedImage.put(position, strImageData);

                    ivImage1.setVisibility(View.VISIBLE);
                    // The view id is set to the grid position so that onClick can find this cell's
                    // data in mapSelectedImage.
                    ivImage1.setId(position);
                    // The path is the images folder, a slash, the link and .jpg. thumbnail(0.1f)
                    // shows a tenth-size version while the full image loads.
                    StorageReference storageRef = mStorageRef.child(getString(R.string.fd_storage_images_post) + "/" + image_id_link + ".jpg");
                    Glide.with(getActivity())
                            .using(new FirebaseImageLoader())
                            .load(storageRef)
                            .thumbnail(0.1f)
                            .into(ivImage1);

                }
                else if (selectedOption.equals(OPTION_VIDEOS))
                {

                    strImageData[0] = key;
                    strImageData[1] = postDate;
                    strImageData[2] = subCategory;
                    strImageData[3] = description;
                    strImageData[4] = tags;
                    strImageData[5] = image_id_link;
                    strImageData[6] = name;
                    strImageData[7] = profilePic;
                    strImageData[8] = uid;
                    strImageData[9] = image_type;
                    strImageData[10] = viewCounter;

                    mapSelectedImage.put(position, strImageData);

                    // Link posts show a YouTube thumbnail, and the video id travels in the view
                    // tag. Initialization is asynchronous, and ThumbnailListener finishes the
                    // load.
                    if(image_type.equals(getString(R.string.fd_table_field_post_type_add_link)))
                    {
                        thumbnailVideo1.setId(position);
                        thumbnailVideo1.setVisibility(View.VISIBLE);
                        thumbnailVideo1.setOnClickListener(this);
                        thumbnailVideo1.setTag(image_id_link);
                        thumbnailVideo1.initialize("YOUR_YOUTUBE_API_KEY", thumbnailListener);
                    }
                    else {
                        ivImage.setId(position);
                        ivImage.setVisibility(View.VISIBLE);
                        // Uploaded videos show a stored still image. For link abc, the path is the
                        // images folder followed by /abc-thumb.jpg.
                        StorageReference storageRef = mStorageRef.child(getString(R.string.fd_storage_images_post) + "/" + image_id_link+"-thumb.jpg");
                        Glide.with(getActivity())
                                .using(new FirebaseImageLoader())
                                .load(storageRef)
                                .thumbnail(0.1f)
                                .into(ivImage);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return vi;
        }

        @Override
        public void onClick(View view) {

            try
            {
                // Ids were set to grid positions in getView, so id 4 fetches whatever the last
                // draw of position 4 stored.
                int id = view.getId();
                String[] data = mapSelectedImage.get(id);
                String type = data[9];
                // Video and link posts open the video detail screen and every other type opens the
                // image one. Each screen receives the whole array under its own extra key.
                if(type.equals(getString(R.string.fd_table_field_post_type_video)) || type.equals(getString(R.string.fd_table_field_post_type_add_link))) {
                    Intent mIntent = new Intent(getActivity(), SimilarVideosActivity.class);
                    mIntent.putExtra(getString(R.string.java_post_videos_values), data);
                    startActivity(mIntent);
                }
                else
                {
                    Intent mIntent = new Intent(getActivity(), SimilarImagesActivity.class);
                    mIntent.putExtra(getString(R.string.java_post_images_values), data);
                    startActivity(mIntent);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }


        /**
         * One listener is shared by every thumbnail cell of this adapter; it completes setup after
         * the asynchronous initialize call in getView.
         */
        private final class ThumbnailListener implements
                YouTubeThumbnailView.OnInitializedListener,
                YouTubeThumbnailLoader.OnThumbnailLoadedListener {

            @Override
            public void onInitializationSuccess(
                    YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
                // The loader is recorded before loading starts so that onDestroyView can release
                // it. The video id is read back from the tag that getView set.
                loader.setOnThumbnailLoadedListener(this);
                thumbnailViewToLoaderMap.put(view, loader);
                view.setImageResource(R.drawable.loading_thumbnail);
                loader.setVideo((String) view.getTag());
            }

            @Override
            public void onInitializationFailure(
                    YouTubeThumbnailView view, YouTubeInitializationResult loader) {
                // A failed initialization and a failed thumbnail load both leave the no_thumbnail
                // image in place.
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

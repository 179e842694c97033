/*
 * Home screen that hosts five bottom-navigation tabs under a shared top bar and an ad banner.
 * onCreate binds the bar's views, routes their clicks to onClick, creates every tab fragment once
 * and shows the home fragment as the base of the content container. The navigation listener
 * reconfigures the bar for the chosen tab, swaps that tab's fragment into the container and
 * records the post type that the floating button will use. onClick turns bar taps into screens:
 * upload, search, a share chooser, or a logout back to IntroActivity. onActivityResult passes the
 * Uri from a successful YouTube upload result to uploadVideo.
 */
package com.belteza.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belteza.R;
import com.belteza.Utils;
import com.belteza.helper.BottomNavigationBehavior;
import com.belteza.model.SessionManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Home screen activity. Hosts the bottom-navigation fragments.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String USER_ID = "Google";

    private int backCounter = 0;

    /**
     * Request code matched in onActivityResult; a result carrying it, RESULT_OK and a data Uri
     * goes to uploadVideo.
     */
    private static final int YOU_TUBE_VIDEO_UPLOADED_RESULT = 3;
    /**
     * Reassigned on every successful tab switch to the fragment just shown.
     */
    private Fragment activeFragment;
    /**
     * One flag per tab, false until that tab is first opened. It chooses between the first-visit
     * transaction, which pushes a back-stack entry, and a plain replace on later visits.
     */
    private boolean boolVideosFragmentActivated = false;
    private boolean boolHomeFragmentActivated = false;
    private boolean boolImagesFragmentActivated = false;
    private boolean boolAlertsFragmentActivated = false;
    private boolean boolMeFragmentActivated = false;


    private FloatingActionButton fab;
    private ImageView ivAddImages;
    private ImageView logo, ivSearch, ivAddVideos, ivShareApp;
    private TextView tvTitle, tvLogOut;
    private LinearLayout llSearch;
    private HomePageFragment homeFragment;
    private VideosFragment videosFragment;
    private FragmentImages imagesFragment;
    private NotificationsFragment notificationsFragment;
    private MeFragment meFragment;
    BottomNavigationView navigation;
    FirebaseAnalytics mFirebaseAnalytics;
    private SessionManager objSessionManager;
    /**
     * Holds "videos" or "images" and is set only by those two tabs; home, me and notifications
     * leave it unchanged. It starts as "videos", so tapping the button on the initial home tab
     * opens the upload screen with postType "Video".
     */
    private String strActiveFab = "videos";
    private AdView mAdView;
    /**
     * Request code shared by checkPermission and onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_PERMISSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        tvTitle = findViewById(R.id.tvTitle);
        tvLogOut = findViewById(R.id.tvLogOut);
        ivAddImages = findViewById(R.id.ivAddImages);
        logo = findViewById(R.id.logo);
        fab = findViewById(R.id.fab);
        // This activity is the click listener for the button and the five bar views bound below;
        // onClick tells them apart by view id.
        fab.setOnClickListener(this);
        llSearch = findViewById(R.id.llSearch);

        ivShareApp = findViewById(R.id.ivShareApp);
        ivSearch = findViewById(R.id.ivSearch);
        ivAddVideos = findViewById(R.id.ivAddVideos);

        ivAddImages.setOnClickListener(this);
        ivAddVideos.setOnClickListener(this);
        ivShareApp.setOnClickListener(this);
        tvLogOut.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        objSessionManager = new SessionManager(this);

        // The SDK is initialised before the banner is bound and loadAd is called.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // initialize Firebase
        FirebaseApp.initializeApp(this);

        // navigation must be a direct child of a CoordinatorLayout, because its layout params are
        // cast to CoordinatorLayout.LayoutParams below; any other parent makes onCreate throw
        // ClassCastException.
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener
                (mOnNavigationItemSelectedListener);
        // attaching bottom navigation behaviour
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) navigation.getLayoutParams();
        layoutParams.setBehavior(new BottomNavigationBehavior());
        // Home is marked as visited here because it is placed below, so selecting the home tab
        // later takes the plain replace path.
        boolHomeFragmentActivated = true;
        // Every tab fragment is created once and the same instance is reused on each switch, so
        // none is rebuilt when its tab is reselected.
        homeFragment = new HomePageFragment();
        activeFragment = homeFragment;
        videosFragment = new VideosFragment();
        imagesFragment = new FragmentImages();
        notificationsFragment = new NotificationsFragment();
        meFragment = new MeFragment();
        Bundle bundle = new Bundle();
        // The home fragment gets an empty post id under the key from R.string.fd_field_post_id.
        bundle.putString(getString(R.string.fd_field_post_id), "");
        homeFragment.setArguments(bundle);
        // A replace without addToBackStack makes home the container's base state, one that back
        // presses cannot pop.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, homeFragment).commit();

        // retrieve the versionName of installed YouTube app or null, if not installed.
        YouTubeIntents.getInstalledYouTubeVersionName(this);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each tab follows the same pattern. On its first visit the fragment is added and
            // pushed onto the back stack. On later visits the target replaces whatever the
            // container holds, since an earlier replace or switch may have removed it.
            try {
                // An unknown item id skips every case and reaches the final return false. An
                // exception inside a case is printed and also returns false, so the navigation
                // view does not mark that item as selected.
                switch (item.getItemId()) {
                    case R.id.navigation_videos:
                        Toast.makeText(MainActivity.this, "Videos", Toast.LENGTH_SHORT).show();
                        strActiveFab = "videos";
                        // The button is shown on the videos, images and home tabs and hidden on me
                        // and notifications.
                        fab.setVisibility(View.VISIBLE);
                        ivAddImages.setVisibility(View.GONE);
                        tvLogOut.setVisibility(View.GONE);
                        ivShareApp.setVisibility(View.GONE);
                        llSearch.setVisibility(View.VISIBLE);
                        ivSearch.setVisibility(View.VISIBLE);
                        fab.setImageResource(R.drawable.ic_videocam_black_24dp);
                        ivAddVideos.setVisibility(View.VISIBLE);
                        tvTitle.setText(getResources().getString(R.string.videos));
                        // On the first visit, a new back-stack entry stacks the videos fragment
                        // over what the container holds. Each later visit replaces the container's
                        // contents without adding an entry.
                        if (boolVideosFragmentActivated) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.content, videosFragment).commit();
                        } else {
                            boolVideosFragmentActivated = true;
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.add(R.id.content, videosFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                        activeFragment = videosFragment;
                        return true;
                    case R.id.navigation_images:
                        Toast.makeText(MainActivity.this, "Images", Toast.LENGTH_SHORT).show();
                        fab.setVisibility(View.VISIBLE);
                        strActiveFab = "images";
                        ivAddImages.setVisibility(View.VISIBLE);
                        ivShareApp.setVisibility(View.GONE);
                        llSearch.setVisibility(View.VISIBLE);
                        ivSearch.setVisibility(View.VISIBLE);
                        ivAddVideos.setVisibility(View.GONE);
                        tvLogOut.setVisibility(View.GONE);
                        fab.setImageResource(R.drawable.ic_image_black_24dp);
                        tvTitle.setText(getResources().getString(R.string.images));
                        if (boolImagesFragmentActivated) {
                            // Same two paths as the videos tab: a plain replace once visited,
                            // otherwise an add that is pushed onto the back stack.
                            getSupportFragmentManager().beginTransaction().replace(R.id.content, imagesFragment).commit();
                        } else {
                            boolImagesFragmentActivated = true;
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.add(R.id.content, imagesFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                        activeFragment = imagesFragment;
                        return true;
                    case R.id.navigation_home:
                        Toast.makeText(MainActivity.this, "Home", Toast.LENGTH_SHORT).show();
                        fab.setVisibility(View.VISIBLE);
                        ivAddImages.setVisibility(View.GONE);
                        tvLogOut.setVisibility(View.GONE);
                        ivShareApp.setVisibility(View.GONE);
                        llSearch.setVisibility(View.VISIBLE);
                        ivSearch.setVisibility(View.VISIBLE);
                        ivAddVideos.setVisibility(View.VISIBLE);
                        tvTitle.setText(getResources().getString(R.string.feed));
                        // Always true after onCreate, so selecting home runs only this plain
                        // replace and leaves the back stack unchanged.
                        if (boolHomeFragmentActivated) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.content, homeFragment).commit();
                        } else {
                            boolHomeFragmentActivated = true;
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.content, homeFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                        activeFragment = homeFragment;
                        return true;

                    case R.id.navigation_me:
                        Toast.makeText(MainActivity.this, "Profile", Toast.LENGTH_SHORT).show();
                        // The profile tab hides the upload button and search icon and shows share
                        // and log out in their place.
                        fab.setVisibility(View.GONE);
                        ivAddImages.setVisibility(View.GONE);
                        ivShareApp.setVisibility(View.VISIBLE);
                        llSearch.setVisibility(View.VISIBLE);
                        ivSearch.setVisibility(View.GONE);
                        ivAddVideos.setVisibility(View.GONE);
                        tvLogOut.setVisibility(View.VISIBLE);
                        tvTitle.setText(getResources().getString(R.string.title_me));
                        if (boolMeFragmentActivated) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.content, meFragment).commit();
                        } else {
                            boolMeFragmentActivated = true;
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            // Unlike the videos, images and notifications tabs, the first visit
                            // here uses replace, so the fragment in the container is removed
                            // instead of left underneath; the change is still pushed onto the back
                            // stack.
                            fragmentTransaction.replace(R.id.content, meFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                        activeFragment = meFragment;
                        return true;

                    case R.id.navigation_notifications:
                        Toast.makeText(MainActivity.this, "Notification", Toast.LENGTH_SHORT).show();
                        fab.setVisibility(View.GONE);
                        ivAddImages.setVisibility(View.GONE);
                        llSearch.setVisibility(View.VISIBLE);
                        ivShareApp.setVisibility(View.GONE);
                        ivSearch.setVisibility(View.GONE);
                        ivAddVideos.setVisibility(View.GONE);
                        tvLogOut.setVisibility(View.GONE);
                        tvTitle.setText(getResources().getString(R.string.title_notifications));
                        if (boolAlertsFragmentActivated) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.content, notificationsFragment).commit();
                        } else {
                            boolAlertsFragmentActivated = true;
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            // The first visit adds and pushes an entry like the videos and images
                            // tabs; later visits replace.
                            fragmentTransaction.add(R.id.content, notificationsFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                        activeFragment = notificationsFragment;
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    @Override
    public void onClick(View view) {
        // Any exception thrown by one of the branches is printed and swallowed, so a failed tap
        // leaves the user on this screen.
        try {
            switch (view.getId()) {
                case R.id.fab:
                    // The button's action depends on the last videos or images tab visited, not on
                    // the tab now shown. Any other value of strActiveFab would open nothing, but
                    // only those two values are ever assigned.
                    if (strActiveFab.equals("images")) {
                        Utils.sendAnalyticsLog(mFirebaseAnalytics, "TH_plusButton", "post_type", "image");
                        Intent uploadImageIntent = new Intent(MainActivity.this, AddImagesActivity.class);
                        uploadImageIntent.putExtra("postType", "Image");
                        startActivity(uploadImageIntent);

                    } else if (strActiveFab.equals("videos")) {
                        Utils.sendAnalyticsLog(mFirebaseAnalytics, "TH_plusButton", "post_type", "video");
                        Intent uploadVideoIntent = new Intent(MainActivity.this, AddImagesActivity.class);
                        uploadVideoIntent.putExtra("postType", "Video");
                        startActivity(uploadVideoIntent);
                    }
                    break;
                // These two icons always open the upload screen with a fixed post type and log no
                // analytics event, whichever tab set them visible.
                case R.id.ivAddImages:
                    Intent uploadImageIntent = new Intent(MainActivity.this, AddImagesActivity.class);
                    uploadImageIntent.putExtra("postType", "Image");
                    startActivity(uploadImageIntent);
                    break;
                case R.id.ivAddVideos:
                    Intent uploadVideoIntent = new Intent(MainActivity.this, AddImagesActivity.class);
                    uploadVideoIntent.putExtra("postType", "Video");
                    startActivity(uploadVideoIntent);
                    break;

                case R.id.ivSearch:
                    Utils.sendAnalyticsLog(mFirebaseAnalytics, "TH_search");
                    Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                    startActivity(intent);
                    break;

                case R.id.ivShareApp:
                    // The share event records the session uid before the chooser opens.
                    Utils.sendAnalyticsLog(mFirebaseAnalytics, "TP_shareApp", "user_ID", objSessionManager.getUID());
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, "Watch awesome dance videos and images of your favorite dancer. \n " +
                            "https://play.google.com/store/apps/details?id=com.belteza");
                    share.setType("text/plain");
                    startActivity(Intent.createChooser(share, "choose one"));
                    break;

                case R.id.tvLogOut:
                    // The uid is logged before logOut is called, so the event carries the id the
                    // session held at that moment.
                    Utils.sendAnalyticsLog(mFirebaseAnalytics, "TP_logout", "user_ID", objSessionManager.getUID());
                    objSessionManager.logOut();
                    // The Facebook SDK is logged out only when getLoginThrough still returns
                    // "facebook" after the session's logOut.
                    if (objSessionManager.getLoginThrough().equals("facebook")) {
                        LoginManager.getInstance().logOut();
                    }
                    Intent intentM = new Intent(this, IntroActivity.class);
                    // With CLEAR_TOP, an IntroActivity already in the task has the activities
                    // above it cleared. finish then removes this screen in either case, so back
                    // cannot return to the home tabs.
                    intentM.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentM);
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for storage write access only when it is not yet granted; the answer comes back in
     * onRequestPermissionsResult under WRITE_EXTERNAL_STORAGE_PERMISSION.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_PERMISSION) {
            // The grant array can be empty when the permission dialog is interrupted, so the first
            // result is read only when one exists.
            if (grantResults.length > 0) {
                int result = grantResults[0];
            }
        }
    }

    private static final int REQUEST_GALLERY_OPEN = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns here whatever its request code, before any branch below is
        // checked.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == REQUEST_GALLERY_OPEN) {
            if ((resultCode == RESULT_OK) && data != null && data.getData() != null) {
                try {
                    ArrayList<String> mPaths = new ArrayList<String>();
                    mPaths.add("hip hop");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == YOU_TUBE_VIDEO_UPLOADED_RESULT && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getData() != null) {
                try {
                    Uri uri = data.getData();
                    uploadVideo(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void uploadVideo(Uri uri) {
    }
}

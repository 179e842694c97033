/*
 * Lets the user compose and share one post: an image or a video, picked from the gallery or the
 * camera, or a link typed into a text field. The chosen media goes to Firebase Storage under a
 * name made from the current time and the session email. Next, the shared counter at
 * extras/totalPosts is raised in a transaction, and addPost pushes a new node holding the form
 * fields to the post table. afterPost then shows the result. The mode flags, the media fields
 * (file, bitmap, bitmapVideoThumb), postIdLink and totalPostsCounter are shared state that these
 * asynchronous steps pass along.
 */
package com.belteza.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.belteza.R;
import com.belteza.model.ImageFilePath;
import com.belteza.model.SessionManager;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;

//
//        AddImagesActivity
//        - this class contains all the functionality related to posting text/video/images
//
//
///////////////////////////////////////////////////////////////////////////////////////////////////

public class AddImagesActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView ivImage;
    private ImageView ivBack;

    private TextView tvShare;
    private TextView tvChooseAOption;

    private EditText etSubject;
    private EditText etDescription;
    private AutoCompleteTextView mtvTags;

    private LinearLayout llAddPost;
    private LinearLayout llAddLink;
    private LinearLayout llPostResult;
    private LinearLayout llOptions;
    private CardView cvGallery;
    private CardView cvCamera;
    private CardView cvAddLink;

    /**
     * Request codes that onActivityResult uses to tell a gallery image pick (1) from a camera
     * photo (2). They must differ from the video codes 3 and 4 and from the permission code 5.
     */
    private int GALLERY = 1, CAMERA = 2;

    /**
     * Milliseconds since the epoch, taken when an upload starts. It is the prefix of the storage
     * name, and uploadVideo hands it on so the thumbnail gets the same prefix.
     */
    private long time;

    /**
     * Camera photo taken from the result's "data" extra. uploadCameraImage compresses it to JPEG
     * bytes.
     */
    private Bitmap bitmap;

    private int REQUEST_TAKE_GALLERY_VIDEO = 3;
    private int REQUEST_TAKE_CAMERA_VIDEO = 4;

    /**
     * Root reference of the default storage bucket. Each upload builds a child path from it.
     */
    private StorageReference mStorageRef;
    /**
     * Content Uri of the picked image or video, or of the recorded video. uploadPic and
     * uploadVideo send it with putFile.
     */
    private Uri file;

    private EditText etAddLink;

    private FirebaseDatabase database;

    private SessionManager objSessionManager;

    /**
     * Id stored in the post's id-link field. For uploads it is the storage name without extension,
     * and for links it is the piece cut from the URL in addPost.
     */
    private String postIdLink;

    /**
     * Mode flags. onCreate sets boolImagePost or boolVideoPost from the intent extra, and the link
     * card sets boolAddLinkPost and clears boolVideoPost. The share branch and addPost's post type
     * test them in the order link, video or camera, image.
     */
    private boolean boolAddLinkPost;
    private boolean boolVideoPost;
    private boolean boolImagePost;

    private TextView tvPostResult;
    private ImageView ivPostSuccess;
    private ImageView ivGallery;
    private ImageView ivCamera;
    private ImageView ivAddLink;

    private ProgressDialog progressDialog;
    /**
     * Written inside the transaction handler and read by addPost, which runs from the
     * transaction's onComplete. It holds the new counter value.
     */
    private long totalPostsCounter = 0;
    /**
     * True after a camera photo and reset by a gallery pick. Share tests it before boolImagePost,
     * so a camera photo goes out as bytes rather than through file.
     */
    private boolean boolImageCaptureCamera = false;
    /**
     * Video thumbnail made in onActivityResult. It is shown as the preview and later uploaded as a
     * JPEG by uploadVideoThumbnail.
     */
    private Bitmap bitmapVideoThumb;
    private HashMap<String, ArrayList> map;


    //
    //                  onCreate()
    //
    // -- initialize all the ui controllers
    // -- assign event listener to the ui components
    // -- create an instance of the database and storage reference
    // -- init session manager
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);

        // Any exception during setup is printed, and every step after the failing one is skipped.
        try {
            //init ui controllers
            ivImage = findViewById(R.id.ivImage);
            // Tapping the preview brings the option cards back (see the ivImage case in onClick).
            ivImage.setOnClickListener(this);

            tvShare = findViewById(R.id.tvShare);

            tvChooseAOption = findViewById(R.id.tvChooseAOption);

            llAddPost = findViewById(R.id.llAddPost);
            llAddLink = findViewById(R.id.llAddLink);
            llPostResult = findViewById(R.id.llPostResult);
            llOptions = findViewById(R.id.llOptions);

            cvGallery = findViewById(R.id.cvGallery);
            cvCamera = findViewById(R.id.cvCamera);
            cvAddLink = findViewById(R.id.cvAddLink);

            tvPostResult = findViewById(R.id.tvPostResult);
            ivPostSuccess = findViewById(R.id.ivPostSuccess);

            ivCamera = findViewById(R.id.ivCamera);
            ivAddLink = findViewById(R.id.ivAddLink);
            ivGallery = findViewById(R.id.ivGallery);
            ivBack = findViewById(R.id.ivBack);

            ivAddLink.setImageDrawable(getResources().getDrawable(R.drawable.ic_insert_link_black_24dp));
            ivCamera.setImageDrawable(getResources().getDrawable(R.drawable.ic_camera_black_24dp));
            ivGallery.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_24dp));
            ivPostSuccess.setImageDrawable(getResources().getDrawable(R.drawable.ic_sentiment_satisfied_black_24dp));
            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_chevron_left_black_24dp));

            cvGallery.setOnClickListener(this);
            cvAddLink.setOnClickListener(this);
            cvCamera.setOnClickListener(this);

            tvShare.setOnClickListener(this);
            // setOnClickListener makes a view clickable, so it must be turned off after that call.
            // Share stays off until media is chosen or link text is typed.
            tvShare.setClickable(false);

            ivBack.setOnClickListener(this);


            etSubject = findViewById(R.id.etSubject);
            etDescription = findViewById(R.id.etDescription);

            mtvTags = findViewById(R.id.mtvTags);
            // A threshold of 1 shows category suggestions as soon as one character is typed.
            mtvTags.setThreshold(1);

            etAddLink = findViewById(R.id.etAddLink);

            //init progreess dialog
            progressDialog = new ProgressDialog(AddImagesActivity.this);

            //init database
            database = FirebaseDatabase.getInstance();
            mStorageRef = FirebaseStorage.getInstance().getReference();
            objSessionManager = new SessionManager(AddImagesActivity.this);

            // The "postType" extra picks the mode. "Image" gives an image post, and any other
            // value gives a video post.
            String strExtra = getIntent().getExtras().getString("postType");

            if (strExtra.equals("Image")) {

                etDescription.setHint(R.string.description);
                boolImagePost = true;
                // With the link card hidden, link mode can only be reached from video mode.
                cvAddLink.setVisibility(View.GONE);

            } else {

                boolVideoPost = true;

            }


            //add textChangedListener when link is added, we need to enable share button
            etAddLink.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Share follows the link text. Typing any character turns it on in the primary
                    // colour, and clearing the field turns it off in gray.
                    if (charSequence.length() > 0) {
                        tvShare.setClickable(true);
                        tvShare.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvShare.setClickable(false);
                        tvShare.setTextColor(getResources().getColor(R.color.dark_gray));
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            //request storage read permission
            ActivityCompat.requestPermissions(AddImagesActivity.this, new String[]
                            {Manifest.permission.READ_EXTERNAL_STORAGE},
                    5);


            // Loads category suggestions for the tags field. This happens asynchronously after the
            // layout is ready.
            getData();


        } catch (Exception e) {

            e.printStackTrace();

        }


    }


    //
    //                  onResume()
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onResume() {
        super.onResume();
    }


    //
    //                  getData()
    //
    // -- get all the categories from the database
    // -- fill them in autocomplete textview
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void getData() {

        try {
            // Reads the node once. addListenerForSingleValueEvent does not keep listening for
            // later changes.
            DatabaseReference myRef = database.getReference("extras/categories_list");

            myRef.addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // If the node is missing, the tags field gets no adapter and shows no
                    // suggestions.
                    if (dataSnapshot.getValue() != null) {

                        // Categories are stored as one string joined by "#". For example,
                        // "Hair#Nails" splits into the two suggestions "Hair" and "Nails".
                        String strTableValue = dataSnapshot.child("categories").getValue(String.class);

                        String[] arrStr = strTableValue.split("#");
                        String arr[] = new String[arrStr.length];

                        // Copies the split pieces one by one into an array of the same length and
                        // order.
                        for (int i = 0; i < arrStr.length; i++) {
                            arr[i] = arrStr[i];
                        }


                        ArrayAdapter<String> adapterTags = new ArrayAdapter<String>(AddImagesActivity.this, android.R.layout.simple_list_item_1, arr);
                        mtvTags.setAdapter(adapterTags);

                    }

                }

                @Override
                public void onCancelled(DatabaseError dbEx) {

                    // On a cancelled read, only a log entry is written, and the tags field keeps
                    // working without suggestions.
                    Log.e("GifHeaderParser", "onCancelled", dbEx.toException());

                }

            });

        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    //
    //                  chooseVideoFromGallery()
    //
    // -- start intent for the choose video from gallery
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void chooseVideoFromGallery() {

        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chosen video comes back to onActivityResult with request code 3.
        startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);

    }


    //
    //                  choosePhotoFromGallery()
    //
    // -- start intent for the choose photo from gallery
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void choosePhotoFromGallery() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chosen image comes back to onActivityResult with request code GALLERY (1).
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY);

    }


    //
    //                  takePhotoFromCamera()
    //
    // -- start intent for the choose photo from camera
    // -- set intent into the activity result
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    private void takePhotoFromCamera() {

        //define the intent
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The camera is started only if some app can handle the intent. Otherwise the tap does
        // nothing.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, CAMERA);
        }

    }


    //
    //                  takeVideoFromCamera()
    //
    // -- start intent for the capture video from camera
    // -- set intent into the activity result
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    private void takeVideoFromCamera() {

        //define the intent
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // As with photos, the tap does nothing when no app can record video. The recorded clip
        // comes back with request code 4.
        if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takeVideoIntent, REQUEST_TAKE_CAMERA_VIDEO);
        }

    }


    //
    //                  onActivityResult()
    //
    // -- get the image or video from intent
    // -- show the post form with a preview of the selected media
    //
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns before any view changes, so the option cards stay on
        // screen.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Both gallery branches also require RESULT_OK and a non-null Uri before they touch the
        // form.
        if (requestCode == GALLERY) {

            if (resultCode == RESULT_OK) {

                if (data != null && data.getData() != null) {

                    // Switches from choosing to composing. The link section is shown with its URL
                    // field hidden, the cards and prompt are hidden, the post form is shown and
                    // share is turned on.
                    llAddLink.setVisibility(View.VISIBLE);
                    etAddLink.setVisibility(View.GONE);
                    llOptions.setVisibility(View.GONE);
                    tvChooseAOption.setVisibility(View.GONE);

                    llAddPost.setVisibility(View.VISIBLE);
                    tvShare.setClickable(true);
                    tvShare.setTextColor(getResources().getColor(R.color.colorPrimary));

                    file = data.getData();
                    // The picked file is uploaded now, not an earlier camera photo.
                    boolImageCaptureCamera = false;
                    // This local hides the field of the same name, so a decoded gallery image is
                    // only shown and is never stored in the field.
                    Bitmap bitmap = null;

                    try {
                        // Decodes the full image just for the preview. On IOException the preview
                        // is left as it was, but file is already set, so share can still upload
                        // the image.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), file);
                        ivImage.setVisibility(View.VISIBLE);
                        ivImage.setImageBitmap(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

        } else if (requestCode == CAMERA) {

            llAddLink.setVisibility(View.VISIBLE);
            etAddLink.setVisibility(View.GONE);
            llOptions.setVisibility(View.GONE);
            tvChooseAOption.setVisibility(View.GONE);

            llAddPost.setVisibility(View.VISIBLE);
            tvShare.setClickable(true);
            tvShare.setTextColor(getResources().getColor(R.color.colorPrimary));

            // Without an output Uri, the camera intent returns a small bitmap in the "data" extra.
            // That bitmap is what gets previewed and uploaded.
            bitmap = (Bitmap) data.getExtras().get("data");
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageBitmap(bitmap);

            // Makes the share button use uploadCameraImage for this photo.
            boolImageCaptureCamera = true;

        } else if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {

            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {

                    llAddLink.setVisibility(View.VISIBLE);
                    etAddLink.setVisibility(View.GONE);
                    llOptions.setVisibility(View.GONE);
                    tvChooseAOption.setVisibility(View.GONE);

                    llAddPost.setVisibility(View.VISIBLE);

                    tvShare.setClickable(true);
                    tvShare.setTextColor(getResources().getColor(R.color.colorPrimary));

                    file = data.getData();
                    ivImage.setVisibility(View.VISIBLE);

                    try {

                        // Resolves the Uri to a file path through ImageFilePath and makes a small
                        // preview frame from it. A failure is printed, and the preview keeps its
                        // previous image.
                        bitmapVideoThumb  = ThumbnailUtils.createVideoThumbnail(ImageFilePath.getPath(this, file), MediaStore.Video.Thumbnails.MICRO_KIND);
                        ivImage.setImageBitmap(bitmapVideoThumb);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }

        } else if (requestCode == REQUEST_TAKE_CAMERA_VIDEO) {

            llAddLink.setVisibility(View.VISIBLE);
            etAddLink.setVisibility(View.GONE);
            llOptions.setVisibility(View.GONE);
            tvChooseAOption.setVisibility(View.GONE);

            llAddPost.setVisibility(View.VISIBLE);

            tvShare.setClickable(true);
            tvShare.setTextColor(getResources().getColor(R.color.colorPrimary));


            // The video capture result carries the recorded clip's Uri, which uploadVideo later
            // sends with putFile.
            file = data.getData();
            ivImage.setVisibility(View.VISIBLE);

            try {

                // Same thumbnail step as for a gallery video, so a recorded clip gets a preview
                // and an uploadable thumbnail the same way.
                bitmapVideoThumb  = ThumbnailUtils.createVideoThumbnail(ImageFilePath.getPath(this, file), MediaStore.Video.Thumbnails.MICRO_KIND);
                ivImage.setImageBitmap(bitmapVideoThumb);

            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }


    //
    //                  uploadCameraImage()
    //
    // -- create progress dialog on loading the image
    // -- build the image name from the current time and the user email
    // -- create reference for upload in firebase storage
    // -- check for the success and call increaseTotalPostCounter() method.
    //
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void uploadCameraImage() {

        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // JPEG at quality 100, the highest setting, written into memory as bytes for putBytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            byte[] byteArray = outputStream.toByteArray();

            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            //get the Email
            final String strEmail = objSessionManager.getEmail();

            //get system time
            time = new Time(System.currentTimeMillis()).getTime();

            //generate default image path url
            postIdLink = time + "-" + strEmail;

            // The folder name comes from a string resource, and the ".jpg" suffix is added after
            // postIdLink.
            final StorageReference ref = mStorageRef.child(getString(R.string.fd_table_images_post) + "/" + postIdLink + ".jpg");

            UploadTask uploadTask = ref.putBytes(byteArray);

            uploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // No post is written; the failure is shown and share can be tapped again.
                    progressDialog.dismiss();
                    afterPost(false);
                }

            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                    taskSnapshot.getMetadata().getReference().getDownloadUrl();
                    // Raising the counter, and so writing the post, starts only after the bytes
                    // are stored, which keeps the upload ahead of the database record.
                    increaseTotalPostCounter();

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //
    //                  onClick()
    //
    // -- add onClick() method
    // -- set onclickListener for the required fields.
    //
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {

        try {

            // Dispatches on the id of the tapped view. The same listener serves the three option
            // cards, the preview, back and share.
            switch (v.getId()) {

                case R.id.cvGallery:

                    // Video mode is tested first, so the gallery card opens a video picker
                    // whenever boolVideoPost is set.
                    if (boolVideoPost)
                        chooseVideoFromGallery();
                    else if (boolImagePost)
                        choosePhotoFromGallery();

                    break;

                case R.id.cvCamera:

                    // The camera card follows the same order: video recording in video mode, a
                    // still photo in image mode.
                    if (boolVideoPost)
                        takeVideoFromCamera();
                    else if (boolImagePost)
                        takePhotoFromCamera();


                    break;

                case R.id.cvAddLink:

                    // Link mode hides the post form and the options and shows the link section
                    // with its URL field visible.
                    llAddPost.setVisibility(View.GONE);
                    llAddLink.setVisibility(View.VISIBLE);
                    llOptions.setVisibility(View.GONE);
                    tvChooseAOption.setVisibility(View.GONE);

                    boolAddLinkPost = true;
                    // Clearing the video flag makes addPost label the post as a link rather than a
                    // video. boolAddLinkPost stays set for the rest of the activity.
                    boolVideoPost = false;

                    break;


                case R.id.ivImage:

                    // Tapping the preview hides the last result and shows the options again, so
                    // other media can be picked.
                    llPostResult.setVisibility(View.GONE);
                    llOptions.setVisibility(View.VISIBLE);
                    tvChooseAOption.setVisibility(View.VISIBLE);

                    break;

                case R.id.ivBack:
                    finish();
                    break;

                case R.id.tvShare:

                    // Hides the soft keyboard through the focused view's window token, if any view
                    // has focus.
                    View view = this.getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // Share is turned off while a post is in progress. afterPost(false) turns it
                    // back on, while success leaves it off.
                    tvShare.setClickable(false);

                    // The order decides the route: link, then camera photo, then gallery image,
                    // then video. A link post uploads nothing and goes straight to the counter.
                    if (boolAddLinkPost) {

                        progressDialog.setMessage("Please Wait...");
                        progressDialog.show();

                        increaseTotalPostCounter();

                    } else if (boolImageCaptureCamera) {
                        uploadCameraImage();
                    } else if (boolImagePost) {
                        uploadPic();
                    } else if (boolVideoPost) {
                        uploadVideo();
                    }

                    break;


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //
    //                  uploadPic()
    //
    // -- upload the image to firebase storage
    // -- call increaseTotalPostCounter()
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void uploadPic() {

        try {
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            //get email
            final String strEmail = objSessionManager.getEmail();

            //get system time
            time = new Time(System.currentTimeMillis()).getTime();

            //generate default image path url
            postIdLink = time + "-" + strEmail;

            final StorageReference ref = mStorageRef.child(getString(R.string.fd_table_images_post) + "/" + postIdLink + ".jpg");

            // putFile streams the picked content Uri. The counter and the post write follow only
            // after success.
            ref.putFile(file).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    taskSnapshot.getMetadata().getReference().getDownloadUrl();

                    increaseTotalPostCounter();

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // Handle unsuccessful uploads
                    progressDialog.dismiss();
                    afterPost(false);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    //
    //                  uploadVideo()
    //
    // -- upload the video to firebase storage
    // -- call uploadVideoThumbnail()
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void uploadVideo() {

        try {

            progressDialog.setMessage("Please Wait video...");
            progressDialog.show();

            //get email
            final String strEmail = objSessionManager.getEmail();

            //get system time
            time = new Time(System.currentTimeMillis()).getTime();

            //generate default image path url
            postIdLink = time + "-" + strEmail;

            // The video is stored with a ".mp4" suffix whatever its actual format, under the same
            // time-and-email name scheme.
            final StorageReference ref = mStorageRef.child(getString(R.string.fd_table_images_post) + "/" + postIdLink + ".mp4");

            ref.putFile(file).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                    taskSnapshot.getMetadata().getReference().getDownloadUrl();
                    // Passes the same time on, so the thumbnail is named
                    // "<time>-<email>-thumb.jpg" next to the video. The post is written only after
                    // both uploads succeed.
                    uploadVideoThumbnail(time);

                }

            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // Handle unsuccessful uploads
                    progressDialog.dismiss();
                    afterPost(false);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //
    //                  uploadVideoThumbnail()
    //
    // -- create a jpeg byte array from the video thumbnail bitmap
    // -- upload it to firebase storage
    // -- call increaseTotalPostCounter()
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void uploadVideoThumbnail(Long lngTime) {

        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Compresses the thumbnail made in onActivityResult to full-quality JPEG bytes.
            bitmapVideoThumb.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            byte[] byteArray = outputStream.toByteArray();

            //get the Email
            String strEmail = objSessionManager.getEmail();

            //generate thumbnail path name
            String strThumbName = lngTime + "-" + strEmail + "-" + "thumb";

            final StorageReference ref = mStorageRef.child(getString(R.string.fd_table_images_post) + "/" + strThumbName + ".jpg");

            UploadTask uploadTask = ref.putBytes(byteArray);

            uploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    progressDialog.dismiss();
                    afterPost(false);
                }

            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                    taskSnapshot.getMetadata().getReference().getDownloadUrl();

                    // Only a successful thumbnail upload moves on to the counter and then the
                    // post.
                    increaseTotalPostCounter();


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // If compressing or starting the upload throws, the trace is printed and the dialog
            // closed, and no post is written.
            progressDialog.dismiss();
        }


    }


    //
    //                  increaseTotalPostCounter()
    //
    // -- get value for totalPostsCounter
    // -- increase the totalPostCounter
    // -- add the totalPostcounter in post
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void increaseTotalPostCounter() {

        try {
            final FirebaseDatabase database = FirebaseDatabase.getInstance();
            // A single shared counter node for all posts. Each successful share raises it by one.
            final DatabaseReference myRef = database.getReference("extras/totalPosts");

            myRef.addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // The counter is read once here, before the transaction starts. The handler
                    // then sets the node to its current value plus one (the value read here while
                    // the current one is unknown) and keeps it in totalPostsCounter, which addPost
                    // writes into the post. For example, if 41 is stored, both the node and the new
                    // post get 42. A null node would fail the unboxing to long, so
                    // extras/totalPosts must already hold a number.
                    final long postCurrentCounter = dataSnapshot.getValue(Long.class);

                    myRef.runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {

                            // Firebase may run the handler more than once. When a concurrent write
                            // changes the node, the handler runs again with the newer number: if
                            // 43 is now stored, it writes 44.
                            totalPostsCounter = mutableData.getValue() == null ? postCurrentCounter
                                    : ((Number) mutableData.getValue()).longValue();
                            totalPostsCounter++;
                            mutableData.setValue(totalPostsCounter);
                            return Transaction.success(mutableData);

                        }

                        @Override
                        public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {

                            // addPost runs in onComplete whether or not the transaction committed.
                            // It uses whatever value the last handler run left in
                            // totalPostsCounter.
                            addPost();

                        }
                    });


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // If the counter read is cancelled, the dialog closes and the failure result
                    // is shown. No post is written.
                    progressDialog.dismiss();
                    afterPost(false);
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    //
    //                  addPost()
    //
    // -- get the subject, description, tags, date and totalPostcounter
    // -- store it in the post
    // -- call afterpost to clear the values
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void addPost() {

        try {
            //get the values
            String strDescription = etDescription.getText().toString();
            String strUID = objSessionManager.getUID();
            String strSubject = etSubject.getText().toString();

            // Upper-cases only the first character, so "red nails" becomes "Red nails". An empty
            // subject is kept as is, which avoids substring on an empty string.
            String strCapitalCase = strSubject.isEmpty() ? strSubject
                    : strSubject.substring(0, 1).toUpperCase() + strSubject.substring(1);
            // Tags are stored exactly as typed, whether or not they match a suggestion.
            String strTags = mtvTags.getText().toString();

            String strPostType = "";

            if (boolAddLinkPost) {

                String[] arrURLParts;
                String strURL = etAddLink.getText().toString();

                // This takes the link id from the URL. A URL with "=" keeps the piece after the
                // first "=" up to any "&", so "watch?v=abc&t=5" gives "abc", and a bare "watch?v="
                // gives none. Otherwise the last "/" segment is used,
                // so "a/b/xyz" gives "xyz". A URL with neither keeps the previous postIdLink,
                // which is null if nothing was uploaded, and the empty check below then stops the
                // write.
                if (strURL.contains("=")) {
                    // The limit of -1 keeps trailing empty pieces, so a URL ending in "=" still
                    // has an element at index 1, and that element is empty.
                    arrURLParts = etAddLink.getText().toString().split("=", -1);
                    postIdLink = arrURLParts[1].split("&")[0];
                } else if (strURL.contains("/")) {

                    arrURLParts = strURL.split("/");
                    postIdLink = arrURLParts[arrURLParts.length - 1];

                }

                // The post type value comes from string resources, one per mode. A mode with no
                // flag set keeps the empty string.
                strPostType = getString(R.string.fd_table_field_post_type_add_link);
            } else if (boolVideoPost) {
                strPostType = getString(R.string.fd_table_field_post_type_video);
            } else if (boolImagePost) {
                strPostType = getString(R.string.fd_table_field_post_type_image);
            }


            //save all values in hash map
            HashMap<String, Object> postHashMap = new HashMap<>();
            postHashMap.put(getResources().getString(R.string.fd_table_field_post_sub), strCapitalCase);
            postHashMap.put(getResources().getString(R.string.fd_table_field_post_desc), strDescription);
            postHashMap.put(getResources().getString(R.string.fd_table_field_post_tags), strTags);
            postHashMap.put(getResources().getString(R.string.fd_table_field_uid), strUID);
            // ServerValue.TIMESTAMP is a placeholder that the database server replaces with its
            // own time when the write happens.
            postHashMap.put(getResources().getString(R.string.fd_table_field_date), ServerValue.TIMESTAMP);
            postHashMap.put(getResources().getString(R.string.fd_table_field_post_type), strPostType);
            postHashMap.put(getResources().getString(R.string.fd_table_field_post_id_link), postIdLink);
            // The global counter value becomes this post's number. The share and view counters
            // start at zero.
            postHashMap.put("totalPostsCounter", totalPostsCounter);
            postHashMap.put("postSharedCounter", 0);
            postHashMap.put(getResources().getString(R.string.fd_field_post_view_counter), 0);

            //init application database
            DatabaseReference myRef = FirebaseDatabase.getInstance().getReference(getString(R.string.fd_table_post));


            // An empty or null id means nothing usable was found. The user is told, and the dialog
            // closes without a write.
            if (TextUtils.isEmpty(postIdLink)) {
                Toast.makeText(AddImagesActivity.this, "Url not Found", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            } else {
                DatabaseReference.CompletionListener objListener = new DatabaseReference.CompletionListener() {

                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference ref) {

                        // Success clears the form. On error the form stays filled, the failure
                        // is shown and share can be tapped again.
                        if (databaseError == null) {
                            // Only a write with no error counts as success. Any DatabaseError
                            // takes the failure branch.
                            afterPost(true);

                        } else {
                            afterPost(false);
                        }

                        // The dialog is closed after the result view is updated, in both branches.
                        progressDialog.dismiss();

                    }
                };

                // push() makes a new unique child key, so each share adds a new node instead of
                // overwriting one.
                myRef.push().setValue(postHashMap, objListener);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //
    //                  afterPost()
    //
    // -- if the boolSuccess is true
    // -- clear the values
    // -- else show the error message
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void afterPost(boolean boolSuccess) {

        // Success clears the inputs. Failure keeps them so the same post can be retried with
        // share.
        if (boolSuccess) {

            // Shows the success panel and grays the share text. Share stays off, because onClick
            // turned it off and this branch does not turn it back on.
            llAddLink.setVisibility(View.GONE);
            llPostResult.setVisibility(View.VISIBLE);
			tvShare.setTextColor(getResources().getColor(R.color.dark_gray));
            tvPostResult.setText(getResources().getString(R.string.post_shared));
            ivPostSuccess.setImageDrawable(getResources().getDrawable(R.drawable.ic_sentiment_satisfied_black_24dp));

            etDescription.setText("");
            etAddLink.setText("");
            etSubject.setText("");
            mtvTags.setText("");

            // Resets the preview to the camera icon. The mode flags and file are left as they
            // were, so tapping the preview offers the options again.
            ivImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_camera_black_24dp));

        } else {

            llPostResult.setVisibility(View.VISIBLE);
            // Turns share back on so the user can retry with the same inputs and media still in
            // place.
            tvShare.setClickable(true);
            tvPostResult.setText(getResources().getString(R.string.something_went_wrong));
            ivPostSuccess.setImageDrawable(getResources().getDrawable(R.drawable.ic_sentiment_dissatisfied_black_24dp));

        }

    }


}

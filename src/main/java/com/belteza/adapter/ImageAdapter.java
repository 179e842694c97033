/*
 * Shows image posts as square pictures loaded from Firebase Storage at
 * <fd_storage_images_post>/<name>.jpg, and opens SimilarImagesActivity with the post's fields when
 * a picture is tapped. Binding loads the image and stores an eleven-slot array per position in
 * mapSelectedImage; the click handler reads it back by the holder's current position.
 */
package com.belteza.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belteza.R;
import com.belteza.ui.SimilarImagesActivity;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private ArrayList<ArrayList> listData;
    /**
     * Owned by this adapter and keyed by adapter position. Entries are overwritten on each bind
     * and never cleared.
     */
    private HashMap<Integer,String[]> mapSelectedImage = new HashMap<>();
    private StorageReference mStorageRef;
    Context context;

    public ImageAdapter(Context context,ArrayList<ArrayList> listData,StorageReference mStorageRef) {
        this.context = context;
        this.listData = listData;
        this.mStorageRef = mStorageRef;
    }

    /**
     * Only replaces the reference; the caller has to request the redraw.
     */
    public void setListData(ArrayList<ArrayList> list){
        this.listData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_image,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Any failure while reading the row or starting the load is printed and swallowed. The
        // click listener below is still attached, and the holder keeps whatever image it showed
        // before.
        try {
            // Make the image square, sized to the row width
            viewHolder.ivImage1.post(new Runnable() {
                @Override
                public void run() {
                    int widthImage = viewHolder.root.getWidth();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthImage , widthImage );
                    viewHolder.ivImage1.setLayoutParams(params);
                }
            });

            String varID = listData.get(position).get(0).toString();
            String varDate = listData.get(position).get(1).toString();
            String varPostSubject = listData.get(position).get(2).toString();
            String varPostText = listData.get(position).get(3).toString();
            String varPostTags = listData.get(position).get(4).toString();
            String varImage = listData.get(position).get(5).toString();
            String varProfileName = listData.get(position).get(6).toString();
            String varProfilePic = listData.get(position).get(7).toString();
            String varPostViews = listData.get(position).get(8).toString();
            String varProfileUid = listData.get(position).get(9).toString();

            // The slot order differs from HomeVideoAdapter: text is in slot 2, name 3, picture 4,
            // image 5, uid 6, subject 7 and tags 8, with the fixed type "imagePost" in slot 9 and
            // the view count in slot 10.
            String[] selectedPostContent = {varID,varDate,varPostText,varProfileName,varProfilePic,varImage,varProfileUid,varPostSubject,varPostTags,"imagePost",varPostViews};
            mapSelectedImage.put(position,selectedPostContent);

            StorageReference imgRef = mStorageRef.child(context.getString(R.string.fd_storage_images_post)+"/"+varImage+".jpg");
            Glide.with(context).using(new FirebaseImageLoader())
                    .load(imgRef)
                    .thumbnail(0.1f)
                    .into(viewHolder.ivImage1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.ivImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A position with no stored array sends a null extra; SimilarImagesActivity is
                    // started anyway.
                    String[] selectedPostContent = mapSelectedImage.get(viewHolder.getAdapterPosition());
                    Intent intent = new Intent(context,SimilarImagesActivity.class);
                    intent.putExtra(context.getString(R.string.java_post_images_values), selectedPostContent);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout root;
        ImageView ivImage1;

        public ViewHolder(View view) {
            super(view);

            ivImage1 = (ImageView) view.findViewById(R.id.ivImage1);
            root = (LinearLayout) view.findViewById(R.id.root);

        }
    }
}

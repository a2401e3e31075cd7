/*
 * Shows a selectable list of e-postcard images from one of two sources: a list of drawable
 * resource ids set with setImageList, or a JSON array of image names set with setImages. Names
 * from the array are resolved to files under epostcards/<name>.jpeg in Firebase Storage and drawn
 * with the app's Glide instance. When the JSON array is set, it decides the row count and what a
 * tap reports. The selected row starts at the first one and gets a framed background. A tap moves
 * the selection and passes either the row index or the bitmap on screen to the ItemClickListener.
 */
package com.example.giftworld.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.ItemClickListener;
import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class EpostCardAdapter extends RecyclerView.Adapter<EpostCardAdapter.ViewHolder> {

    private List<Integer> imageList;
    private JSONArray images;
    private final ItemClickListener itemClickListener;
    /**
     * Index of the highlighted row; setImages and setImageList leave it as it is, so it can point
     * past a shorter new list.
     */
    private int selectedPosition = 0;
    /**
     * Bitmap of the last tapped remote image; in resource-id mode it changes only through
     * setSelectedBMP.
     */
    private Bitmap selectedBMP;
    private Context context;

    public EpostCardAdapter(Context context, ItemClickListener imageItemClickListener) {

        this.itemClickListener = imageItemClickListener;
        this.context = context;
    }

    public Bitmap getSelectedBMP() {
        return selectedBMP;
    }

    public void setSelectedBMP(Bitmap selectedBMP) {
        this.selectedBMP = selectedBMP;
    }

    @NonNull
    @Override
    public EpostCardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_list_item_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every bind sets the background both ways, since a recycled view may still carry the
        // frame from a row that was selected earlier.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundResource(R.drawable.rounded_frame_bg);
        } else {
            holder.itemView.setBackgroundResource(0);
        }

        // If both sources are set, the resource image is applied here and then cleared by the
        // remote branch below.
        if (imageList != null) {
            int imageResId = imageList.get(position);
            holder.epostcardImageView.setImageResource(imageResId);
        }
        if (images != null) {
            try {

                String imageLocation = images.getString(position);
                // A recycled row shows nothing until its own image arrives; the earlier row's
                // pending load is dropped.
                holder.imageName = imageLocation;
                Utils.getGlide(context.getApplicationContext()).clear(holder.epostcardImageView);
                holder.epostcardImageView.setImageDrawable(null);

                StorageReference imageRef = FirebaseStorage.getInstance().getReference().
                        child("epostcards").child(imageLocation + ".jpeg");

                imageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        // The download URL arrives asynchronously, so by then the holder may be
                        // bound to another name; comparing names keeps a late result out of the
                        // wrong row.
                        if (imageLocation.equals(holder.imageName))
                            Utils.getGlide(context.getApplicationContext()).load(uri.toString()).into(holder.epostcardImageView);
                    }
                });

            } catch (JSONException e) {
                // A bad array entry leaves the row blank and still clickable.
                e.printStackTrace();
            }

        }

        // The lambda keeps the position of this bind; the notifyItemChanged calls rebind the rows,
        // which installs handlers with fresh positions.
        holder.itemView.setOnClickListener(view -> {

            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // Redraw the old row before the index moves so it loses its frame; the second call
            // redraws the new row so it gains it.
            notifyItemChanged(selectedPosition);
            selectedPosition = position;

            // In remote mode the listener gets the bitmap on screen; if the image has not loaded
            // yet, nothing is reported and selectedBMP keeps its old value, though the highlight
            // still moves.
            if (images != null) {
                BitmapDrawable drawable = (BitmapDrawable) holder.epostcardImageView.getDrawable();
                if(drawable!= null) {
                    Bitmap bitmap = drawable.getBitmap();
                    this.selectedBMP = bitmap;
                    itemClickListener.onItemClick(bitmap);
                }
            } else {
                itemClickListener.onItemClick(position);
            }

            notifyItemChanged(selectedPosition);
        });
    }

    public void setImageList(List<Integer> imageList) {
        this.imageList = imageList;
    }


    @Override
    public int getItemCount() {
        // The JSON source wins; one of the two must be set before the list is laid out, because
        // imageList is read here without a null check.
        if (images != null) {
            return images.length();
        } else {
            return imageList.size();
        }
    }

    public List<Integer> getImageList() {
        return imageList;
    }

    public void setImages(JSONArray images) {
        this.images = images;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Name of the selected remote image; any failure, such as images not being set or the index
     * running past its end, gives an empty result instead of throwing.
     */
    public String getSelectImageString() {
        try {
            return this.images.getString(this.selectedPosition);
        } catch (Exception e) {
            return "";
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView epostcardImageView;
        /**
         * Image name this holder was last bound to, used to match late download results.
         */
        public String imageName;

        public ViewHolder(View itemView) {
            super(itemView);

            epostcardImageView = itemView.findViewById(R.id.epostcard_image);

        }


    }
}

/*
 * Shows attachment URIs in a grid, either all as images or all as PDFs, depending on mType. Each
 * row shows the file name and a thumbnail. For a teacher, getItemCount adds one trailing slot
 * while the list is below the max_attachments resource, and that slot shows an add icon. Every
 * click passes the row's bound position to the listener, so the listener can spot the add slot
 * because its position equals the list size.
 */
package com.mivivan.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.R;
import com.mivivan.interfaces.OnItemClickListener;
import com.mivivan.school.CreteAnnouncementActivity;
import com.mivivan.utility.FileHelper;
import com.mivivan.utility.Functions;

import java.io.File;
import java.util.List;

public class ImageGVAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    /**
     * Kept by reference to the caller's list, so changes to that list show up once the caller
     * notifies the adapter.
     */
    private List<Uri> itemList;
    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * Compared with TYPE_IMAGE and TYPE_PDF of CreteAnnouncementActivity. With any other value, an
     * attachment row's name and image are left as they were.
     */
    private int mType;              //image/pdf
    /**
     * Decides whether getItemCount adds the add slot at the end.
     */
    private boolean mIsTeacherLogin;

    public ImageGVAdapter(Context context,
                          List<Uri> imgs,
                          OnItemClickListener listener, int type, boolean isTeacherLogin) {
        mContext = context;
        itemList = imgs;
        mListener = listener;
        mType = type;
        mIsTeacherLogin = isTeacherLogin;
    }

    /**
     * This does not notify the adapter, so rows already on screen keep the old type until the
     * caller refreshes them.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.image_gv_item, viewGroup, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        String path;
        // Only reached for the slot that getItemCount appended. For example, with a maximum of 5
        // and 3 items the count is 4, and position 3 gets the add icon.
        if (position == itemList.size() && itemList.size() < mContext.getResources().getInteger(R.integer.max_attachments)) {
            holder.item_name.setText("");
            int resId;
            if (mType == CreteAnnouncementActivity.TYPE_PDF) {
                resId = R.drawable.ic_add_file;
            } else {
                resId = R.drawable.ic_add_photo;
            }

            // From Lollipop the icon is cast to VectorDrawable and below it to BitmapDrawable, so
            // the resource must be of that type on each level or the cast throws
            // ClassCastException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                VectorDrawable d = (VectorDrawable) mContext.getResources().getDrawable(resId, mContext.getTheme());
                holder.item_iv.setImageDrawable(d);
            } else {
                BitmapDrawable d = (BitmapDrawable) mContext.getResources().getDrawable(resId);
                holder.item_iv.setImageDrawable(d);
            }
        } else {
            if (mType == CreteAnnouncementActivity.TYPE_IMAGE) {
                // If the content URI can't be resolved to a file path, the name falls back to the
                // last segment of the URI's own path.
                path = FileHelper.getPath(mContext, itemList.get(position));
                if (path == null) {
                    holder.item_name.setText(new File(itemList.get(position).getPath()).getName());
                } else {
                    // If there is no '/', lastIndexOf gives -1, so the substring starts at 0 and
                    // the whole path is shown.
                    holder.item_name.setText(path.substring(path.lastIndexOf('/') + 1));
                }

                if(mIsTeacherLogin){
                    Functions.getInstance().displayImagePlainNoCache(mContext, itemList.get(position).toString(),true, holder.item_iv);
                }else{
                    Functions.getInstance().displayImagePlainNoCache(mContext, itemList.get(position).toString(), true, holder.item_iv);
                }
            } else if (mType == CreteAnnouncementActivity.TYPE_PDF) {
                // A PDF shows only its URI's last path segment and a fixed thumbnail, with no path
                // lookup.
                holder.item_name.setText(new File(itemList.get(position).getPath()).getName());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.item_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pdf_thumb, null));
                } else {
                    holder.item_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pdf_thumb));
                }
            }
        }

        // The tag is rewritten on every bind, so a recycled view reports the position it was last
        // bound to.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getTag()!=null){
                    mListener.onItemClick((int) v.getTag());
                }
            }
        });
    }

    /**
     * For example, a teacher with 2 of 5 attachments gets 3 rows, while a non-teacher with 2 gets
     * 2.
     */
    @Override
    public int getItemCount() {
        //If Teacher is login then add 1 more item (plus icon)
        if (mIsTeacherLogin && itemList.size() < mContext.getResources().getInteger(R.integer.max_attachments)) {
            return itemList.size() + 1;
        } else {
            return itemList.size();
        }
    }
}

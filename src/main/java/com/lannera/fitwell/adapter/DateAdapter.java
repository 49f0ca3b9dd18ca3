/*
 * Lists exercises. Each row shows "x" followed by the action id, the exercise name, and an icon
 * loaded from the assets folder named by the item's image path. The row count comes from
 * arrayList, but the row contents come from arrayListinfo at the same index. So arrayListinfo must
 * hold at least as many entries as arrayList, or binding runs past its end. Taps send the row
 * position to OnclickItemDate.
 */
package com.lannera.fitwell.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannera.fitwell.R;
import com.lannera.fitwell.model.DateModel;
import com.lannera.fitwell.model.InfoItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {
    ArrayList<DateModel> arrayList;
    Context mContext;
    private AssetManager assetManager;
    /**
     * Supplies every piece of text and every image shown; the indexes line up with arrayList.
     */
    ArrayList<InfoItem> arrayListinfo;
    OnclickItemDate onclickItemDate;

    public DateAdapter(ArrayList<DateModel> arrayList, Context mContext, ArrayList<InfoItem> arrayListinfo, OnclickItemDate onclickItemDate) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        this.arrayListinfo = arrayListinfo;
        this.onclickItemDate = onclickItemDate;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // An item with action id 12 shows "x12".
        holder.txt_time.setText("x" + arrayListinfo.get(position).getAction_id());
        holder.txt_name.setText(arrayListinfo.get(position).getName());
        assetManager = mContext.getAssets();
        try {
            // The icon path is the image folder plus "/icon.jpg", e.g. image "pushup" opens
            // "pushup/icon.jpg". If opening fails, the trace is printed and the image view keeps
            // whatever it showed before.
            InputStream inputStream = mContext.getAssets().open(arrayListinfo.get(position).getImage() + "/icon.jpg");
            Drawable d = Drawable.createFromStream(inputStream, null);
            // The stream is closed once the drawable has been decoded from it.
            inputStream.close();
            holder.img_icon.setImageDrawable(d);
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickItemDate.Onclick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows arrayList, not arrayListinfo.
        return arrayList.size();
    }


    /**
     * The name text is found under R.id.txt_title and the clickable row under R.id.iteml1.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_time, txt_name;
        ImageView img_icon;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_time = itemView.findViewById(R.id.txt_time);
            txt_name = itemView.findViewById(R.id.txt_title);
            img_icon = itemView.findViewById(R.id.img_avatar);
            linearLayout = itemView.findViewById(R.id.iteml1);
        }
    }

    public interface OnclickItemDate {
        void Onclick(int position);
    }
}

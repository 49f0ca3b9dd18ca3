/*
 * Shows one row per ListAccesDay, labelled "Day N", where N is the stored id plus one. Rows with a
 * course time of zero are greyed out and cannot be tapped. A check image appears when the
 * SharePreItemDate flag keyed by the push prefix plus the row position is set. Each bind also
 * creates a DataBaseSouce and runs OpenDatabase, and every tap passes the row position to the
 * OnclickItem callback.
 */
package com.lannera.fitwell.adapter;

import android.content.Context;
import android.database.SQLException;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannera.fitwell.R;
import com.lannera.fitwell.SharePreItemDate;
import com.lannera.fitwell.databases.DataBaseSouce;
import com.lannera.fitwell.databases.Databasehelper;
import com.lannera.fitwell.model.InfoItem;
import com.lannera.fitwell.model.ListAccesDay;

import java.util.ArrayList;

public class Adapter_list_option extends RecyclerView.Adapter<Adapter_list_option.ViewHolder> {
    ArrayList<ListAccesDay> arrayList;
    ArrayList<InfoItem> arrayListinfo = new ArrayList<>();
    Context mContext;
    OnclickItem onclickItem;
    /**
     * Prefix for the SharePreItemDate keys, so each list reads its own set of done-day flags.
     */
    String push;
    DataBaseSouce dataBaseSouce;

    public Adapter_list_option(ArrayList<ListAccesDay> arrayList, Context mContext, OnclickItem onclickItem, String push) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        this.onclickItem = onclickItem;
        this.push = push;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        dataBaseSouce = new DataBaseSouce();
        OpenDatabase();
        // Ids start at 0, so a row with id 0 reads "Day 1" and id 4 reads "Day 5".
        int i = arrayList.get(position).getId() + 1;
        holder.txt_title.setText("Day " + i);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured at bind time, not one read again when the row is
                // tapped.
                onclickItem.Onclickitemview(position);
            }
        });
        // setOnClickListener above makes the row clickable again on every bind, so
        // setClickable(false) only works because it comes after it.
        if (arrayList.get(position).getCourse_time() == 0) {
            holder.linearLayout.setClickable(false);
            holder.txt_title.setTextColor(Color.GRAY);
        } else {
            // A recycled row may come from a greyed day, so the layout's colour is set again.
            holder.txt_title.setTextColor(Color.parseColor("#212121"));
        }
        Log.e("hoaiii", push + position);
        // The key is the prefix joined to the position, e.g. push "A" and position 3 give "A3".
        if (SharePreItemDate.getInstance(mContext).getItemDate(push + position)) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility, because a recycled row may still show the image from
            // an earlier day.
            holder.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Copies the bundled database only when it is missing, then opens and closes it. An open failure
     * is printed and not rethrown.
     */
    public void OpenDatabase() {
        // Building the helper also replaces the static instance that DataBaseSouce reads from
        // Databasehelper.getInstance().
        Databasehelper databasehelper = new Databasehelper(mContext);
        databasehelper.createDataBase();
        try {
            databasehelper.openDataBase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Closes the handle opened above as well as the helper's own database.
        databasehelper.close();
    }

    /**
     * Looks up the title, check image and clickable layout once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView txt_title;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.item_title);
            imageView = itemView.findViewById(R.id.img_item_day);
            linearLayout = itemView.findViewById(R.id.clickitem);
        }
    }

    /**
     * Implemented by the screen that hosts the list to react to a tapped day.
     */
    public interface OnclickItem {
        void Onclickitemview(int position);
    }
}

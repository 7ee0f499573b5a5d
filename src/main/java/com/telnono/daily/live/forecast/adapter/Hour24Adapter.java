/*
 * Binds hourly forecast entries to cards showing the time, temperature, an icon and, when it
 * reaches 50, the precipitation chance, capped at 24 cards. The first card is styled apart from
 * the rest. Every card's clickable layout shares the one listener passed in. Each card also
 * carries as its tag the pos value last given to setAllHourDegreeData, the method that swaps the
 * data list and redraws all cards.
 */
package com.telnono.daily.live.forecast.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.daily.live.forecast.R;
import com.telnono.daily.live.forecast.globals.AppGlobals;
import com.telnono.daily.live.forecast.model.Hour24Model;

import java.util.ArrayList;

public class Hour24Adapter extends RecyclerView.Adapter<Hour24Adapter.ViewHolder> {
    private Activity ctx;
    private ArrayList<Hour24Model> hour24Data;
    private View.OnClickListener onClick;
    /**
     * Scratch field reused by each bind for the current row's icon number.
     */
    private int weatherIcon;
    private String dayStatus;
    /**
     * Set only by setAllHourDegreeData and written as the tag of every row; it stays 0 until that
     * method runs.
     */
    private int pos;

    public Hour24Adapter(Activity context, ArrayList<Hour24Model> hour24Data, View.OnClickListener onClick) {
        this.ctx = context;
        this.hour24Data = hour24Data;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_next_24_hour, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every row binds item position; getItemCount never goes past the list's size.
        if (hour24Data != null && hour24Data.size() > 0) {
            Log.e("TAG", "-----------------------------------Hour24Adapter position : " + position + " -------------------------------");
            holder.tvHourDegree.setText(hour24Data.get(position).getHourDegree() + ctx.getResources().getString(R.string.degree2));
            holder.tvHour.setText(hour24Data.get(position).getTime());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Position 0 gets a dark grey card and a 10-pixel right margin; the others get a
            // transparent black card and no margin. Both branches set every value, so a recycled
            // view never keeps the first card's look.
            if (position == 0) {
                holder.cv24.setCardBackgroundColor(ctx.getResources().getColor(R.color.colorGrey900));
                lp.setMargins(0, 0, 10, 0);
            } else {
                holder.cv24.setCardBackgroundColor(ctx.getResources().getColor(R.color.colorBlackTransparent));
                lp.setMargins(0, 0, 0, 0);
            }
            holder.ll24ItemMain.setLayoutParams(lp);


            // All rows share one listener; the tag set below is what the listener can read from
            // the clicked view.
            holder.llMain24hour.setOnClickListener(onClick);

            weatherIcon = hour24Data.get(position).getWeatherIcon();
            Glide.with(ctx).load(AppGlobals.setWeatherIconByNo(ctx, weatherIcon)).into(holder.ivDayType);


            // intValue truncates toward zero, so 49.9 counts as 49 and stays hidden, while 50 and
            // above is shown.
            if (hour24Data.get(position).getPrecipitation().intValue() >= 50) {
                holder.tv24Precipitation.setVisibility(View.VISIBLE);
                holder.tv24Precipitation.setText(hour24Data.get(position).getPrecipitation() + ctx.getResources().getString(R.string.percent));
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the layout whether or not
                // a percentage is shown.
                holder.tv24Precipitation.setVisibility(View.INVISIBLE);
            }

            holder.llMain24hour.setTag(pos);
        }
    }

    /**
     * Replaces the list and the tag value together, then rebinds every visible card.
     */
    void setAllHourDegreeData(ArrayList<Hour24Model> hour24Data, int pos) {
        this.hour24Data = hour24Data;
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // At most 24 rows, fewer when the list is shorter.
        return Math.min(24, hour24Data.size());
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvHour, tvHourDegree,tv24Precipitation;
        ImageView ivDayType;
        LinearLayout llMain24hour,ll24ItemMain;
        CardView cv24;

        ViewHolder(View itemView) {
            super(itemView);
            tvHourDegree = itemView.findViewById(R.id.tvHourDegree);
            tvHour = itemView.findViewById(R.id.tvHour);
            tv24Precipitation = itemView.findViewById(R.id.tv24Precipitation);
            ivDayType = itemView.findViewById(R.id.ivDayType);
            llMain24hour = itemView.findViewById(R.id.llMain24Hour);
            ll24ItemMain = itemView.findViewById(R.id.ll24ItemMain);
            cv24 = itemView.findViewById(R.id.cv24);
        }
    }
}

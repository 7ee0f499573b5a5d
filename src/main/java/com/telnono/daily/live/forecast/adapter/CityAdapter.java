/*
 * Shows a list of city name strings in a RecyclerView, one row per string, each row inflated from
 * R.layout.layout_city. Binding puts the name on the row's text view both as its text and as its
 * tag, and attaches the single click listener given to the constructor. That listener can read the
 * tag to learn which city was tapped. filterNewData swaps in a new list and redraws every row.
 */
package com.telnono.daily.live.forecast.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnono.daily.live.forecast.R;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    Activity ctx;
    ArrayList<String> cityData;
    View.OnClickListener onClick;

    public CityAdapter(Activity context, ArrayList<String> cityData, View.OnClickListener onClick) {
        this.ctx = context;
        this.cityData = cityData;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_city, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (cityData.size() > 0) {
            holder.tvCityName.setText(cityData.get(position));
            // The tag carries this row's city name, so the one shared listener can tell the rows
            // apart from the clicked view alone.
            holder.tvCityName.setTag(cityData.get(position));
            holder.tvCityName.setOnClickListener(onClick);
        }

    }

    @Override
    public int getItemCount() {
        return cityData.size();
    }

    /**
     * Only the list reference is stored, so later edits to the passed list show only after another
     * notify call; notifyDataSetChanged rebinds all rows at once.
     */
    public void filterNewData(ArrayList<String> cityData) {
        this.cityData = cityData;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCityName;
        public ViewHolder(View itemView) {
            super(itemView);
            tvCityName = itemView.findViewById(R.id.tvCityName);
        }
    }
}

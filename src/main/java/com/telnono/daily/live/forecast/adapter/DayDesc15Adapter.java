/*
 * Binds a list of daily forecast entries to cards, each showing a readable date, a weather icon,
 * day and night descriptions and a max/min temperature. For each position, onBindViewHolder sets
 * the card's bottom margin and loads the icon through AppGlobals.setWeatherIconByNo with Glide. It
 * then turns the entry's timestamp into a date label with convertDate, and compares the
 * timestamp's date part with today's date built by convertDate1 and getTime. Most intermediate
 * results live in adapter fields rather than locals, so each bind overwrites values left by the
 * previous one and must read them back in a fixed order.
 */
package com.telnono.daily.live.forecast.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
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
import com.telnono.daily.live.forecast.model.Days15DescModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DayDesc15Adapter extends RecyclerView.Adapter<DayDesc15Adapter.ViewHolder> {
    Activity ctx;
    ArrayList<Days15DescModel> descData;
    /**
     * Scratch state shared by every bind. A value not reassigned in a bind, such as newDate when
     * parsing fails, still holds the previous card's result.
     */
    private String strCurrentDate,curDate,strdate,newDate;
    private String newday;
    private String newmonth;
    private int month;
    private int day;
    private String inputFormat;
    private int currentAPIVersion;
    private SimpleDateFormat input;
    private SimpleDateFormat output;
    private Date inputDate;
    private Calendar cal;
    private String year1, month1;
    private String day1, newDate1;
    private String strHour, strMinute, strSecond;
    private int year;
    private String strdate1;
    private int weatherIconNo;
    private Drawable weatherIcon;

    public DayDesc15Adapter(Activity context, ArrayList<Days15DescModel> descData) {
        this.ctx = context;
        this.descData = descData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_15day_desc, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {


        if (descData.size() > 0) {

            try{

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every card except the last gets a 10-pixel gap below it, so the list ends flush
                // with its container.
                if (position != descData.size() - 1) {
                    lp.setMargins(0, 0, 0, 10);
                }else {
                    lp.setMargins(0, 0, 0, 0);
                }
                holder.ll15ItemMain.setLayoutParams(lp);

                // When getIsDay() is null, weatherIconNo is left unchanged, so the icon from the
                // card bound before this one is shown.
                if(descData.get(position).getIsDay() != null){
                    if(descData.get(position).getIsDay()){
                        weatherIconNo = descData.get(position).getWeatherIcon();
                    }else{
                        weatherIconNo = descData.get(position).getWeatherIcon();
                    }
                }

                Glide.with(ctx).load(AppGlobals.setWeatherIconByNo(ctx,weatherIconNo)).into(holder.ivDaytype);

                strCurrentDate = descData.get(position).getDate();
                // convertDate writes newDate, which tvDate reads after the try block, so this call
                // must come first.
                convertDate(strCurrentDate);
            }catch (Exception e){
                e.printStackTrace();
            }

            holder.tvDate.setText(newDate);
            // Keeps only the part before the 'T', in yyyy-MM-dd form, exactly as the date is
            // written in the forecast string's own offset.
            strdate = strCurrentDate.split("T")[0];
            Date date = new Date();
            // Today is formatted in the device's default zone, so near midnight it can differ from
            // the date written in the forecast string.
            convertDate1(date);
            getTime(newDate1);
            // Rejoining the three parts gives the same yyyy-MM-dd text as newDate1, the form
            // strdate is compared against.
            curDate = year1 + "-" + month1 + "-" + day1;

            Log.e("------>", "currDate => " + curDate + "\nstrDate => " + strdate);
            // Only the entry whose date part equals today's gets the Today/Tonight labels; every
            // other entry gets Day/Night.
            if (curDate.equals(strdate)) {
                holder.tv15DayDesc.setText("Today - " + descData.get(position).getDayDesc());
                holder.tv15NightDesc.setText("Tonight - " + descData.get(position).getNightDesc());
            } else {
                holder.tv15DayDesc.setText("Day - " + descData.get(position).getDayDesc());
                holder.tv15NightDesc.setText("Night - " + descData.get(position).getNightDesc());
            }

            // For example, max 30 and min 22 show as "30" + degree2 + " / 22" + degree2, where
            // degree2 is a string resource.
            holder.tvMaxMinDegree.setText(descData.get(position).getMaxDegree() + ctx.getResources().getString(R.string.degree2) + " " + "/" + " " + descData.get(position).getMinDegree() + ctx.getResources().getString(R.string.degree2));
        }

    }

    /**
     * Parses a timestamp of the form yyyy-MM-dd'T'HH:mm:ss plus an offset, and writes it to
     * newDate as full weekday, short month and day ("EEEE, MMM d"). The X offset pattern is used
     * only from Android N on; older versions use Z instead. A parse failure is printed and leaves
     * newDate unchanged.
     */
    public void convertDate(String strdate) {
        try {
            currentAPIVersion = android.os.Build.VERSION.SDK_INT;
            if (currentAPIVersion >= android.os.Build.VERSION_CODES.N) {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssXXX";

            } else {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssZ";

            }
            input = new SimpleDateFormat(inputFormat);
            output = new SimpleDateFormat("EEEE, MMM d");
            inputDate = input.parse(strdate);
            newDate = output.format(inputDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the given date to newDate1 as yyyy-MM-dd in the device's default zone.
     */
    public void convertDate1(Date date) {

        try {
            currentAPIVersion = android.os.Build.VERSION.SDK_INT;
            if (currentAPIVersion >= android.os.Build.VERSION_CODES.N) {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssXXX";
            } else {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
            }
            input = new SimpleDateFormat(inputFormat);
            output = new SimpleDateFormat("yyyy-MM-dd");

            newDate1 = output.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits a yyyy-MM-dd string on '-' into year1, month1 and day1; a string with fewer than
     * three parts throws ArrayIndexOutOfBoundsException.
     */
    private void getTime(String date) {
        String[] res = date.split("-");
        year1 = res[0];
        month1 = res[1];
        day1 = res[2];
    }


    @Override
    public int getItemCount() {
        return descData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate,tv15DayDesc,tv15NightDesc,tvMaxMinDegree;
        ImageView ivDaytype;
        LinearLayout ll15ItemMain;
        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvMaxMinDegree = itemView.findViewById(R.id.tvMaxMinDegree);
            tv15DayDesc = itemView.findViewById(R.id.tv15DayDesc);
            tv15NightDesc = itemView.findViewById(R.id.tv15NightDesc);
            ivDaytype = itemView.findViewById(R.id.ivDaytype);
            ll15ItemMain = itemView.findViewById(R.id.ll15ItemMain);
        }
    }
}

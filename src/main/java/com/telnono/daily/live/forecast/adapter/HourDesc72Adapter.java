/*
 * Binds hourly forecast rows. Each row shows the hour, an icon, the temperature and RealFeel, a
 * description, the wind force on the Beaufort scale with its direction, and the precipitation
 * chance when it reaches 50. A row whose type is 1 also shows a day header: "Today", "Tomorrow" or
 * a weekday with its date. To choose that label, each bind computes today's and tomorrow's dates
 * in the location zone named by timeZoneName. It compares them with the row's header epoch time,
 * which formatDate formats in that same zone. ConvertCurrentTimeZoneFormat and formatDate read and
 * write adapter fields, so inputFormat must be set before ConvertCurrentTimeZoneFormat runs.
 */
package com.telnono.daily.live.forecast.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.telnono.daily.live.forecast.model.HourDesc72Model;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class HourDesc72Adapter extends RecyclerView.Adapter<HourDesc72Adapter.ViewHolder> {
    Activity ctx;
    ArrayList<HourDesc72Model> hour72DescData;
    private int day;
    private int weatherIcon;
    private String newmonth;
    private int month;
    private String newday;
    private String newDate;
    private SimpleDateFormat input;
    private SimpleDateFormat output;
    private Date inputDate;
    private String strCurrentDate;
    private String strdate;
    private int currentAPIVersion;
    private String inputFormat;
    private Calendar cal;
    private String receivedDate;
    private String todayAsString;
    private String tomorrowAsString;
    private Boolean isTodayFlag = false;
    private Boolean isTomorrowFlag = false;
    private Boolean isOtherFlag = false;
    private int year;
    private String curDate;
    private String convertedFormat;
    private String beaufortVal = null;
    /**
     * Time zone ID used for every date shown or compared; TimeZone.getTimeZone falls back to GMT
     * for an ID it does not recognise.
     */
    private String timeZoneName;
    private double speedVal;

    public HourDesc72Adapter(Activity context, ArrayList<HourDesc72Model> hour72DescData, String timeZoneName) {
        this.ctx = context;
        this.hour72DescData = hour72DescData;
        this.timeZoneName = timeZoneName;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_next_72_hour_desc, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {
        // Holders are kept out of the recycled pool, so a view bound for one position is not
        // rebound for another.
        holder.setIsRecyclable(false);
        if (hour72DescData.size() > 0) {
            Log.e("TAG", "-----------------------------------Hour72Adapter position : " + position + " -------------------------------");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row except the last gets a 10-pixel bottom gap.
            if (position != hour72DescData.size() - 1) {
                lp.setMargins(0, 0, 0, 10);
            } else {
                lp.setMargins(0, 0, 0, 0);
            }
            holder.ll72ItemMain.setLayoutParams(lp);

            weatherIcon = hour72DescData.get(position).getWeatherIcon();
            Glide.with(ctx).load(AppGlobals.setWeatherIconByNo(ctx,weatherIcon)).into(holder.ivHourType);

            // For example, temp 25 and RealFeel 27 give "25 - RealFeel" + register1 + ": 27".
            holder.tvRealFeelTemp.setText(hour72DescData.get(position).getTemp() + " - RealFeel" +
                    ctx.getResources().getString(R.string.register1) + ": " + hour72DescData.get(position).getRealTemp());
            holder.tvHourDesc.setText(hour72DescData.get(position).getHourDesc());

            // The speed arrives as a string and is parsed here before the Beaufort ladder below.
            speedVal = Double.parseDouble(hour72DescData.get(position).getWindSpeedValue());

            // Ranges share their end points and the first matching branch wins, so a boundary
            // value takes the lower force: 1.5 gives 1 Beaufort and 3.3 gives 2. A speed of 9.2
            // fails every test up to 8.0 and lands in the 8.0–10.8 range, giving 5 Beaufort. NaN
            // matches no branch, leaving beaufortVal as the previous row set it, or null on the
            // first bind.
            if (speedVal < 0.3){
                beaufortVal="0 Beaufort";
            }else if(speedVal >= 0.3 &&  speedVal <= 1.5){
                beaufortVal = "1 Beaufort";
            }else if (speedVal >= 1.5 &&  speedVal <= 3.3){
                beaufortVal = "2 Beaufort";
            }else if (speedVal >= 3.3 &&  speedVal <= 5.5){
                beaufortVal = "3 Beaufort";
            }else if (speedVal >= 5.5 &&  speedVal <= 8.0){
                beaufortVal = "4 Beaufort";
            }else if (speedVal >= 8.0 &&  speedVal <= 10.8){
                beaufortVal = "5 Beaufort";
            }else if (speedVal >= 10.8 &&  speedVal <= 13.9){
                beaufortVal = "6 Beaufort";
            }else if (speedVal >= 13.9 &&  speedVal <= 17.2){
                beaufortVal = "7 Beaufort";
            }else if (speedVal >= 17.2 &&  speedVal <= 20.7){
                beaufortVal = "8 Beaufort";
            }else if (speedVal >= 20.7 &&  speedVal <= 24.5){
                beaufortVal = "9 Beaufort";
            }else if (speedVal >= 24.5 &&  speedVal <= 28.4){
                beaufortVal = "10 Beaufort";
            }else if (speedVal >= 28.4 &&  speedVal <= 32.6){
                beaufortVal = "11 Beaufort";
            }else if (speedVal >= 32.6){
                beaufortVal = "12 Beaufort";
            }

            holder.tvWindDesc.setText("Wind : " + beaufortVal + " - " + hour72DescData.get(position).getWindDirection());
            holder.tvHour72.setText(hour72DescData.get(position).getHour());


            // inputFormat must be set here, before ConvertCurrentTimeZoneFormat parses and formats
            // with it. The X offset pattern is used from Android N on; older versions use Z.
            currentAPIVersion = android.os.Build.VERSION.SDK_INT;
            if (currentAPIVersion >= android.os.Build.VERSION_CODES.N) {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssXXX";

            } else {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssZ";

            }
            Calendar calendar = Calendar.getInstance();
            Date calendarCurrentDate = new Date();
            String newResultFormat = null;
            Date dt = null;
            try {

                // Now is formatted in the device zone, then shifted to the location's zone. The
                // dates below are written in that zone, so "today" and "tomorrow" follow the
                // forecast place and not the phone.
                newResultFormat = new SimpleDateFormat(inputFormat).format(calendarCurrentDate);

                Log.e("TAG","newResultFormat => "+newResultFormat);

                ConvertCurrentTimeZoneFormat(newResultFormat);

                // Parsing reads the offset written into convertedFormat, so dt is the current
                // instant to the second. The location's calendar date comes from formatting dt in
                // timeZoneName further down.
                dt = new SimpleDateFormat(inputFormat).parse(convertedFormat);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String year = new SimpleDateFormat("yyyy").format(dt);
            final String month = new SimpleDateFormat("MM").format(dt);
            final String date = new SimpleDateFormat("dd").format(dt);
            final String hour = new SimpleDateFormat("HH").format(dt);
            final String minute = new SimpleDateFormat("mm").format(dt);
            calendar.setTime(dt);
            Date todayDate = calendar.getTime();
            // One day is added to the calendar, so tomorrowDate is a day after now; formatted in
            // the location zone, it names the next date there.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            Date tomorrowDate = calendar.getTime();

            SimpleDateFormat current = new SimpleDateFormat("yyyy/MM/dd");
            // Both instants are formatted as yyyy/MM/dd in the location zone, the same pattern and
            // zone formatDate uses, so plain string equality can match a row's date.
            current.setTimeZone(TimeZone.getTimeZone(timeZoneName));
            todayAsString = current.format(todayDate);
            tomorrowAsString = current.format(tomorrowDate);

            String strDate = formatDate(hour72DescData.get(position).getDayHeaderEpochTime(), "yyyy/MM/dd");
            // Only rows of type 1 show a header; any other type hides it in every branch.
            if (strDate.equals(todayAsString)) {
                if (hour72DescData.get(position).getType() == 1) {
                    holder.tvHeaderDay.setVisibility(View.VISIBLE);
                    holder.tvHeaderDay.setText("Today");
                } else {
                    holder.tvHeaderDay.setVisibility(View.GONE);
                }
            } else if (strDate.equals(tomorrowAsString)) {
                if (hour72DescData.get(position).getType() == 1) {
                    holder.tvHeaderDay.setVisibility(View.VISIBLE);
                    holder.tvHeaderDay.setText("Tomorrow");
                } else {
                    holder.tvHeaderDay.setVisibility(View.GONE);
                }
            } else {
                try {
                    // strDate is parsed and re-formatted in the device's default zone, so its
                    // calendar date carries over unchanged into the weekday, short month and
                    // two-digit day form.
                    input = new SimpleDateFormat("yyyy/MM/dd");
                    output = new SimpleDateFormat("EEEE, MMM dd");
                    inputDate = input.parse(strDate);
                    newDate = output.format(inputDate);
                    if(hour72DescData.get(position).getType() == 1){
                        holder.tvHeaderDay.setVisibility(View.VISIBLE);
                        holder.tvHeaderDay.setText(newDate);
                    }else{
                        holder.tvHeaderDay.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error DayAfterTomorrow", e.getMessage());
                }
            }


            Log.e("TAG", strDate);

            // Below 50 the label is GONE, so the row closes up the space it would take.
            if (hour72DescData.get(position).getPrecipitationProbability() >= 50) {
                holder.tvPrecipitation.setVisibility(View.VISIBLE);
                holder.tvPrecipitation.setText(hour72DescData.get(position).getPrecipitationProbability() + ctx.getResources().getString(R.string.percent));
            } else {
                holder.tvPrecipitation.setVisibility(View.GONE);
            }
        }

    }

    // Re-formats the given date string in the location's time zone
    public void ConvertCurrentTimeZoneFormat(String currentDate){
        try {
            Log.e("TAG - comingDate => ",currentDate);
            // Reads the inputFormat field, which onBindViewHolder sets just before calling this
            // method.
            DateFormat formatter = new SimpleDateFormat(inputFormat);

            Date convertedDate = formatter.parse(currentDate);

            // The zone changes only after parsing, so the input is read by its own written offset
            // and only the output is in the location zone. convertedFormat keeps its earlier value
            // when parsing fails.
            formatter.setTimeZone(TimeZone.getTimeZone(timeZoneName));
            convertedFormat = formatter.format(convertedDate);
            System.out.println(formatter.format(convertedDate));
        } catch (ParseException e) {
            Log.e("TAG","Time Zone Conversion problem => "+e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * The epoch time is in seconds, so it is multiplied by 1000. The UTC zone is replaced before
     * use, so the date comes out in the location's zone.
     */
    private String formatDate(long epochTime, String dateFormat) {

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Reuses the cal field, so cal and receivedDate hold the values from the most recent call.
        cal = Calendar.getInstance();
        cal.setTimeInMillis(epochTime * 1000);

        sdf.setTimeZone(TimeZone.getTimeZone(timeZoneName));
        receivedDate = sdf.format(cal.getTime());
        return receivedDate;
    }

    /**
     * Replaces the list and rebinds every row.
     */
    public void addAllData(ArrayList<HourDesc72Model> hour72DescData) {
        this.hour72DescData = hour72DescData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hour72DescData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHour72, tvRealFeelTemp, tvHourDesc, tvHeaderDay, tvWindDesc, tvPrecipitation;
        ImageView ivHourType;
        LinearLayout ll72ItemMain;

        public ViewHolder(View itemView) {
            super(itemView);
            tvHour72 = itemView.findViewById(R.id.tvHour72);
            tvRealFeelTemp = itemView.findViewById(R.id.tvRealFeelTemp);
            tvHourDesc = itemView.findViewById(R.id.tvHourDesc);
            tvHeaderDay = itemView.findViewById(R.id.tvHeaderDay);
            tvWindDesc = itemView.findViewById(R.id.tvWindDesc);
            tvPrecipitation = itemView.findViewById(R.id.tvPrecipitation);
            ivHourType = itemView.findViewById(R.id.ivHourType);
            ll72ItemMain = itemView.findViewById(R.id.ll72ItemMain);

        }
    }
}

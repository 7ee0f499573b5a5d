/*
 * Holds one permission name string as a public constant.
 */
package com.telnono.daily.live.forecast;

public final class Manifest {
   public static final class permission {
     public static final String C2D_MESSAGE="com.telnono.daily.forecast.liveweather.permission.C2D_MESSAGE";
  }
}

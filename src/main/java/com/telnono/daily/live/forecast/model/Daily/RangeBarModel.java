package com.telnono.daily.live.forecast.model.Daily;

import java.io.Serializable;

/**
 * Placeholder for the range bar chart data. It is only held as a field type, so it has no members.
 */
public class RangeBarModel implements Serializable {
}

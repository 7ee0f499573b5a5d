/*
 * Computes the moon's phase angle for a StarDate from polynomials in T, the centuries since 2000
 * January 1.5: the mean elongation D, the sun's mean anomaly m and the moon's mean anomaly m_2,
 * plus a short periodic correction series. The result is in radians, within [0, 2π).
 */
package com.telnono.daily.live.forecast.utils;

class MoonPhase {

    static final double DEG2RAD = (Math.PI / 180);

    double getPhaseAngle(StarDate _when) {
        double phase_angle;

        StarDate when;
        if (_when == null) {
            // A null argument falls back to a default-constructed StarDate.
            when = new StarDate();
        } else {
            when = _when;
        }
        StarDate j2000_when = new StarDate("2000 January 1.5");
        double T = (when.decimalYears() - j2000_when.decimalYears()) / 100;
        double T2 = T * T;
        double T3 = T2 * T;
        double T4 = T3 * T;

        final double D_o = 297.8502042 + 445267.1115168 * T - 0.00163 * T2 + (T3 / 545868) + (T4 / 113065000);
        double D = angle(D_o);

        final double m_o = 357.5291092 + 35999.0502909 * T - 0.0001536 * T2 + (T3 / 24490000);
        double m = angle(m_o);

        final double m_2_o = 134.9634114 + 477198.8676313 * T + 0.008997 * T2 - (T3 / 3536000) + (T4 / 14712000);
        double m_2 = angle(m_2_o);

        // D is turned back into degrees while the sine terms take radian arguments, so the whole
        // sum is in degrees until angle() below.
        phase_angle = 180 - (D / DEG2RAD) - (6.289 * Math.sin(m_2)) + (2.100 * Math.sin(m)) - (1.274 * Math.sin(2 * D - m_2))
                - (0.658 * Math.sin(2 * D)) - (0.214 * Math.sin(2 * m_2)) - (0.110 * Math.sin(D));

        phase_angle = angle(phase_angle);

        return phase_angle;
    }

    // normalizes an angle in degrees to 0 <= n < 360 and converts it to radians
    double angle(double n) {
        // Example: angle(-30) adds 360 once to get 330 and returns 330 × π/180 ≈ 5.7596 radians.
        while (n >= 360) {
            n -= 360;
        }
        while (n < 0) {
            n += 360;
        }
        return n * DEG2RAD;
    }
}

/*
 * Stand-in for the forecast service (geoposition search, hourly, daily and current conditions), the place
 * autocomplete service and the weather-image host that the app calls, which can't be had here.
 * The hosts file of the JVM sends all of them to 127.0.0.1, so this server ignores the Host header and dispatches
 * on the path alone. Every answer is computed from the request, the clock and the city table (cities.tsv):
 * temperatures from latitude, season and hour, clouds and rain from a slow wave over time, the sun from the
 * sunrise equation and the moon from its synodic age. JDK only.
 */
package forecastserver;

import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

import javax.imageio.ImageIO;
import javax.net.ssl.*;

public final class ForecastServer {

    /** One row of cities.tsv. */
    static final class City {
        final String key, name, country;
        final double lat, lon, seed;
        final ZoneId zone;

        City(String key, String name, String country, double lat, double lon, ZoneId zone) {
            this.key = key; this.name = name; this.country = country;
            this.lat = lat; this.lon = lon; this.zone = zone;
            this.seed = (name.hashCode() & 0x7fffffff) % 1000 / 1000.0 * 2 * Math.PI;
        }
    }

    /** Thrown by a handler to answer with a bare status code. */
    static final class Status extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Status(int code, String message) { super(message); this.code = code; }
    }

    private static final String JSON = "application/json";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx", Locale.US);
    private static final Pattern HOURLY = Pattern.compile("/forecasts/v1/hourly/72hour/([^/]+)\\.json");
    private static final Pattern DAILY = Pattern.compile("/forecasts/v1/daily/15day/([^/]+)\\.json");
    private static final Pattern CURRENT = Pattern.compile("/currentconditions/v1/([^/]+)\\.json");
    private static final Pattern IMAGE = Pattern.compile("/afternoon/([^/]+)/stock\\.json");
    private static final Pattern LAT_LON = Pattern.compile(" *([-+]?\\d+(?:\\.\\d*)?) *, *([-+]?\\d+(?:\\.\\d*)?) *");

    // Weather levels by wetness (0..1): clear .. thunderstorm; day and night icons and phrases per level.
    private static final double[] LEVEL_TOP = {0.15, 0.28, 0.36, 0.48, 0.58, 0.68, 0.80, 0.92};
    private static final int[] DAY_ICON = {1, 2, 5, 3, 6, 7, 12, 18, 15};
    private static final String[] DAY_TEXT = {"Sunny", "Mostly sunny", "Hazy sunshine", "Partly cloudy",
            "Mostly cloudy", "Cloudy", "Light rain", "Rain", "Thunderstorm"};
    private static final int[] NIGHT_ICON = {33, 34, 34, 35, 38, 38, 39, 40, 42};
    private static final String[] NIGHT_TEXT = {"Clear", "Clear", "Clear", "Partly cloudy",
            "Mostly cloudy", "Mostly cloudy", "Light rain", "Rain", "Thunderstorm"};
    private static final String[] COMPASS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
    private static final double SYNODIC = 29.530588853;
    private static final long NEW_MOON_2000 = 947182440L; // 2000-01-06T18:14:00Z

    private final List<City> cities;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private ForecastServer(List<City> cities, int httpPort, int httpsPort, SSLContext ssl) throws IOException {
        this.cities = cities;
        listen(HttpServer.create(new InetSocketAddress("0.0.0.0", httpPort), 50));
        HttpsServer https = HttpsServer.create(new InetSocketAddress("0.0.0.0", httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        listen(https);
    }

    private void listen(HttpServer server) {
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.setExecutor(pool);
        server.start();
    }

    /** Starts http on httpPort and https on httpsPort with the key of a PKCS12 keystore. */
    public static ForecastServer start(int httpPort, int httpsPort, String keystorePath, String keystorePassword)
            throws Exception {
        List<City> cities = loadCities(System.getProperty("stub.cities", "stubs/forecastserver/cities.tsv"));
        char[] password = keystorePassword.toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystorePath)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        return new ForecastServer(cities, httpPort, httpsPort, ssl);
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        String keystore = args.length > 2 ? args[2] : "target/stub-server.p12";
        String password = args.length > 3 ? args[3] : "changeit";
        ForecastServer server = start(httpPort, httpsPort, keystore, password);
        System.out.println("ForecastServer listening on http 0.0.0.0:" + httpPort + " and https 0.0.0.0:" + httpsPort
                + " with " + server.cities.size() + " cities");
        new CountDownLatch(1).await();
    }

    /** Reads cities.tsv: '#' comment lines, then a header line, then one city per line; Key = the row number. */
    static List<City> loadCities(String path) throws IOException {
        List<City> result = new ArrayList<City>();
        boolean header = true;
        for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (line.startsWith("#") || f.length < 5) {
                continue;
            } else if (header) {
                header = false;
                continue;
            }
            result.add(new City(String.valueOf(result.size() + 1), f[0].trim(), f[1].trim(), Double.parseDouble(f[2].trim()),
                    Double.parseDouble(f[3].trim()), ZoneId.of(f[4].trim())));
        }
        return result;
    }

    // ---------------------------------------------------------------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // No apikey or key parameter is read or checked on any path. The real forecast and
            // autocomplete services refuse requests without a valid key.
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Matcher m;
            if (path.equals("/locations/v1/cities/geoposition/search.json")) {
                send(ex, 200, JSON, geoposition(q.get("q")));
            } else if ((m = HOURLY.matcher(path)).matches()) {
                send(ex, 200, JSON, hourly(city(m.group(1))));
            } else if ((m = DAILY.matcher(path)).matches()) {
                send(ex, 200, JSON, daily(city(m.group(1))));
            } else if ((m = CURRENT.matcher(path)).matches()) {
                send(ex, 200, JSON, current(city(m.group(1))));
            } else if (path.equals("/maps/api/place/autocomplete/json")) {
                send(ex, 200, JSON, autocomplete(q.get("input")));
            } else if ((m = IMAGE.matcher(path)).matches()) {
                send(ex, 200, "image/png", image(m.group(1)));
            } else {
                throw new Status(404, "no such path: " + path);
            }
        } catch (Status s) {
            send(ex, s.code, "text/plain", s.getMessage() + "\n");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e + "\n");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    private City city(String key) {
        for (City c : cities) {
            if (c.key.equals(key)) return c;
        }
        throw new Status(404, "unknown location key: " + key);
    }

    // ---------------------------------------------------------------- endpoints

    private String geoposition(String q) {
        Matcher m = LAT_LON.matcher(q == null ? "" : q);
        double lat = m.matches() ? Double.parseDouble(m.group(1)) : Double.NaN;
        double lon = m.matches() ? Double.parseDouble(m.group(2)) : Double.NaN;
        if (!(Math.abs(lat) <= 90) || !(Math.abs(lon) <= 180)) {
            throw new Status(400, "q must be LAT,LON");
        }
        City best = null;
        double bestDist = Double.MAX_VALUE;
        for (City c : cities) {
            double d = distance(lat, lon, c.lat, c.lon);
            if (d < bestDist) {
                bestDist = d;
                best = c;
            }
        }
        TimeZone tz = TimeZone.getTimeZone(best.zone.getId());
        Date now = new Date();
        String code = tz.getDisplayName(tz.inDaylightTime(now), TimeZone.SHORT, Locale.US);
        // Only these location fields are given. The real geoposition answer also carries
        // GeoPosition, AdministrativeArea, Region and more.
        return new Json().o().s("Key", best.key).s("LocalizedName", best.name)
                .o("Country").s("LocalizedName", best.country).c()
                .o("TimeZone").s("Code", code).s("Name", best.zone.getId())
                .raw("GmtOffset", Double.toString(tz.getOffset(now.getTime()) / 3600000.0)).c()
                .c().toString();
    }

    private String hourly(City c) {
        long start = ZonedDateTime.now(c.zone).truncatedTo(ChronoUnit.HOURS).toEpochSecond();
        Json j = new Json().a();
        for (int i = 0; i < 72; i++) {
            long sec = start + i * 3600L;
            ZonedDateTime t = Instant.ofEpochSecond(sec).atZone(c.zone);
            double w = wet(c, sec), mph = round(windMph(c, sec, w), 1);
            int lv = level(w), deg = windDegrees(c, sec);
            boolean day = isDay(c, t);
            long tf = Math.round(tempF(c, t));
            // Temperatures are always in Fahrenheit, and RealFeel, wind and rain are always
            // present. The real hourly forecast gives Celsius when metric=true, and adds those
            // detail fields only when details=true is asked.
            j.o().s("DateTime", t.format(ISO)).n("EpochDateTime", sec)
                    .n("WeatherIcon", day ? DAY_ICON[lv] : NIGHT_ICON[lv]).s("IconPhrase", day ? DAY_TEXT[lv] : NIGHT_TEXT[lv])
                    .o("Temperature").n("Value", tf).s("Unit", "F").c()
                    .o("RealFeelTemperature").n("Value", Math.round(realFeelF(tf, mph, humidity(w)))).s("Unit", "F").c()
                    .o("Wind").o("Speed").d("Value", mph, 1).s("Unit", "mi/h").c()
                    .o("Direction").n("Degrees", deg).s("English", compass(deg)).c().c()
                    .o("Rain").d("Value", rainInches(w), 2).s("Unit", "in").c()
                    .n("PrecipitationProbability", Math.round(w * 100)).c();
        }
        return j.e().toString();
    }

    private String daily(City c) {
        LocalDate today = LocalDate.now(c.zone);
        Json j = new Json().o().a("DailyForecasts");
        for (int i = 0; i < 15; i++) {
            LocalDate d = today.plusDays(i);
            ZonedDateTime date = d.atTime(7, 0).atZone(c.zone);
            long[] sun = sun(c, d);
            double age = moonAge(c, d);
            // Moonrise depends only on the moon's age, for example age 0 gives 360 minutes (06:00)
            // and half a cycle gives 1080 (18:00), and moonset is always 745 minutes later. The
            // real service gives times computed for the place and date.
            int riseMin = (int) Math.round(360 + age / SYNODIC * 1440) % 1440;
            ZonedDateTime moonRise = d.atTime(LocalTime.of(riseMin / 60, riseMin % 60)).atZone(c.zone);
            ZonedDateTime moonSet = moonRise.plusMinutes(745);
            double wd = wet(c, d.atTime(13, 0).atZone(c.zone).toEpochSecond()); // the afternoon
            double wn = wet(c, d.plusDays(1).atTime(1, 0).atZone(c.zone).toEpochSecond()); // the night after
            double swing = swingC(c, d);
            long min = Math.round(cToF(meanC(c, d) - swing));
            long max = min + Math.max(6, Math.min(19, Math.round(3.6 * swing)));
            int ld = level(wd), ln = level(wn);
            // Sun, Moon and AirAndPollen are always included, with temperatures in Fahrenheit. The
            // real daily forecast includes them only with details=true, and switches to Celsius
            // with metric=true.
            j.o().s("Date", date.format(ISO)).n("EpochDate", date.toEpochSecond())
                    .o("Sun").s("Rise", format(sun[0], c)).n("EpochRise", sun[0])
                    .s("Set", format(sun[1], c)).n("EpochSet", sun[1]).c()
                    .o("Moon").s("Rise", moonRise.format(ISO)).n("EpochRise", moonRise.toEpochSecond())
                    .s("Set", moonSet.format(ISO)).n("EpochSet", moonSet.toEpochSecond())
                    .s("Phase", moonPhase(age)).n("Age", Math.round(age > SYNODIC - 0.5 ? age - SYNODIC : age)).c()
                    .o("Temperature").o("Minimum").n("Value", min).s("Unit", "F").c()
                    .o("Maximum").n("Value", max).s("Unit", "F").c().c()
                    .a("AirAndPollen");
            airAndPollen(j, c, d, wd);
            j.e()
                    .o("Day").n("Icon", DAY_ICON[ld]).s("IconPhrase", DAY_TEXT[ld])
                    .s("LongPhrase", DAY_TEXT[ld] + " and " + feel(max)).n("RainProbability", Math.round(wd * 100)).c()
                    .o("Night").n("Icon", NIGHT_ICON[ln]).s("IconPhrase", NIGHT_TEXT[ln])
                    .s("LongPhrase", NIGHT_TEXT[ln]).n("RainProbability", Math.round(wn * 100)).c()
                    .c();
        }
        return j.e().c().toString();
    }

    private static void airAndPollen(Json j, City c, LocalDate d, double wet) {
        int doy = c.lat >= 0 ? d.getDayOfYear() : (d.getDayOfYear() + 182) % 365;
        double tropic = Math.abs(c.lat) < 23.5 ? 0.25 : 0;
        int aq = (int) Math.round(20 + 40 * (1 - wet) + 15 * (1 + Math.sin(d.toEpochDay() * 0.9 + c.seed)));
        category(j, "AirQuality", aq, aq <= 50 ? 1 : aq <= 100 ? 2 : 3, aq <= 50 ? "Good" : aq <= 100 ? "Moderate" : "Unhealthy");
        pollen(j, "Grass", (int) Math.round(100 * Math.max(tropic, season(doy, 165, 60)) + 8 * wet));
        pollen(j, "Mold", (int) Math.round(100 * Math.max(tropic, season(doy, 280, 90)) * (0.4 + 0.6 * wet)));
        pollen(j, "Ragweed", (int) Math.round(100 * Math.max(tropic, season(doy, 240, 45)) + 5 * wet));
        pollen(j, "Tree", (int) Math.round(100 * Math.max(tropic, season(doy, 105, 60)) + 5 * (1 - wet)));
        long noon = d.atStartOfDay(ZoneOffset.UTC).toEpochSecond() + Math.round((720 - 4 * c.lon) * 60);
        int uv = uvIndex(c, noon, wet);
        category(j, "UVIndex", uv, uv <= 2 ? 1 : uv <= 5 ? 2 : uv <= 7 ? 3 : uv <= 10 ? 4 : 5,
                uv <= 2 ? "Low" : uv <= 5 ? "Moderate" : uv <= 7 ? "High" : uv <= 10 ? "Very High" : "Extreme");
    }

    private static void pollen(Json j, String name, int value) {
        int cat = value < 25 ? 1 : value < 50 ? 2 : value < 75 ? 3 : 4;
        category(j, name, value, cat, new String[] {"Low", "Moderate", "High", "Very High"}[cat - 1]);
    }

    private static void category(Json j, String name, int value, int categoryValue, String category) {
        j.o().s("Name", name).n("Value", value).s("Category", category).n("CategoryValue", categoryValue).c();
    }

    /** 1 at the peak day of year, falling to 0 at +-width days. */
    private static double season(int doy, int peak, int width) {
        int dist = Math.abs(doy - peak);
        dist = Math.min(dist, 365 - dist);
        return dist >= width ? 0 : Math.pow(Math.cos(Math.PI / 2 * dist / width), 2);
    }

    private String current(City c) {
        ZonedDateTime now = ZonedDateTime.now(c.zone).truncatedTo(ChronoUnit.MINUTES);
        long sec = now.toEpochSecond();
        double w = wet(c, now.truncatedTo(ChronoUnit.HOURS).toEpochSecond()); // as in this hour's forecast
        int lv = level(w), rh = humidity(w);
        boolean day = isDay(c, now);
        double tf = round(tempF(c, now), 1), mph = round(windMph(c, sec, w), 1);
        double feelF = round(realFeelF(tf, mph, rh), 1), tc = fToC(tf);
        double g = Math.log(rh / 100.0) + 17.27 * tc / (237.7 + tc); // Magnus dew point
        double dewF = round(cToF(237.7 * g / (17.27 - g)), 1);
        double visMi = w > 0.6 ? round(Math.max(1, 10 - (w - 0.6) * 20), 1) : 10.0;
        double mb = round(1022 - 18 * w + 3 * wave(sec, 50, c.seed), 1);
        int deg = windDegrees(c, sec);
        // Dew point, wind, visibility, pressure, humidity and UV are always filled in. The real
        // current-conditions answer includes them only when details=true is asked.
        Json j = new Json().a().o().s("LocalObservationDateTime", now.format(ISO)).n("EpochTime", sec)
                .s("WeatherText", day ? DAY_TEXT[lv] : NIGHT_TEXT[lv]).n("WeatherIcon", day ? DAY_ICON[lv] : NIGHT_ICON[lv])
                .raw("IsDayTime", String.valueOf(day));
        units(j, "Temperature", fToC(tf), "C", tf, "F", 1);
        units(j, "RealFeelTemperature", fToC(feelF), "C", feelF, "F", 1);
        units(j, "DewPoint", fToC(dewF), "C", dewF, "F", 1);
        j.n("RelativeHumidity", rh).n("UVIndex", day ? uvIndex(c, sec, w) : 0)
                .o("Wind").o("Direction").n("Degrees", deg).s("English", compass(deg)).c();
        units(j, "Speed", round(mph * 1.609, 1), "km/h", mph, "mi/h", 1);
        j.c();
        units(j, "Visibility", round(visMi * 1.609, 1), "km", visMi, "mi", 1);
        units(j, "Pressure", mb, "mb", round(mb * 0.02953, 2), "inHg", 2);
        return j.c().e().toString();
    }

    private static void units(Json j, String name, double metric, String metricUnit, double imperial,
                              String imperialUnit, int imperialDigits) {
        j.o(name).o("Metric").d("Value", metric, 1).s("Unit", metricUnit).c()
                .o("Imperial").d("Value", imperial, imperialDigits).s("Unit", imperialUnit).c().c();
    }

    private String autocomplete(String input) {
        String prefix = input == null ? "" : input.toLowerCase(Locale.ROOT);
        Json j = new Json().o().a("predictions");
        int n = 0;
        for (City c : cities) {
            if (c.name.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                // Only city names of the table match, by case-insensitive prefix, and each
                // prediction holds just a description. The real autocomplete also matches other
                // places and words inside names. Its predictions carry place_id, terms and
                // structured_formatting as well.
                j.o().s("description", c.name + ", " + c.country).c();
                n++;
            }
        }
        // Only OK or ZERO_RESULTS is ever returned. The real service also answers statuses such as
        // INVALID_REQUEST or REQUEST_DENIED for bad or unauthorised requests.
        return j.e().s("status", n > 0 ? "OK" : "ZERO_RESULTS").c().toString();
    }

    private static byte[] image(String kind) throws IOException {
        String[] kinds = {"clear-day", "partly-cloudy-day", "cloudy", "thunderstorm", "fog", "rain", "hail"};
        int[] colours = {0x4A90E2, 0x7FB3E6, 0x9E9E9E, 0x3B3F5C, 0xC8C8C8, 0x5D6D7E, 0xB0C4DE};
        for (int k = 0; k < kinds.length; k++) {
            if (kinds[k].equals(kind)) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                int[] pixels = new int[64 * 64];
                Arrays.fill(pixels, colours[k]);
                img.setRGB(0, 0, 64, 64, pixels, 0, 64);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                return out.toByteArray();
            }
        }
        throw new Status(404, "unknown image kind: " + kind);
    }

    // ---------------------------------------------------------------- the weather rule

    /** Wetness 0..1 at an instant: drives clouds, rain chance, humidity, wind and visibility. */
    static double wet(City c, long epochSecond) {
        return Math.max(0, Math.min(1, 0.5 + 0.32 * wave(epochSecond, 31, c.seed) + 0.18 * wave(epochSecond, 9.7, 3 * c.seed)));
    }

    static int level(double wet) {
        int i = 0;
        while (i < LEVEL_TOP.length && wet >= LEVEL_TOP[i]) i++;
        return i;
    }

    /** Daily mean in Celsius: warmer towards the equator, a seasonal swing growing with latitude, a 9-day wave. */
    static double meanC(City c, LocalDate d) {
        double a = Math.abs(c.lat);
        double season = Math.cos(2 * Math.PI * (d.getDayOfYear() - 200) / 365.25) * (c.lat < 0 ? -1 : 1);
        return 30 - 0.4 * a + 0.18 * a * season + 2 * Math.sin(2 * Math.PI * d.toEpochDay() / 9.0 + c.seed);
    }

    /** Half the day's temperature range in Celsius (2..5). */
    static double swingC(City c, LocalDate d) {
        return 3.5 + 1.5 * Math.sin(2 * Math.PI * d.toEpochDay() / 7.0 + 2 * c.seed);
    }

    /** Coldest near 03:00, warmest near 15:00 local time. */
    static double tempF(City c, ZonedDateTime t) {
        LocalDate d = t.toLocalDate();
        double h = t.getHour() + t.getMinute() / 60.0;
        return cToF(meanC(c, d) + swingC(c, d) * Math.sin(2 * Math.PI * (h - 9) / 24));
    }

    static double windMph(City c, long sec, double wet) { return 4 + 2.5 * (1 + wave(sec, 19, 2 * c.seed)) + 6 * wet; }

    /** sin over a period given in hours. */
    static double wave(long epochSecond, double periodHours, double phase) {
        return Math.sin(2 * Math.PI * epochSecond / 3600.0 / periodHours + phase);
    }

    static int windDegrees(City c, long epochSecond) {
        return (int) Math.floorMod(Math.round(225 + 100 * wave(epochSecond, 47, c.seed)), 360L);
    }

    static int humidity(double wet) { return (int) Math.round(40 + 55 * wet); }

    static double rainInches(double wet) { return wet < LEVEL_TOP[5] ? 0.0 : round((wet - 0.6) * 0.4, 2); }

    static double realFeelF(double f, double mph, int rh) {
        if (f <= 50 && mph > 3) {
            double v = Math.pow(mph, 0.16);
            return 35.74 + 0.6215 * f - 35.75 * v + 0.4275 * f * v;
        }
        return f >= 80 ? f + (f - 80) * 0.4 * rh / 100.0 : f - 0.1 * mph;
    }

    static String feel(long maxF) {
        return maxF < 40 ? "cold" : maxF < 55 ? "cool" : maxF < 70 ? "mild" : maxF < 85 ? "warm" : "hot";
    }

    static String compass(int degrees) { return COMPASS[(int) Math.round(degrees / 22.5) % 16]; }

    // ---------------------------------------------------------------- sun and moon

    /** {equation of time in minutes, declination in radians} for a fractional-year angle (NOAA). */
    private static double[] solar(double g) {
        double eqt = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
                - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
        double decl = 0.006918 - 0.399912 * Math.cos(g) + 0.070257 * Math.sin(g) - 0.006758 * Math.cos(2 * g)
                + 0.000907 * Math.sin(2 * g) - 0.002697 * Math.cos(3 * g) + 0.00148 * Math.sin(3 * g);
        return new double[] {eqt, decl};
    }

    /** {rise, set} in epoch seconds (whole minutes) for a local date; near the poles both are kept in that date. */
    static long[] sun(City c, LocalDate d) {
        double[] s = solar(2 * Math.PI / 365 * (d.getDayOfYear() - 0.5));
        double lat = Math.toRadians(c.lat);
        double cosHa = Math.cos(Math.toRadians(90.833)) / (Math.cos(lat) * Math.cos(s[1])) - Math.tan(lat) * Math.tan(s[1]);
        long half = Math.round(4 * Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHa))))); // minutes
        long noon = Math.round(720 - 4 * c.lon - s[0]); // solar noon, minutes after midnight UTC
        long localNoon = noon + c.zone.getRules().getOffset(d.atTime(12, 0)).getTotalSeconds() / 60;
        half = Math.max(60, Math.min(half, Math.min(localNoon, 1440 - localNoon) - 1));
        long midnightUtc = d.toEpochDay() * 86400L;
        return new long[] {midnightUtc + 60 * (noon - half), midnightUtc + 60 * (noon + half)};
    }

    static boolean isDay(City c, ZonedDateTime t) {
        long[] s = sun(c, t.toLocalDate());
        long sec = t.toEpochSecond();
        return sec >= s[0] && sec < s[1];
    }

    static int uvIndex(City c, long epochSecond, double wet) {
        LocalDate d = LocalDate.ofEpochDay(Math.floorDiv(epochSecond, 86400L));
        double utcMin = Math.floorMod(epochSecond, 86400L) / 60.0;
        double[] s = solar(2 * Math.PI / 365 * (d.getDayOfYear() - 1 + (utcMin / 60 - 12) / 24));
        double ha = Math.toRadians((utcMin + s[0] + 4 * c.lon) / 4 - 180);
        double lat = Math.toRadians(c.lat);
        double sinEl = Math.sin(lat) * Math.sin(s[1]) + Math.cos(lat) * Math.cos(s[1]) * Math.cos(ha);
        return (int) Math.round(12 * Math.pow(Math.max(0, sinEl), 1.5) * (1 - 0.7 * Math.max(0, wet - 0.4)));
    }

    /** Days since the last new moon, at local mean noon of the date. */
    static double moonAge(City c, LocalDate d) {
        double days = (d.toEpochDay() + 0.5 - c.lon / 360.0) - NEW_MOON_2000 / 86400.0;
        double age = days % SYNODIC;
        return age < 0 ? age + SYNODIC : age;
    }

    /** New, First, Full and Last only on the day nearest each (ages at successive noons differ by one day). */
    static String moonPhase(double age) {
        String[] names = {"New", "WaxingCrescent", "First", "WaxingGibbous", "Full", "WaningGibbous", "Last", "WaningCrescent"};
        double quarters = age / (SYNODIC / 4); // 0..4
        int nearest = (int) Math.round(quarters);
        if (Math.abs(age - nearest * SYNODIC / 4) < 0.5) {
            return names[2 * (nearest % 4)];
        }
        return names[2 * (int) quarters + 1];
    }

    // ---------------------------------------------------------------- small helpers

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * Math.asin(Math.sqrt(Math.min(1, a)));
    }

    static String format(long epochSecond, City c) { return Instant.ofEpochSecond(epochSecond).atZone(c.zone).format(ISO); }

    static double cToF(double c) { return c * 9 / 5 + 32; }

    static double fToC(double f) { return round((f - 32) * 5 / 9, 1); }

    static double round(double v, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(v * scale) / scale;
    }

    /** Minimal JSON writer: commas are put in automatically between members and elements. */
    static final class Json {
        private final StringBuilder sb = new StringBuilder();

        private Json sep() {
            char last = sb.length() == 0 ? '[' : sb.charAt(sb.length() - 1);
            if (last != '{' && last != '[' && last != ':') {
                sb.append(',');
            }
            return this;
        }

        Json o() { sep().sb.append('{'); return this; }
        Json o(String key) { return k(key).o(); }
        Json c() { sb.append('}'); return this; }
        Json a() { sep().sb.append('['); return this; }
        Json a(String key) { return k(key).a(); }
        Json e() { sb.append(']'); return this; }
        Json k(String key) { sep().str(key); sb.append(':'); return this; }
        Json s(String key, String value) { k(key).str(value); return this; }
        Json n(String key, long value) { k(key).sb.append(value); return this; }
        Json raw(String key, String literal) { k(key).sb.append(literal); return this; }

        Json d(String key, double value, int digits) { return raw(key, String.format(Locale.US, "%." + digits + "f", value + 0.0)); }

        private Json str(String v) {
            sb.append('"');
            for (int i = 0; i < v.length(); i++) {
                char ch = v.charAt(i);
                if (ch == '"' || ch == '\\') {
                    sb.append('\\').append(ch);
                } else if (ch < 0x20) {
                    sb.append(String.format(Locale.US, "\\u%04x", (int) ch));
                } else {
                    sb.append(ch);
                }
            }
            sb.append('"');
            return this;
        }

        @Override
        public String toString() { return sb.toString(); }
    }
}

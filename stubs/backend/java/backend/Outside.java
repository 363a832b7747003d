/*
 * Part of the backend stand-in (see Backend): answers the outside HTTP APIs the app calls from the
 * seed places (data/places.json): Google geocode, place details, place autocomplete and translate
 * (maps.googleapis.com, www.googleapis.com), Mapbox geocoding and directions (api.mapbox.com).
 * A route is the straight line between the points; translate gives the text back as it came.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backend.Backend.array;
import static backend.Backend.num;
import static backend.Backend.obj;
import static backend.Backend.rows;
import static backend.Backend.str;

/**
 * Answers Google geocode, place details, autocomplete and translate requests and Mapbox geocoding
 * and directions requests from the seed places, with handle sending each known path to its
 * builder. Every address ends in Vietnam, and a route follows straight lines between the points at
 * a fixed speed for each profile.
 */
final class Outside {
    /** Speeds (km/h) used for route durations. */
    private static final double DRIVING_KMH = 30;
    private static final double CYCLING_KMH = 15;
    private static final double WALKING_KMH = 5;

    private Outside() {
    }

    /** The reply for an outside-API path, or null when the path is none of them. */
    static JsonElement handle(Req r) {
        // No API key or access token is ever checked, whereas the real Google and Mapbox services
        // refuse requests without a valid one.
        String p = r.path;
        if (p.equals("/maps/api/geocode/json")) return geocode(r);
        if (p.equals("/maps/api/place/details/json")) return details(r);
        if (p.equals("/maps/api/place/autocomplete/json")) return autocomplete(r);
        if (p.startsWith("/geocoding/v5/mapbox.places/") && p.endsWith(".json")) {
            return mapboxGeocode(p.substring("/geocoding/v5/mapbox.places/".length(), p.length() - 5), r);
        }
        if (p.startsWith("/directions/v5/mapbox/")) return directions(p.substring("/directions/v5/mapbox/".length()));
        if (p.startsWith("/language/translate/v2")) return translate(r);
        return null;
    }

    // ---------------------------------------------------------------- Google

    /** Reverse geocode: every place, nearest first. */
    private static JsonElement geocode(Req r) {
        // Returns every seed place sorted by distance, with no cap, whereas Google returns only
        // addresses at the given location.
        double[] ll = pair(r.str("latlng", ""));
        if (ll == null) return obj("status", "INVALID_REQUEST", "results", new JsonArray());
        JsonArray results = new JsonArray();
        for (JsonObject pl : nearest(ll[0], ll[1])) {
            results.add(obj("place_id", str(pl, "place_id"), "formatted_address", address(pl),
                    "geometry", geometry(pl), "address_components", components(pl),
                    "types", array("street_address")));
        }
        return obj("status", "OK", "results", results);
    }

    private static JsonElement details(Req r) {
        String id = r.str("place_id", r.str("placeid", ""));
        for (JsonObject pl : rows("places")) {
            if (id.equals(str(pl, "place_id"))) {
                return obj("status", "OK", "result", obj("place_id", id, "name", str(pl, "name"),
                        "formatted_address", address(pl), "vicinity", street(pl) + ", " + str(pl, "sublocality"),
                        "address_components", components(pl), "geometry", geometry(pl)));
            }
        }
        return obj("status", "NOT_FOUND");
    }

    private static JsonElement autocomplete(Req r) {
        JsonArray predictions = new JsonArray();
        for (JsonObject pl : matching(r.str("input", ""))) {
            predictions.add(obj("place_id", str(pl, "place_id"), "description", str(pl, "name") + ", " + address(pl),
                    "structured_formatting", obj("main_text", str(pl, "name"), "secondary_text", address(pl))));
        }
        return obj("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK", "predictions", predictions);
    }

    /** Each q comes back as given. */
    private static JsonElement translate(Req r) {
        JsonArray list = new JsonArray();
        // The text comes back unchanged with the source language always "en", whereas Google
        // Translate returns a translation and the detected language.
        for (String q : r.all("q")) list.add(obj("translatedText", q, "detectedSourceLanguage", "en"));
        return obj("data", obj("translations", list));
    }

    // ---------------------------------------------------------------- Mapbox

    /** "lng,lat" is a reverse lookup (nearest first); any other text is a search by name/address. */
    private static JsonElement mapboxGeocode(String query, Req r) {
        double[] lnglat = pair(query);
        List<JsonObject> found = lnglat != null ? nearest(lnglat[1], lnglat[0]) : matching(query);
        int limit = r.integer("limit", 5);
        JsonArray features = new JsonArray();
        for (JsonObject pl : found) {
            if (features.size() >= limit) break;
            String id = str(pl, "place_id");
            features.add(obj("id", "poi." + id, "type", "Feature", "place_type", array("poi"),
                    "text", str(pl, "name"), "place_name", str(pl, "name") + ", " + address(pl),
                    "center", array(num(pl, "lng"), num(pl, "lat")),
                    "context", array(
                            obj("id", "postcode." + id, "text", str(pl, "postcode")),
                            obj("id", "locality." + id, "text", str(pl, "sublocality")),
                            obj("id", "place." + id, "text", str(pl, "locality")),
                            obj("id", "region." + id, "text", str(pl, "province")),
                            obj("id", "country." + id, "text", "Vietnam", "short_code", "vn"))));
        }
        return obj("type", "FeatureCollection", "query", array(query), "features", features);
    }

    /** "profile/lng,lat;lng,lat[;…]": one route along the straight lines between the points. */
    private static JsonElement directions(String rest) {
        int slash = rest.indexOf('/');
        String profile = slash < 0 ? "driving" : rest.substring(0, slash);
        String coords = slash < 0 ? rest : rest.substring(slash + 1);
        if (coords.endsWith(".json")) coords = coords.substring(0, coords.length() - 5);
        List<double[]> pts = new ArrayList<>();
        for (String c : coords.split(";")) {
            double[] lnglat = pair(c);
            if (lnglat == null) return obj("code", "InvalidInput", "message", "Bad coordinates", "routes", new JsonArray());
            pts.add(lnglat);
        }
        if (pts.size() < 2) return obj("code", "InvalidInput", "message", "Two points needed", "routes", new JsonArray());
        double meters = 0;
        for (int i = 1; i < pts.size(); i++) {
            // Sums straight-line distances, whereas Mapbox follows the road network. The reply
            // then has one leg with no steps even for three or more points, whereas Mapbox gives
            // one leg per pair of consecutive waypoints.
            meters += 1000 * Backend.km(pts.get(i - 1)[1], pts.get(i - 1)[0], pts.get(i)[1], pts.get(i)[0]);
        }
        double kmh = profile.contains("walking") ? WALKING_KMH : profile.contains("cycling") ? CYCLING_KMH : DRIVING_KMH;
        double seconds = meters / (kmh / 3.6);
        meters = Math.round(meters * 10) / 10.0;
        seconds = Math.round(seconds * 10) / 10.0;
        JsonObject route = obj("distance", meters, "duration", seconds, "weight", seconds,
                "weight_name", "routability", "geometry", polyline(pts),
                "legs", array(obj("distance", meters, "duration", seconds, "summary", "", "steps", new JsonArray())));
        JsonArray waypoints = new JsonArray();
        for (double[] pt : pts) waypoints.add(obj("name", "", "location", array(pt[0], pt[1])));
        return obj("code", "Ok", "routes", array(route), "waypoints", waypoints, "uuid", "backend-route");
    }

    /** Encoded polyline (precision 5), Mapbox's default geometry format. */
    private static String polyline(List<double[]> lnglats) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : lnglats) {
            long lat = Math.round(p[1] * 1e5);
            long lng = Math.round(p[0] * 1e5);
            encode(lat - lastLat, sb);
            encode(lng - lastLng, sb);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void encode(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    // ---------------------------------------------------------------- places

    private static List<JsonObject> nearest(double lat, double lng) {
        List<JsonObject> l = rows("places");
        l.sort(Comparator.comparingDouble(pl -> Backend.km(lat, lng, num(pl, "lat"), num(pl, "lng"))));
        return l;
    }

    /** Places whose name and address hold every word of the text (any case). */
    private static List<JsonObject> matching(String text) {
        List<JsonObject> l = new ArrayList<>();
        String[] words = text.toLowerCase(Locale.ROOT).trim().split("[\\s,]+");
        if (text.trim().isEmpty()) return l;
        for (JsonObject pl : rows("places")) {
            String hay = (str(pl, "name") + " " + address(pl)).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= hay.contains(w);
            if (all) l.add(pl);
        }
        return l;
    }

    private static String street(JsonObject pl) {
        String n = str(pl, "street_number");
        return (n == null || n.isEmpty() ? "" : n + " ") + str(pl, "route");
    }

    private static String address(JsonObject pl) {
        return street(pl) + ", " + str(pl, "sublocality") + ", " + str(pl, "locality") + " " + str(pl, "postcode") + ", Vietnam";
    }

    private static JsonObject geometry(JsonObject pl) {
        return obj("location", obj("lat", num(pl, "lat"), "lng", num(pl, "lng")));
    }

    private static JsonArray components(JsonObject pl) {
        JsonArray a = new JsonArray();
        if (!str(pl, "street_number").isEmpty()) a.add(component(str(pl, "street_number"), "street_number"));
        a.add(component(str(pl, "route"), "route"));
        a.add(component(str(pl, "sublocality"), "sublocality_level_1", "sublocality", "political"));
        a.add(component(str(pl, "locality"), "locality", "political"));
        a.add(component(str(pl, "province"), "administrative_area_level_1", "political"));
        JsonObject country = component("Vietnam", "country", "political");
        country.addProperty("short_name", "VN");
        a.add(country);
        a.add(component(str(pl, "postcode"), "postal_code"));
        return a;
    }

    private static JsonObject component(String name, String... types) {
        return obj("long_name", name, "short_name", name, "types", array((Object[]) types));
    }

    /** "a,b" as two numbers in the order written, else null. */
    private static double[] pair(String s) {
        String[] p = s.trim().split(",");
        if (p.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

package rxhttp.wrapper.param;

// Stand-in for the RxHttp 1.x generated class (rxhttp.wrapper.param.RxHttp): the request calls the
// app makes, done over OkHttp 3 and returned as RxJava 2 Observables that run on Schedulers.io().

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RxHttp {
    /**
     * Every request goes through this one default OkHttpClient. Any client given to RxHttp.init in
     * the library, with its timeouts, interceptors or cookie handling, has no effect here.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final int GET = 0, FORM = 1, POST_JSON = 2;

    private final int method;
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final List<String[]> headers = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>(); // {key, File}
    private String jsonParams;

    private RxHttp(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public static RxHttp get(String url) {
        return new RxHttp(GET, url);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(FORM, url);
    }

    public static RxHttp postJson(String url) {
        return new RxHttp(POST_JSON, url);
    }

    public RxHttp add(Map<String, ?> map) {
        if (map != null) params.putAll(map);
        return this;
    }

    public RxHttp addHeader(String key, String value) {
        headers.add(new String[]{key, value});
        return this;
    }

    public RxHttp addFile(String key, File file) {
        files.add(new Object[]{key, file});
        return this;
    }

    public RxHttp addFile(String key, List<File> fileList) {
        for (File file : fileList) addFile(key, file);
        return this;
    }

    /** The JSON body; params added with add() are merged into it when it is an object. */
    public RxHttp setJsonParams(String json) {
        this.jsonParams = json;
        return this;
    }

    public Observable<String> asString() {
        return Observable.<String>create(emitter -> {
            try {
                Call call = CLIENT.newCall(buildRequest());
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    ResponseBody body = response.body();
                    emitter.onNext(body == null ? "" : body.string());
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    public <T> Observable<T> asObject(Class<T> type) {
        return asString().map(s -> GSON.fromJson(s, type));
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder();
        for (String[] h : headers) builder.addHeader(h[0], h[1]);
        if (method == GET) {
            // HttpUrl.get throws on a relative URL, which then reaches onError
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        builder.url(url);
        if (method == POST_JSON) {
            return builder.post(RequestBody.create(JSON, jsonBody())).build();
        }
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            return builder.post(form.build()).build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
        }
        for (Object[] f : files) {
            File file = (File) f[1];
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            multipart.addFormDataPart((String) f[0], file.getName(), RequestBody.create(mediaType, file));
        }
        return builder.post(multipart.build()).build();
    }

    private String jsonBody() {
        if (jsonParams == null) return GSON.toJson(params);
        if (params.isEmpty()) return jsonParams;
        JsonElement element = JsonParser.parseString(jsonParams);
        if (!element.isJsonObject()) return jsonParams;
        JsonObject object = element.getAsJsonObject();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            object.add(e.getKey(), GSON.toJsonTree(e.getValue()));
        }
        return object.toString();
    }
}

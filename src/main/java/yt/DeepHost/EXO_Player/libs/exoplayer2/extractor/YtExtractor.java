package yt.DeepHost.EXO_Player.libs.exoplayer2.extractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.android.exoplayer2.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads a YouTube video's stream formats from its watch page. The host asked is the system
 * property {@code ytextractor.host} (default {@code https://www.youtube.com}); the video id is
 * taken from the link's {@code v} parameter.
 */
public abstract class YtExtractor {

    /**
     * Takes the v parameter up to the next & or #. A link without v= (such as a youtu.be one) is
     * reported as null.
     */
    private static final Pattern VIDEO_ID = Pattern.compile("[?&]v=([^&#]+)");
    private static final String PLAYER_RESPONSE = "ytInitialPlayerResponse = ";

    public YtExtractor(Context context) {
    }

    /**
     * Called on the main thread with each format's file keyed by its itag, or null (and null
     * meta) when the page can't be read or offers no formats.
     */
    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    /**
     * Fetches and reads the watch page off the main thread. The adaptive formats are included when
     * parseDashManifest is true, WebM formats only when includeWebM is true.
     */
    public void extract(final String link, final boolean parseDashManifest, final boolean includeWebM) {
        // Bound to the main looper, so onExtractionComplete runs on the UI thread whichever thread
        // called extract.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                SparseArray<YtFile> files = null;
                VideoMeta meta = null;
                try {
                    Matcher m = VIDEO_ID.matcher(link);
                    if (m.find()) {
                        String host = System.getProperty("ytextractor.host", "https://www.youtube.com");
                        String page;
                        try (InputStream in = new URL(host.replaceAll("/+$", "") + "/watch?v=" + m.group(1))
                                .openStream()) {
                            page = new String(Util.toByteArray(in), StandardCharsets.UTF_8);
                        }
                        int start = page.indexOf(PLAYER_RESPONSE);
                        // JSONTokener reads only the first JSON value after the marker, so the
                        // script text after it is ignored. A value that isn't an object throws and
                        // lands in the catch.
                        JSONObject response = (JSONObject) new JSONTokener(
                                page.substring(start + PLAYER_RESPONSE.length())).nextValue();
                        JSONObject streaming = response.optJSONObject("streamingData");
                        if (streaming != null) {
                            SparseArray<YtFile> found = new SparseArray<YtFile>();
                            add(found, streaming.optJSONArray("formats"), includeWebM);
                            if (parseDashManifest) {
                                // put keys by itag, so an adaptive format with the same itag as a
                                // muxed one replaces it.
                                add(found, streaming.optJSONArray("adaptiveFormats"), includeWebM);
                            }
                            // A page whose formats all lack a url leaves the map empty and is
                            // reported as null, the same as a failure.
                            if (found.size() > 0) {
                                JSONObject details = response.getJSONObject("videoDetails");
                                files = found;
                                meta = new VideoMeta(details.getString("videoId"), details.getString("title"),
                                        details.getString("author"), details.getLong("lengthSeconds"));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure (network, bad JSON, a missing videoDetails field) is reported as
                    // null and null, never thrown on the worker thread.
                    files = null;
                    meta = null;
                }
                final SparseArray<YtFile> result = files;
                final VideoMeta resultMeta = meta;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onExtractionComplete(result, resultMeta);
                    }
                });
            }
        }).start();
    }

    private static void add(SparseArray<YtFile> files, JSONArray formats, boolean includeWebM) throws Exception {
        for (int i = 0; formats != null && i < formats.length(); i++) {
            JSONObject format = formats.getJSONObject(i);
            // A format without an address (a signatureCipher one) is skipped.
            if (format.has("url") && (includeWebM || !format.getString("mimeType").contains("webm"))) {
                YtFile file = new YtFile(format.getInt("itag"), format.getString("url"));
                files.put(file.getItag(), file);
            }
        }
    }
}

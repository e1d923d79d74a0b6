/*
 * Serves a folder over HTTP on the loopback address, with one handler for every path. A request
 * for /watch gets an HTML page with a JSON player response built from files named ID-ITAG.ext. Any
 * other path gets the file of that name, whole or as one byte range. Each exchange is closed once
 * its handler returns, and stop ends both the server and its thread pool.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the servers the app's addresses name, which can't be had here: the stream host
 * (it serves the files of a folder on a loopback port, with Range requests, so playlists, segments
 * and media files stream from it) and YouTube (it answers {@code /watch?v=ID} with a watch page
 * holding a player response built from the folder's files named {@code ID-ITAG.ext}, each format's
 * url pointing back at that file here).
 *
 * <p>Start it in-process with {@link #start(File, int)} or from the command line:
 * {@code java standin.StandInServer FOLDER [PORT]}.
 */
public class StandInServer {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final File folder;
    private final HttpServer server;
    private final ExecutorService executor;

    private StandInServer(File folder, int port) throws IOException {
        this.folder = folder;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves the folder on 127.0.0.1; port 0 takes any free port. */
    public static StandInServer start(File folder, int port) throws IOException {
        return new StandInServer(folder, port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** {@code http://127.0.0.1:PORT/path}. */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/watch")) {
                watchPage(exchange);
            } else {
                serveFile(exchange, new File(folder, path.substring(1)));
            }
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        // A Range header that doesn't match this one-range pattern, such as one listing several
        // ranges, is ignored and the whole file is sent with 200, where an HTTP server may instead
        // answer each range as a part of a multipart response.
        if (m != null && m.matches()) {
            if (m.group(1).isEmpty()) {
                start = Math.max(0, length - Long.parseLong(m.group(2)));
            } else {
                start = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) {
                    end = Math.min(end, Long.parseLong(m.group(2)));
                }
            }
            if (start >= length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        long count = end - start + 1;
        exchange.sendResponseHeaders(status, count == 0 ? -1 : count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[16384];
            while (count > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                count -= n;
            }
        }
    }

    /**
     * The watch page of the video named by {@code v}: each file {@code ID-ITAG.ext} is a format
     * (adaptive when its itag is above 100); with none, the player response says the video is
     * unavailable and lists no formats.
     */
    private void watchPage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String id = "";
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("v=")) {
                id = pair.substring(2);
            }
        }
        StringBuilder formats = new StringBuilder();
        StringBuilder adaptive = new StringBuilder();
        long lengthSeconds = 0;
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (!name.startsWith(id + "-") || dot < 0 || !name.substring(id.length() + 1, dot).matches("\\d+")) {
                continue;
            }
            int itag = Integer.parseInt(name.substring(id.length() + 1, dot));
            StringBuilder list = itag > 100 ? adaptive : formats;
            list.append(list.length() == 0 ? "" : ",").append("{\"itag\":").append(itag)
                    .append(",\"mimeType\":").append(quote(contentType(name)))
                    .append(",\"contentLength\":\"").append(file.length())
                    .append("\",\"url\":").append(quote(url(name))).append('}');
            if (name.endsWith(".wav")) {
                lengthSeconds = Math.max(lengthSeconds, wavSeconds(file));
            }
        }
        String response;
        if (formats.length() == 0 && adaptive.length() == 0) {
            response = "{\"playabilityStatus\":{\"status\":\"ERROR\",\"reason\":\"Video unavailable\"}}";
        } else {
            // Unlike YouTube's much larger player response, this one holds only these fields, and
            // each format's url is a plain link back to this server.
            response = "{\"playabilityStatus\":{\"status\":\"OK\"},\"streamingData\":{\"formats\":[" + formats
                    + "],\"adaptiveFormats\":[" + adaptive + "]},\"videoDetails\":{\"videoId\":" + quote(id)
                    + ",\"title\":" + quote(id) + ",\"author\":" + quote(folder.getName())
                    + ",\"lengthSeconds\":\"" + lengthSeconds + "\"}}";
        }
        byte[] page = ("<!DOCTYPE html><html><head><title>" + id + " - YouTube</title></head><body><script>"
                + "var ytInitialPlayerResponse = " + response + ";</script></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }

    /** Length of a WAV file from its header: data size over byte rate. */
    private static long wavSeconds(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(28);
            long byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
            in.seek(40);
            long data = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
            return byteRate == 0 ? 0 : data / byteRate;
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "m3u8":
                return "application/vnd.apple.mpegurl";
            case "aac":
                return "audio/aac";
            case "ts":
                return "video/mp2t";
            case "wav":
                return "audio/wav";
            case "mp4":
                return "video/mp4";
            case "mpd":
                return "application/dash+xml";
            case "webm":
                return "video/webm";
            default:
                return "application/octet-stream";
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Arguments: FOLDER [PORT]. Prints the address and serves until the process ends. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Serving " + new File(args[0]).getAbsolutePath() + " at " + server.url(""));
    }
}

package yt.DeepHost.EXO_Player;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Media the tests write themselves, and a wait that keeps the main looper running. */
public final class TestMedia {

    private TestMedia() {
    }

    /** A mono 16-bit 8 kHz WAV file of silence lasting the given milliseconds. */
    public static File wav(File dir, String name, int millis) throws IOException {
        // Two bytes a sample at 8000 samples a second: 1000 ms gives 16000 bytes. The int product
        // overflows past about 134000 ms.
        int data = 8000 * 2 * millis / 1000;
        // The 44-byte header comes first; the zero-filled rest is silent samples.
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts the file after its first 8 bytes. The byte rate is 16000 = 8000 ×
        // 2, and the block align is 2 bytes.
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
        return write(new File(dir, name), b.array());
    }

    /**
     * An HLS playlist of the given number of segments, each an .aac file of ADTS frames with a
     * 7-byte header and no payload (44.1 kHz, 1024 samples a frame, 43 frames a second).
     */
    public static File hls(File dir, String name, int segments) throws IOException {
        byte[] frame = {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x00, (byte) 0xFF, (byte) 0xFC};
        ByteArrayOutputStream seg = new ByteArrayOutputStream();
        // 43 frames × 1024 samples / 44100 ≈ 0.998 s, which is each segment's EXTINF; every
        // segment gets the same frames.
        for (int i = 0; i < 43; i++) {
            seg.write(frame);
        }
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n");
        for (int i = 0; i < segments; i++) {
            // Each segment starts with the ID3 PRIV timestamp (90 kHz) that HLS packed audio carries;
            // without it ExoPlayer waits for one before loading the second segment.
            ByteBuffer id3 = ByteBuffer.allocate(73);
            // Sizes: the 10-byte tag header plus 63 makes 73, and 63 is the 10-byte frame header
            // plus 53. The 53 is the 45-byte owner string with its zero plus the 8-byte timestamp.
            // Both sizes stay under 128, so plain ints match ID3's syncsafe form. Segment i starts
            // at i × 0.998 s × 90000 = i × 89820.
            id3.put("ID3".getBytes()).put((byte) 4).putShort((short) 0).putInt(63)
                    .put("PRIV".getBytes()).putInt(53).putShort((short) 0)
                    .put("com.apple.streaming.transportStreamTimestamp\0".getBytes()).putLong(i * 89820L);
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            file.write(id3.array());
            seg.writeTo(file);
            write(new File(dir, name + i + ".aac"), file.toByteArray());
            // Segment names are relative, so they resolve against the playlist's address.
            m3u8.append("#EXTINF:0.998,\n").append(name).append(i).append(".aac\n");
        }
        m3u8.append("#EXT-X-ENDLIST\n");
        File file = new File(dir, name + ".m3u8");
        try (PrintWriter out = new PrintWriter(file)) {
            out.print(m3u8);
        }
        return file;
    }

    /** Runs the main looper until the condition holds; false when the time ran out. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // The timeout runs on the wall clock. Each step moves looper time by 100 ms and sleeps 10
        // ms so background loading can progress. A condition already true returns at once.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper.idleMainLooper(100, MILLISECONDS);
            Thread.sleep(10);
        }
        return true;
    }

    private static File write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}

// Local backend stand-in (test support): the stream hosts and the files the answers point at.
// /player/stream.pls (RadioApi) and /relay/{free,premium,paid}.pls (TritonApi) answer PLS playlists
// whose entry is an audio file served here (on the TLS listener: the app forces PLS entries to https);
// /audio/<name>.wav serves tone.wav's one-second tone repeated for forty seconds (every podcast and
// stream name gets it, long enough to seek and skip in) and
// /images/<name> serves image.png (a placeholder).
package stubs.backend;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

final class StreamEndpoints {

    private final BackendServer server;
    private final byte[] audio;
    private final byte[] image;

    StreamEndpoints(BackendServer server) throws IOException {
        this.server = server;
        this.audio = repeat(Files.readAllBytes(server.dataDir.resolve("tone.wav")), 40);
        this.image = Files.readAllBytes(server.dataDir.resolve("image.png"));
    }

    /** A canonical 44-byte-header WAV whose samples are played [times] over. */
    private static byte[] repeat(byte[] wav, int times) {
        int samples = wav.length - 44;
        ByteBuffer out = ByteBuffer.allocate(44 + samples * times).order(ByteOrder.LITTLE_ENDIAN);
        out.put(wav, 0, 44);
        for (int i = 0; i < times; i++) out.put(wav, 44, samples);
        return out.putInt(4, 36 + samples * times).putInt(40, samples * times).array();
    }

    void register() {
        server.route("GET", "/player/stream.pls", this::radioPlaylist);
        server.route("GET", "/relay/free.pls", r -> playlist(r, "relay-free.wav", "Radio"));
        server.route("GET", "/relay/premium.pls", r -> playlist(r, "relay-premium.wav", "Radio"));
        server.route("GET", "/relay/paid.pls", r -> playlist(r, "relay-paid.wav", "Radio z muzyką"));
        server.routePrefix("/audio/", r -> new BackendServer.Response(200, "audio/wav", audio)
                .header("Accept-Ranges", "none"));
        server.routePrefix("/images/", r -> new BackendServer.Response(200, "image/png", image));
    }

    /** Station "radio" (1 when absent); "p" asks for the paid variant, "np" for the free one. */
    private BackendServer.Response radioPlaylist(BackendServer.Request r) {
        Integer station = r.intParam("radio");
        boolean paid = r.param("p") != null && r.flag("p", false);
        String name = "radio-" + (station == null ? 1 : station) + (paid ? "-paid" : "-free") + ".wav";
        return playlist(r, name, paid ? "Radio z muzyką" : "Radio");
    }

    private BackendServer.Response playlist(BackendServer.Request r, String audioName, String title) {
        String body = "[playlist]\n"
                + "NumberOfEntries=1\n"
                + "File1=" + Catalog.audioUrl(server.streamBase(), audioName) + "\n"
                + "Title1=" + title + "\n"
                + "Length1=-1\n"
                + "Version=2\n";
        return BackendServer.text("audio/x-scpls; charset=utf-8", body);
    }
}

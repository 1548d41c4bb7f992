// Local backend stand-in (test support): the one loopback port that the setting tokfm.backend.url
// names serves both listeners. A connection whose first byte opens a TLS handshake (0x16) is relayed
// to the TLS listener, any other to the plain one, so https://127.0.0.1:<port>/ reaches the same
// routes as http://127.0.0.1:<port>/ (Branch's SDK speaks https only, see BranchEndpoints).
package stubs.backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

final class SharedPort {

    private static final int TLS_HANDSHAKE = 0x16;

    private final ServerSocket socket;
    private final ExecutorService executor;

    SharedPort(int port, InetSocketAddress plain, InetSocketAddress tls, ExecutorService executor) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.executor = executor;
        executor.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    executor.execute(() -> relay(client, plain, tls));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() throws IOException {
        socket.close();
    }

    private void relay(Socket client, InetSocketAddress plain, InetSocketAddress tls) {
        try (Socket c = client; Socket target = new Socket()) {
            PushbackInputStream in = new PushbackInputStream(c.getInputStream(), 1);
            int first = in.read();
            if (first < 0) return;
            in.unread(first);
            target.connect(first == TLS_HANDSHAKE ? tls : plain);
            InputStream answers = target.getInputStream();
            Future<?> back = executor.submit(() -> copy(answers, c));
            copy(in, target);
            back.get();
        } catch (IOException | InterruptedException | ExecutionException ignored) {
        }
    }

    /** Copies until the stream ends or breaks, then ends the other side's input too. */
    private static void copy(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        } finally {
            try {
                to.shutdownOutput();
            } catch (IOException ignored) {
            }
        }
    }
}

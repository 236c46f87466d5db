/*
 * Every accepted name is drawn the same way, black bold serif on white, whatever style typ names.
 * The sign field is only checked to be 32 lowercase hex digits, not recomputed, so the tests can
 * see that an image arrives but not how a style looks.
 */
package signserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stand-in for the signature server, a renderer outside this project that can't be had here.
 * Port 8888 answers GET /Secret/s?key=... (the request that RequestSigner scrambled) with "0:"
 * and the path of a PNG of the name, or "1" for a bad request; port 80 serves that PNG under /s.
 * Request lines are read from plain sockets, as the key holds raw \, ^ and ` characters.
 */
public final class SignServer {

    private static final String TYPES = "NS YS NG HT LB FT MT";

    private static ServerSocket api;
    private static ServerSocket images;
    private static File dir;
    private static int count;

    public static synchronized void start() throws IOException {
        if (api == null) {
            dir = Files.createTempDirectory("signserver").toFile();
            api = serve(8888);
            images = serve(80);
        }
    }

    public static synchronized void stop() throws IOException {
        if (api != null) {
            api.close();
            images.close();
            api = null;
        }
    }

    private static ServerSocket serve(int port) throws IOException {
        final ServerSocket socket = new ServerSocket(port);
        Thread thread = new Thread() {
            public void run() {
                while (!socket.isClosed()) {
                    try (Socket client = socket.accept()) {
                        answer(client);
                    } catch (IOException e) {
                        // closed by stop(), or the client went away
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    private static void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(),
                StandardCharsets.ISO_8859_1));
        String target = in.readLine().split(" ")[1];
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
        }
        String status = "200 OK";
        String type = "image/png";
        byte[] body;
        File image = new File(dir, target.substring(target.lastIndexOf('/') + 1));
        if (target.startsWith("/Secret/s?key=")) {
            type = "text/plain; charset=UTF-8";
            body = sign(target.substring(14)).getBytes(StandardCharsets.UTF_8);
        } else if (target.startsWith("/s/") && image.isFile()) {
            body = Files.readAllBytes(image.toPath());
        } else {
            status = "404 Not Found";
            body = new byte[0];
        }
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.0 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** Undoes RequestSigner.scramble and TextEncoder, checks the request and draws the name. */
    static String sign(String key) {
        try {
            int length = key.charAt(key.length() - 2) - '0';
            int point = key.charAt(key.length() - 1) - '0';
            String xor = key.substring(point, point + length);
            String hex = key.substring(0, point) + key.substring(point + length, key.length() - 2);
            byte[] encoded = new byte[hex.length() / 2];
            for (int i = 0; i < encoded.length; i++) {
                encoded[i] = (byte) (Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16) ^ xor.charAt(i % length));
            }
            Map<String, String> query = new HashMap<String, String>();
            for (String pair : new String(Base64.getDecoder().decode(encoded), StandardCharsets.ISO_8859_1).split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
            }
            String name = URLDecoder.decode(query.get("nm"), "GB2312");
            if (query.get("us").isEmpty() || query.get("pa").isEmpty() || name.isEmpty()
                    || !Arrays.asList(TYPES.split(" ")).contains(query.get("typ"))
                    || query.get("lobj").isEmpty() || !query.get("sign").matches("[0-9a-f]{32}")) {
                return "1";
            }
            return "0:/" + draw(name).getName();
        } catch (RuntimeException | IOException e) {
            return "1";
        }
    }

    private static synchronized File draw(String name) throws IOException {
        BufferedImage image = new BufferedImage(64 * name.length() + 32, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SERIF, Font.BOLD, 60));
        g.drawString(name, 16, 70);
        File file = new File(dir, ++count + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }
}

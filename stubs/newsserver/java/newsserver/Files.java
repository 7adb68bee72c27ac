/*
 * Registers routes that serve generated single-colour PNGs, fixed text bytes for the video and APK
 * paths, and uploaded files kept in memory under numbered names; the upload route answers with
 * each stored file's address.
 */
package newsserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static newsserver.NewsData.fail;
import static newsserver.NewsData.ok;

/**
 * Bytes: the seed's pictures ("/img/RRGGBB.png", a solid-colour PNG made on request), its videos
 * and the update APK (placeholder bytes: nothing here plays or installs), and the files the app
 * uploads, kept and served under "/files/".
 */
class Files {

    private final Map<String, NewsData.Bytes> uploads = new HashMap<>();

    Files(NewsData data) {
        data.routePrefix("/img/", r -> png(r.path.substring(5, r.path.length() - 4)));
        data.routePrefix("/video/", r -> new NewsData.Bytes("video/mp4", placeholder("video " + r.path)));
        data.route("/download/news-reader.apk", r -> new NewsData.Bytes("application/vnd.android.package-archive",
                placeholder("news reader update")));
        data.routePrefix("/files/", r -> uploads.get(r.path.substring(7)));
        data.route("/cmsapi/uploadFile", this::upload);
    }

    private static byte[] placeholder(String what) {
        return ("placeholder bytes of the news server stand-in: " + what + "\n").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Keeps the part "image" (or "video") and answers its address. The part's file name is the
     * app's whole path, URL-encoded; its extension is kept.
     */
    private Object upload(NewsServer.Request request) {
        NewsServer.Part part = request.parts.containsKey("image") ? request.parts.get("image") : request.parts.get("video");
        if (part == null) {
            return fail("没有收到文件");
        }
        String original = part.filename == null ? "" : URLDecoder.decode(part.filename, StandardCharsets.UTF_8);
        int dot = original.lastIndexOf('.');
        String name = (uploads.size() + 1) + (dot >= 0 && dot > original.lastIndexOf('/') ? original.substring(dot) : "");
        String type = request.parts.containsKey("image") ? "image/" + (name.endsWith(".png") ? "png" : "jpeg") : "video/mp4";
        uploads.put(name, new NewsData.Bytes(type, part.data));
        JsonObject answer = ok();
        answer.addProperty("url", "{server}/files/" + name);
        return answer;
    }

    /**
     * A 320×180 PNG of one colour (hex RRGGBB; grey for anything else).
     */
    private static NewsData.Bytes png(String hex) {
        int rgb = hex.matches("[0-9A-Fa-f]{6}") ? Integer.parseInt(hex, 16) : 0x9E9E9E;
        int width = 320;
        int height = 180;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) {
                out.write(row);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return new NewsData.Bytes("image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] content) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        png.writeBytes(ByteBuffer.allocate(4).putInt(content.length).array());
        png.writeBytes(typeBytes);
        png.writeBytes(content);
        png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}

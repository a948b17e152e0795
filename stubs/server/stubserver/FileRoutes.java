/*
 * Stub server routes (stand-in for the device platform): uploads and pictures. A multipart "file" part is stored in
 * memory under a new name, answered as {success, code, msg, data: name}, and served back under /image/<name> and
 * /file/<name>. A picture that the seed names is answered with the one placeholder picture kept in seed/.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Function;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

class FileRoutes {

    static void register(StubServer s) {
        s.route("/upload", call -> {
            String type = call.request.getHeader("Content-Type");
            if (type == null || !type.contains("boundary=")) {
                return StubServer.fail(500, "没有上传的文件");
            }
            // Bytes kept one to one in an ISO-8859-1 string, so the parts can be cut out by their boundary.
            String body = new String(call.request.getBody().readByteArray(), StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(boundary)) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) {
                    continue;
                }
                String disposition = part.substring(0, head);
                String extension = disposition.matches("(?s).*filename=\"[^\"]*\\.\\w+\".*")
                        ? disposition.replaceAll("(?s).*filename=\"[^\"]*(\\.\\w+)\".*", "$1") : "";
                String name = UUID.randomUUID().toString().replace("-", "") + extension;
                s.uploads.put(name, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                return StubServer.ok(name);
            }
            return StubServer.fail(500, "没有上传的文件");
        });
        Function<StubServer.Call, Object> picture = call -> {
            String name = call.last();
            byte[] bytes = s.uploads.containsKey(name) ? s.uploads.get(name) : s.seededPictures.contains(name) ? s.placeholder : null;
            return bytes == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(bytes));
        };
        s.route("/image/", picture);
        s.route("/file/", picture);
    }

}

/*
 * Stub server (stand-in for the device platform): STOMP over the WebSocket at /endpointPlat/websocket.
 * CONNECT is answered with CONNECTED; a SUBSCRIBE to a /topic/... gets a MESSAGE frame with that device's live
 * values, the payload of the "live" row whose topic it names. A close is answered with a close.
 */
package stubserver;

import com.google.gson.JsonObject;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

class Stomp extends WebSocketListener {

    private final StubServer server;
    private int messages;

    Stomp(StubServer server) {
        this.server = server;
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        String[] lines = text.replace("\u0000", "").split("\n");
        String command = lines[0].trim();
        if (command.equals("CONNECT") || command.equals("STOMP")) {
            socket.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\u0000");
        } else if (command.equals("SUBSCRIBE")) {
            String destination = header(lines, "destination");
            JsonObject live;
            synchronized (server) {
                live = server.find("live", "topic", destination);
            }
            if (live != null) {
                socket.send("MESSAGE\ndestination:" + destination + "\nsubscription:" + header(lines, "id")
                        + "\nmessage-id:" + (++messages) + "\ncontent-type:application/json\n\n"
                        + live.get("payload") + "\u0000");
            }
        } else if (command.equals("DISCONNECT")) {
            socket.close(1000, null);
        }
    }

    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
        socket.close(code, null);
    }

    private static String header(String[] lines, String name) {
        for (String line : lines) {
            if (line.startsWith(name + ":")) {
                return line.substring(name.length() + 1);
            }
        }
        return "";
    }
}

package ua.naiksoftware.stomp;

import java.util.Map;

/**
 * Stand-in for StompProtocolAndroid's message (not served by any registry here): one STOMP frame
 * received from the server, its command, headers and body.
 */
public class StompMessage {

    private final String command;
    private final Map<String, String> headers;
    private final String payload;

    StompMessage(String command, Map<String, String> headers, String payload) {
        this.command = command;
        this.headers = headers;
        this.payload = payload;
    }

    String getCommand() {
        return command;
    }

    String findHeader(String key) {
        return headers.get(key);
    }

    public String getPayload() {
        return payload;
    }

    /** Reads a text frame: command line, header lines, a blank line, the body up to NUL. */
    static StompMessage parse(String frame) {
        String text = frame.replace("\r\n", "\n");
        int nul = text.indexOf('\0');
        if (nul >= 0) text = text.substring(0, nul);
        while (text.startsWith("\n")) text = text.substring(1);
        if (text.isEmpty()) return null;
        int split = text.indexOf("\n\n");
        String head = split >= 0 ? text.substring(0, split) : text;
        String body = split >= 0 ? text.substring(split + 2) : "";
        String[] lines = head.split("\n");
        Map<String, String> headers = new java.util.HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0 && !headers.containsKey(lines[i].substring(0, colon)))
                headers.put(lines[i].substring(0, colon), lines[i].substring(colon + 1));
        }
        return new StompMessage(lines[0].trim(), headers, body);
    }
}

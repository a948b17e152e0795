/*
 * Closes and failures only log and clear the connected flag, with no lifecycle() stream, unlike
 * StompProtocolAndroid, whose client reports OPENED, CLOSED and ERROR events through lifecycle().
 */
package ua.naiksoftware.stomp;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stand-in for StompProtocolAndroid's client (not served by any registry here): a small working
 * replacement written from this app's calls. connect() opens an OkHttp WebSocket (a plain
 * OkHttpClient, so the default proxy settings are honoured) and sends CONNECT; SUBSCRIBE frames wait
 * until CONNECTED arrives. topic() gives a Flowable of that destination's MESSAGE frames, delivered
 * on OkHttp's WebSocket thread.
 */
public class StompClient {

    private static final String TAG = "StompClient";
    private static OkHttpClient client;

    private final String uri;
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
    private final List<String> pending = new ArrayList<>();
    private WebSocket webSocket;
    private volatile boolean connected;

    StompClient(String uri) {
        this.uri = uri;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public void connect() {
        if (webSocket != null) return;
        webSocket = client().newWebSocket(new Request.Builder().url(uri).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                ws.send(frame("CONNECT", "accept-version", "1.1,1.2", "heart-beat", "0,0"));
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                StompMessage message = StompMessage.parse(text);
                if (message == null) return;
                if ("CONNECTED".equals(message.getCommand())) {
                    synchronized (pending) {
                        connected = true;
                        for (String f : pending) ws.send(f);
                        pending.clear();
                    }
                } else if ("MESSAGE".equals(message.getCommand())) {
                    Subscription s = subscriptions.get(String.valueOf(message.findHeader("subscription")));
                    if (s != null) {
                        s.emitter.onNext(message);
                        return;
                    }
                    for (Subscription each : subscriptions.values())
                        if (each.destination.equals(message.findHeader("destination"))) each.emitter.onNext(message);
                } else if ("ERROR".equals(message.getCommand())) {
                    Log.e(TAG, "STOMP ERROR " + message.findHeader("message") + " " + message.getPayload());
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                connected = false;
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                connected = false;
                Log.e(TAG, "WebSocket failed: " + uri, t);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public Flowable<StompMessage> topic(final String destination) {
        return Flowable.create((FlowableEmitter<StompMessage> emitter) -> {
            final String id = "sub-" + ids.getAndIncrement();
            subscriptions.put(id, new Subscription(destination, emitter));
            send(frame("SUBSCRIBE", "id", id, "destination", destination, "ack", "auto"));
            emitter.setCancellable(() -> {
                if (subscriptions.remove(id) != null && connected) send(frame("UNSUBSCRIBE", "id", id));
            });
        }, BackpressureStrategy.BUFFER);
    }

    public void disconnect() {
        WebSocket ws = webSocket;
        webSocket = null;
        if (ws != null) {
            if (connected) ws.send(frame("DISCONNECT"));
            ws.close(1000, "disconnect");
        }
        connected = false;
        for (Subscription s : subscriptions.values()) s.emitter.onComplete();
        subscriptions.clear();
        synchronized (pending) {
            pending.clear();
        }
    }

    private void send(String frame) {
        synchronized (pending) {
            if (connected && webSocket != null) webSocket.send(frame);
            else pending.add(frame);
        }
    }

    private static String frame(String command, String... headers) {
        StringBuilder sb = new StringBuilder(command).append('\n');
        for (int i = 0; i + 1 < headers.length; i += 2) sb.append(headers[i]).append(':').append(headers[i + 1]).append('\n');
        return sb.append('\n').append('\0').toString();
    }

    private static class Subscription {
        final String destination;
        final FlowableEmitter<StompMessage> emitter;

        Subscription(String destination, FlowableEmitter<StompMessage> emitter) {
            this.destination = destination;
            this.emitter = emitter;
        }
    }
}

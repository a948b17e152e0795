package ua.naiksoftware.stomp;

/**
 * Stand-in for StompProtocolAndroid (not served by any registry here): a small working replacement
 * on the served OkHttp WebSocket and RxJava 2, written from this app's calls.
 */
public class Stomp {

    public enum ConnectionProvider {
        OKHTTP
    }

    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient(uri);
    }
}

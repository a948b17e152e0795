/* Stub server routes (stand-in for the device platform): the calls of issue 7's jobs. */
package stubserver;

class MainRoutes {

    static void register(StubServer s) {
    }
}

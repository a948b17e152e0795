/* Stub server routes (stand-in for the device platform): the calls of issue 13's jobs. */
package stubserver;

class RectifyRoutes {

    static void register(StubServer s) {
    }
}

/* Stub server routes (stand-in for the device platform): the calls of issue 11's jobs. */
package stubserver;

class FenceRoutes {

    static void register(StubServer s) {
    }
}

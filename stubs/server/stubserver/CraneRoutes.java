/* Stub server routes (stand-in for the device platform): the calls of issue 8's jobs. */
package stubserver;

class CraneRoutes {

    static void register(StubServer s) {
    }
}

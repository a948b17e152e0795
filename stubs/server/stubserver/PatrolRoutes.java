/* Stub server routes (stand-in for the device platform): the calls of issue 14's jobs. */
package stubserver;

class PatrolRoutes {

    static void register(StubServer s) {
    }
}

/* Stub server routes (stand-in for the device platform): the calls of issue 10's jobs. */
package stubserver;

class ControlRoutes {

    static void register(StubServer s) {
    }
}

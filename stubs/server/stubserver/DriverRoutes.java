/* Stub server routes (stand-in for the device platform): the calls of issue 9's jobs. */
package stubserver;

class DriverRoutes {

    static void register(StubServer s) {
    }
}

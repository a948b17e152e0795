/* Stub server routes (stand-in for the device platform): the calls of issue 12's jobs. */
package stubserver;

class AddDeviceRoutes {

    static void register(StubServer s) {
    }
}

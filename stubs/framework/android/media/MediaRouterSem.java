/*
 * Stand-in for the vendor members of android.media.MediaRouter.RouteInfo in the phone's firmware:
 * semGetDeviceAddress() and semGetStatusCode(), the route's device address and status code as
 * the router keeps them. build/SemFramework.java adds them to MediaRouter.RouteInfo.
 */
package android.media;

public final class MediaRouterSem {

    private MediaRouterSem() {
    }

    public static final class RouteInfo {

        private RouteInfo() {
        }

        public static String semGetDeviceAddress(MediaRouter.RouteInfo self) {
            return self.getDeviceAddress();
        }

        public static int semGetStatusCode(MediaRouter.RouteInfo self) {
            return self.getStatusCode();
        }
    }
}

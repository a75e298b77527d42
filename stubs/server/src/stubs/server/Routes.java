// Part of the app server's stand-in (see StubServer): the paths it answers.
package stubs.server;

final class Routes {

    private Routes() {
    }

    static void register(StubServer server) {
        NetRoutes.register(server);
        NavigationRoutes.register(server);
        UserRoutes.register(server);
        UserMemberRoutes.register(server);
        CouponRoutes.register(server);
        ShareRoutes.register(server);
        WebRoutes.register(server);
        DiscloseRoutes.register(server);
        DiscoverRoutes.register(server);
        LiveRoutes.register(server);
        LoginRoutes.register(server);
        NewsRoutes.register(server);
    }
}

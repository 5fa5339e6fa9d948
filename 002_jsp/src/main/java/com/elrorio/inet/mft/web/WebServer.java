/*
 * Runs the web application in embedded Jetty bound only to the loopback address, taking its files
 * from the webapp folder on the class path. main chooses the port, start builds and starts the
 * server, and port reads back the bound port, which differs from the requested one when 0 asks for
 * any free port.
 */
package com.elrorio.inet.mft.web;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the web application (class path folder "webapp", its WEB-INF/web.xml maps pages and
 * controllers) in embedded Jetty on 127.0.0.1. The port is the first argument, else the setting
 * http.port.
 */
public final class WebServer {

    public static final String HOST = "127.0.0.1";

    private WebServer() {
    }

    public static void main(String[] args) throws Exception {
        // WebSettings is built directly here, since no servlet context exists yet to hold the
        // listener's instance.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : new WebSettings().number("http.port");
        Server server = start(port);
        System.out.println("Web pages at http://" + HOST + ":" + port(server) + "/");
        server.join();
    }

    /** Starts the server on the port, 0 for any free one. */
    public static Server start(int port) throws Exception {
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost(HOST);
        connector.setPort(port);
        server.addConnector(connector);

        WebAppContext context = new WebAppContext();
        context.setContextPath("/");
        context.setBaseResource(Resource.newClassPathResource("/webapp"));
        context.setParentLoaderPriority(true);
        server.setHandler(context);
        server.start();
        return server;
    }

    public static int port(Server server) {
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }
}

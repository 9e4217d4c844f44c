// Stand-in for the app's back end, which is not on this machine: an HTTPS server on
// 127.0.0.1:443 serving the files under stubs/www for edu-platform.example and
// www.edu-platform.example, and a plain HTTP server on 127.0.0.1:80 serving the same files for
// blog.example (stubs/hosts points the three names here), GET and HEAD, 404 when absent.
// A query string picks its file: "getChapitres.php?id_cours=525&lg=en" is the file
// "getChapitres.php_id_cours=525_lg=en". Its key is the one the tests' JVM trusts
// (javax.net.ssl.trustStore, made by keytool at build time).
package standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackEnd {

    /**
     * Starts the server once per JVM. Robolectric loads this class anew in each of its sandboxes,
     * so the JVM's system properties, not a static field, tell whether it runs already.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperties().containsKey("standin.server")) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore key = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            key.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(key, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpHandler files = exchange -> {
            String name = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                name += "_" + query.replace('&', '_');
            }
            File file = new File("stubs/www", name);
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else if (exchange.getRequestMethod().equals("HEAD")) {
                exchange.sendResponseHeaders(200, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        };
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer each : new HttpServer[] {server, plain}) {
            each.setExecutor(Executors.newCachedThreadPool());
            each.createContext("/", files);
            each.start();
        }
        System.getProperties().put("standin.server", server);
    }
}

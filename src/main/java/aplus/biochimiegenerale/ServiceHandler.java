package aplus.biochimiegenerale;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL of the back end. This blocks on the network, so it must not run on the main
 * thread.
 */
public class ServiceHandler {

    /**
     * Returns the body of the answer as UTF-8 text, or null when the call fails (no network, an
     * error status such as 404, a read error). Method 1, GET, is the only one the app uses.
     */
    public String makeServiceCall(String url, int method) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Always GET, whatever method is passed.
            connection.setRequestMethod("GET");
            // For an error status this throws, so the call ends in null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The body is read in 8 KB pieces, so any length fits.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            // Bytes are decoded only once all are read, so a UTF-8 character split between two
            // reads stays whole.
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

package standin;

/**
 * Stand-in setting, not part of the app: when the system property {@code freebook.server} names a base url on this
 * machine (such as {@code http://127.0.0.1:8080/}), requests to the app's fixed hosts go there instead. With the
 * property absent every url stays as the app wrote it. Read by the stand-in HTTP client and the stand-in WebView.
 */
public final class Hosts {
    public static final String PROPERTY = "freebook.server";
    private static final String[] HOSTS = {"books.example", "api.weixin.qq.com"};

    private Hosts() {
    }

    public static String route(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || url == null) {
            return url;
        }
        for (String host : HOSTS) {
            for (String scheme : new String[]{"http://", "https://"}) {
                String prefix = scheme + host + "/";
                if (url.startsWith(prefix)) {
                    return base + url.substring(prefix.length());
                }
            }
        }
        return url;
    }
}

/*
 * Holds one listed server in private fields. The constructor sets them, and getters read them
 * back. Several getters return a field under a different name: the video link comes from youtube,
 * the address from host and the app link from app.
 */
package me.jallarix.mcpeservers.models;

/**
 * A server of the list, as the server list API describes it. Optional fields are null when the
 * API leaves them out.
 */
public class Server {

    private String id;
    private String name;
    private String description;
    private String host;
    private int port;
    private String app;
    private String website;
    private String googlePlus;
    private String twitter;
    private String youtube;
    private String logo;
    private String screenshot;
    private int likes;

    /**
     * All arguments are positional and many adjacent ones are Strings, so swapping two compiles
     * but stores values in the wrong fields; port and likes are the only ints.
     */
    public Server(String id, String name, String description, String host, int port, String app,
                  String website, String googlePlus, String twitter, String youtube, String logo,
                  String screenshot, int likes) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.host = host;
        this.port = port;
        this.app = app;
        this.website = website;
        this.googlePlus = googlePlus;
        this.twitter = twitter;
        this.youtube = youtube;
        this.logo = logo;
        this.screenshot = screenshot;
        this.likes = likes;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScreenshot() {
        return screenshot;
    }

    /**
     * The server's video, shown on the details screen.
     */
    public String getContentUrl() {
        // Returns the youtube field unchanged, so a server the API sends without youtube gives
        // null.
        return youtube;
    }

    /**
     * Returns host, which may be a name such as a.example as well as a numeric address.
     */
    public String getIp() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getAppUrl() {
        return app;
    }

    public String getWebsite() {
        return website;
    }

}

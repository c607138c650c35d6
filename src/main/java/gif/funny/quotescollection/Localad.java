/*
 * Holds a local ad's three strings behind plain getters and setters. Nothing here checks or
 * decodes them, so a null, or an image address that is still encoded, comes back exactly as it was
 * set.
 */
package gif.funny.quotescollection;

/**
 * One local ad from the server's list: its name, its URL-encoded image address and the page it
 * opens.
 */
public class Localad {

    private String adName;
    private String adImage;
    private String adUrl;

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}

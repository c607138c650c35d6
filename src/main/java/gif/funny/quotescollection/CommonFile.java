/*
 * Static ad settings read by Exit_Activity: AdMob banner and interstitial unit IDs, Facebook
 * placement IDs, and the flag that decides whether AdMob ads are set up.
 */
package gif.funny.quotescollection;

public class CommonFile {

    public static String BANNER_AD_PUB_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String INTRESTITIAL_AD_PUB_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public static String FB_NATIVE_PUB_ID = "YOUR_FB_PLACEMENT_ID";
    public static String FB_BANNER_PUB_ID="YOUR_FB_PLACEMENT_ID";
    public static String FB_INTERSTITIAL_PUB_ID = "YOUR_FB_PLACEMENT_ID";

    public static boolean isActive_adMob=true;

}

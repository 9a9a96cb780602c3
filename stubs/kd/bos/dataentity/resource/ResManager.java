/* Stand-in for the platform's resource manager: no translations, the given text is the text. */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resourceId, String project) {
        return text;
    }
}

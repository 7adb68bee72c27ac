/*
 * Supplies ad layout scale factors through a lazily created singleton; getIntAdSizeScale maps an
 * ad style code to a float.
 */
package vellavio.android.com.depends.utils;

public class AdUtils {


    private AdUtils() {
    }

    private static volatile AdUtils instance;

    public static AdUtils getInstance() {
        if (instance == null) {
            synchronized (AdUtils.class) {
                if (instance == null) {
                    instance = new AdUtils();
                }
            }
        }
        return instance;
    }


    public String getAdSizeScale(int adStyle) {
        return "";
    }

    public float getIntAdSizeScale(int adStyle) {
        float size = 3.0f;

        // Styles 0 and 3 yield 3.0, as does any code outside 0 to 5 through the initial value;
        // e.g. style 1 gives 1.334 and style 7 gives 3.0.
        switch (adStyle) {
            case 0:
                size = 3.0f;
                break;
            case 1:
                size = 1.334f;
                break;
            case 2:
                size = 2.0f;
                break;
            case 3:
                size = 3.0f;
                break;
            case 4:
                size = 4.0f;
                break;
            case 5:
                size = 1.778f;
                break;
        }

        return size;
    }

}

/*
 * Holds the server's configuration reply. It contains the success flag and message, a web URL, the
 * splash ads, the Android version fields and a nested ConfigBean with the bottom channels, home
 * colors and we-media accounts. No field has a setter, so the whole tree is read-only once filled.
 */
package vellavio.android.com.depends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The server configuration (getConfig). It is also cached as Gson JSON under "cache_config".
 */
public class AppConfig {

    private boolean success;
    private String msg;
    private String webUrl;
    /**
     * The list can be null when the reply has no ads, so check it before iterating.
     */
    private List<AdvBean> adv;
    private String androidVer;
    /**
     * Stored as an int rather than a boolean; this class does not interpret it.
     */
    private int forceUpdate;
    private String androidDes;
    private String androidUrl;
    /**
     * The nested settings can be null when absent, and so can each list or object inside them.
     */
    private ConfigBean config;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public List<AdvBean> getAdv() {
        return adv;
    }

    public String getAndroidVer() {
        return androidVer;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getAndroidDes() {
        return androidDes;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public static class ConfigBean {

        private List<BottomChannelsBean> bottomChannels;
        private HomeBean home;
        private List<WemediaBean> wemedia;

        public List<BottomChannelsBean> getBottomChannels() {
            return bottomChannels;
        }

        public HomeBean getHome() {
            return home;
        }

        public List<WemediaBean> getWemedia() {
            return wemedia;
        }

        public static class HomeBean {

            /**
             * Colors are kept as strings, so each reader has to parse them itself.
             */
            private String navBgColor;
            private String navFontColor;
            private String themeColor;
            /**
             * An int rather than a boolean, read as received.
             */
            private int forceGrayAndroid;

            public String getNavBgColor() {
                return navBgColor;
            }

            public String getNavFontColor() {
                return navFontColor;
            }

            public String getThemeColor() {
                return themeColor;
            }

            public int getForceGrayAndroid() {
                return forceGrayAndroid;
            }
        }

        /**
         * One bottom channel: two icon strings, a key, a name and a type, all passed on without
         * interpretation.
         */
        public static class BottomChannelsBean {

            private String icon1;
            private String icon2;
            private String key;
            private String name;
            private String type;

            public String getIcon1() {
                return icon1;
            }

            public String getIcon2() {
                return icon2;
            }

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * A we-media account shown on the home feed. Held by the Serializable HomeWorkerNumArticle.
         */
        public static class WemediaBean implements Serializable {

            /**
             * The fields are two Strings and an int, which serialize with no extra code.
             */
            private String url;
            private String name;
            private int value;

            public String getUrl() {
                return url;
            }

            public String getName() {
                return name;
            }

            public int getValue() {
                return value;
            }
        }
    }
}

/*
 * Holds a push message body as parsed. There are no setters and no constructor that takes values,
 * so any key the message lacks leaves its field null.
 */
package com.android.grrb.umeng;

/**
 * Body of a push message; extra names the article to open.
 */
public class UmengMessageBean {

    /**
     * Null when the message carries no extra object.
     */
    private ExtraBean extra;

    public ExtraBean getExtra() {
        return extra;
    }

    public static class ExtraBean {

        private String aid;
        private String oid;
        private String ti;
        private String ty;

        public String getAid() {
            return aid;
        }

        public String getOid() {
            return oid;
        }

        public String getTi() {
            return ti;
        }

        public String getTy() {
            return ty;
        }
    }
}

package com.android.grrb.workenum.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The tree of media catalogs: top-level catalogs, each with its child catalogs.
 */
public class AllWeMediaCatalogBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A top-level catalog. Serializable because it is passed to fragments in a Bundle.
     */
    public static class ListBean implements Serializable {

        private int catalogID;
        private String catalogName;
        private List<ChildrenBean> children;

        public int getCatalogID() {
            return catalogID;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * A child catalog. It is also a section entry of MediaListLeftParentAdapter: isHeader
         * and header are set on the client, not sent by the server.
         */
        public static class ChildrenBean extends JSectionEntity implements Serializable {

            private int catalogID;
            private String catalogName;
            private boolean isHeader;
            private String header;

            public int getCatalogID() {
                return catalogID;
            }

            public String getCatalogName() {
                return catalogName;
            }

            @Override
            public boolean isHeader() {
                return isHeader;
            }

            public void setIsHeader(boolean isHeader) {
                this.isHeader = isHeader;
            }

            /**
             * The row's initial letter, as AllWeMediaFragment's letter bar shows it.
             */
            public String getHeader() {
                return header;
            }

            public void setHeader(String header) {
                this.header = header;
            }
        }
    }
}

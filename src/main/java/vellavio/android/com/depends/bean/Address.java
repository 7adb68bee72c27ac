package vellavio.android.com.depends.bean;

public class Address {

    /**
     * A selectable city, stored as JSON under the "file_name_city_select" cache key.
     */
    public static class CitysBean {

        private int cid;
        private String name;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }
    }
}

/*
 * Groups small, medium and large ThumbnailInfo entries for one image; each entry carries width,
 * height, uri and mime type, but only uri has a getter.
 */
package com.solrelor.register.components.objects.catalog;

public class ProductImageThumbnail {

    protected ThumbnailInfo small;

    public ThumbnailInfo getSmall() {
        return small;
    }

    public ThumbnailInfo getMedium() {
        return medium;
    }

    public ThumbnailInfo getLarge() {
        return large;
    }

    protected ThumbnailInfo medium;
    protected ThumbnailInfo large;

    /**
     * Non-static inner class, so each instance belongs to an enclosing ProductImageThumbnail.
     */
    public class ThumbnailInfo {

        protected int width;
        protected int height;
        protected String uri;
        protected String mime_type;

        public String getUri() {
            return uri;
        }
    }
}

/*
 * Holds one image's order and its set of thumbnails; ProductTO.getImages reads the thumbnails
 * field directly from the same package.
 */
package com.solrelor.register.components.objects.catalog;

public class ProductImageInfo {

    protected int order;
    protected ProductImageThumbnail thumbnails;

    public ProductImageThumbnail getThumbnails() {
        return thumbnails;
    }
}

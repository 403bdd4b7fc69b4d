/*
 * Plain mutable holder for one product image: build it empty and fill it through the setters, or
 * set all four fields at once through the full constructor.
 */
package com.solrelor.register.dao;

/**
 * An image of a product: its URI and size, bound to the product by id.
 */
public class ProductImage {
    /**
     * Boxed so it can stay null until a key is set, while productId is primitive and reads 0 if
     * never set.
     */
    private Long id;
    private String uri;
    private int size;
    private long productId;

    public ProductImage() {
    }

    public ProductImage(Long id, String uri, int size, long productId) {
        this.id = id;
        this.uri = uri;
        this.size = size;
        this.productId = productId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }
}

/*
 * Mode values for the catalog screen: none, search or favourite.
 */
package com.solrelor.register.components.enums;

public enum CatalogScreenMode {
    NONE,
    SEARCH,
    FAVOURITE
}

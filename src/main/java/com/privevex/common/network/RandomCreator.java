/*
 * Declares two ways to create an item of the given type: with no argument, or for an int index.
 */
package com.privevex.common.network;

public interface RandomCreator<ItemType> {
    ItemType createRandomItem();

    ItemType createRandomItem(int index);
}

package com.zaldator.m18mobile;

/**
 * Thrown when the index you requested is not in the list.
 */
public class ListIndexException extends IndexOutOfBoundsException {

    /**
     * Message constructor for a ListIndexException
     *
     * @param index the index you called
     * @param max   the size of the list
     */
    public ListIndexException(int index, int max) {
        // For example, index 5 with size 3 gives "Index 5 requested, with a size of 3".
        super("Index " + index + " requested, with a size of " + max);
    }

    /**
     * Message only constructor
     */
    public ListIndexException(String message) {
        super(message);
    }
}

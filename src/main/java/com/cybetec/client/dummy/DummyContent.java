package com.cybetec.client.dummy;

/**
 * Holds the item type that the list fragments' interaction listeners name; nothing implements
 * those listeners.
 */
public class DummyContent {
    public static class DummyItem {
    }
}

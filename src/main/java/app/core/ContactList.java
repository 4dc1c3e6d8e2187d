/*
 * Mutable holder for a list of KeyValue contacts; the no-argument constructor leaves the list
 * null.
 */
package app.core;

import java.util.List;

public class ContactList {
    public List<KeyValue> contacts;

    public ContactList(List<KeyValue> contacts) {
        this.contacts = contacts;
    }

    public ContactList() {
    }
}

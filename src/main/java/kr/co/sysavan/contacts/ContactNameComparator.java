/*
 * Used by ContactLoadTask to order contacts by String.compareTo on name, which compares UTF-16
 * code units. So "Zoe" precedes "adam", and Latin names precede Hangul ones.
 */
package kr.co.sysavan.contacts;

import java.util.Comparator;

class ContactNameComparator implements Comparator {
    final ContactManager owner;

    ContactNameComparator(ContactManager owner) {
        this.owner = owner;
    }

    public int compareNames(Contact lhs, Contact rhs) {
        // A null contact or a null name compares equal to anything.
        if (lhs == null || rhs == null)
            return 0;

        int result = 0;
        try {
            if (lhs.name == null || rhs.name == null)
                return 0;

            result = lhs.name.compareTo(rhs.name);
        } catch (Exception e) {
        }

        return result;
    }

    public int compare(Object lhs, Object rhs) {
        return compareNames((Contact) lhs, (Contact) rhs);
    }
}

/* Stand-in for Realm's query results (Realm's native libraries cannot load here): a list of the matched objects. */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> objects) {
        super(objects);
    }
}

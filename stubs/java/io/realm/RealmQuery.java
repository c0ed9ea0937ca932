/* Stand-in for Realm's queries (Realm's native libraries cannot load here): all objects of one class. */
package io.realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RealmQuery<E> {

    private final List<E> objects;

    RealmQuery(List<E> objects) {
        this.objects = objects;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(objects);
    }

    /** The first object of each value of the field, in stored order. */
    public RealmResults<E> distinct(String fieldName) {
        List<E> result = new ArrayList<>();
        Set<Object> seen = new HashSet<>();
        for (E object : objects) {
            if (seen.add(Realm.fieldValue(object, fieldName))) {
                result.add(object);
            }
        }
        return new RealmResults<>(result);
    }
}

/* Stand-in for Realm's base class of stored models (Realm's native libraries cannot load here). */
package io.realm;

public abstract class RealmObject {
}

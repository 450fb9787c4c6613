// Stand-in for Firebase Firestore's QueryDocumentSnapshot (see FirebaseFirestore).
package com.google.firebase.firestore;

import java.util.Map;

/**
 * Keeps only an id and a field map, and getString casts whatever value the map stores under that
 * field.
 */
public class QueryDocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getString(String field) {
        return (String) data.get(field);
    }
}

// Stand-in for Firebase Firestore, which is not served here: one in-memory store of collections of
// documents, each document a map of fields kept under its id.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();
    private final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();

    /**
     * Needs no initialized FirebaseApp, unlike Firestore's getInstance, which throws without one.
     */
    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(collections.computeIfAbsent(name, k -> new LinkedHashMap<>()));
    }
}

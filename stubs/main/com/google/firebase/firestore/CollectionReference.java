// Stand-in for Firebase Firestore's CollectionReference (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class CollectionReference {
    private final Map<String, Map<String, Object>> documents;

    CollectionReference(Map<String, Map<String, Object>> documents) {
        this.documents = documents;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(documents, id);
    }

    /**
     * Completes at once, in insertion order, unlike Firestore, which completes later and orders
     * documents by id.
     */
    public Task<QuerySnapshot> get() {
        QuerySnapshot snapshot = new QuerySnapshot();
        for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
            snapshot.add(new QueryDocumentSnapshot(document.getKey(), document.getValue()));
        }
        return Tasks.forResult(snapshot);
    }
}

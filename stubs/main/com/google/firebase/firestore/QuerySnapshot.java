// Stand-in for Firebase Firestore's QuerySnapshot (see FirebaseFirestore): the documents a query found.
package com.google.firebase.firestore;

import java.util.ArrayList;

/**
 * A List here; Firestore's QuerySnapshot is only Iterable.
 */
public class QuerySnapshot extends ArrayList<QueryDocumentSnapshot> {
}

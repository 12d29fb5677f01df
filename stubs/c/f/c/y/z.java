/* Stand-in for Firebase Firestore (not served here): a document found by a query. */
package c.f.c.y;

import java.util.Map;

public class z extends h_2 {
    z(String id, Map<String, Object> data) {
        super(id, data);
    }
}

/* Stand-in for Firebase Firestore (not served here): the documents a query found, in query order. */
package c.f.c.y;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class a0 implements Iterable<z> {
    private final List<z> documents;

    a0(List<z> documents) {
        this.documents = Collections.unmodifiableList(documents);
    }

    @Override
    public Iterator<z> iterator() {
        return documents.iterator();
    }
}

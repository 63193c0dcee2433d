/*
 * Plain mutable record: a name plus two untyped lists, tags and entries.
 */
package unnamed;

import java.util.ArrayList;

public final class RouteConfig2 {
    public String name;
    public ArrayList tags;
    public ArrayList entries;
}

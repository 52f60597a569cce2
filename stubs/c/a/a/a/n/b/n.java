// Stand-in for Fabric's device-identifier provider: a kit gives the identifiers it holds.
package c.a.a.a.n.b;

import java.util.Map;

public interface n {
    Map<s.a_2, String> c();
}

/*
 * HashMap from Long keys to Long values, adding no behaviour of its own.
 */
package collect;

import java.util.HashMap;

public class LongMap extends HashMap<Long, Long> {
}

/*
 * ValueSource with no added members; get supplies the object.
 */
package factory;

import inject.ValueSource;

public interface ObjectFactory extends ValueSource {
}
